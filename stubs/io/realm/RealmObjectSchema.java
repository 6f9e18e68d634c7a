// Stand-in for Realm Java's RealmObjectSchema (Realm's runtime can't be had here): the fields of
// one stored class, with their attributes.
package io.realm;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final Map<String, Set<FieldAttribute>> fields = new LinkedHashMap<>();

    /**
     * fieldType is ignored, so any type is accepted; Realm Java rejects unsupported types.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists: " + fieldName);
        }
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        set.addAll(Arrays.asList(attributes));
        fields.put(fieldName, set);
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        // A field not yet present is created here; Realm Java throws instead.
        fields.computeIfAbsent(fieldName, name -> EnumSet.noneOf(FieldAttribute.class))
                .add(FieldAttribute.PRIMARY_KEY);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean hasIndex(String fieldName) {
        return fields.containsKey(fieldName) && fields.get(fieldName).contains(FieldAttribute.INDEXED);
    }

    public boolean isPrimaryKey(String fieldName) {
        return fields.containsKey(fieldName) && fields.get(fieldName).contains(FieldAttribute.PRIMARY_KEY);
    }
}
