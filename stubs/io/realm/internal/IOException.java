// Stand-in for Realm Java's unchecked file error (Realm's runtime can't be had here).
package io.realm.internal;

public class IOException extends RuntimeException {
    public IOException(String message, Throwable cause) {
        super(message, cause);
    }
}
