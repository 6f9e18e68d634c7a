// Stand-in for Realm Java's RealmResults (Realm's runtime can't be had here): the objects a query
// found, in its order.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    /**
     * The list is fixed when found, unlike Realm Java's results, which update as the realm
     * changes.
     */
    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public E first() {
        return objects.get(0);
    }

    public E last() {
        return objects.get(objects.size() - 1);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        boolean deleted = false;
        for (E object : objects) {
            deleted |= realm.store.table(object.getClass()).removeIf(stored -> stored == object);
        }
        objects.clear();
        return deleted;
    }
}
