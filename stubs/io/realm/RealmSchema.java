// Stand-in for Realm Java's RealmSchema (Realm's runtime can't be had here): the classes of one
// realm file by name.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    public RealmObjectSchema get(String className) {
        // An unknown name gets a new empty schema; Realm Java returns null.
        return classes.computeIfAbsent(className, name -> new RealmObjectSchema());
    }
}
