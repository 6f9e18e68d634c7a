// Stand-in for Realm Java's migration callback (Realm's runtime can't be had here).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
