// Stand-in for Realm Java's RealmQuery (Realm's runtime can't be had here): filters a class's
// stored objects by field values and sorts them by a field.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<Field, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // Matching uses equals on the boxed value, so a long field never matches an Integer,
        // though Realm Java compares across its integer types.
        conditions.put(Realm.field(clazz, fieldName), value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(Realm.field(clazz, fieldName), value);
        return this;
    }

    private List<E> matches() {
        List<E> result = new ArrayList<>();
        for (Object object : realm.store.table(clazz)) {
            boolean match = true;
            for (Map.Entry<Field, Object> condition : conditions.entrySet()) {
                match &= Objects.equals(Realm.valueOf(object, condition.getKey()), condition.getValue());
            }
            if (match) result.add(clazz.cast(object));
        }
        return result;
    }

    public E findFirst() {
        List<E> result = matches();
        return result.isEmpty() ? null : result.get(0);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field field = Realm.field(clazz, fieldName);
        Comparator<E> order = Comparator.comparing(object -> (Comparable) Realm.valueOf(object, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        List<E> result = matches();
        result.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, result);
    }
}
