// Stand-in for Realm Java's sort order (Realm's runtime can't be had here).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
