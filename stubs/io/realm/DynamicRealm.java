// Stand-in for Realm Java's DynamicRealm (Realm's runtime can't be had here): what a migration
// sees of the file being opened.
package io.realm;

/**
 * Offers only getSchema; Realm Java's DynamicRealm also queries and creates objects.
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
