// Stand-in for Realm Java's base class of stored objects (Realm's runtime can't be had here).
package io.realm;

/**
 * Empty, unlike Realm Java's, which has methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
