// Stand-in for Realm Java's schema field attributes (Realm's runtime can't be had here).
package io.realm;

/**
 * Realm Java's REQUIRED attribute has no counterpart here.
 */
public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY
}
