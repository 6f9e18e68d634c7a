package com.google.firebase.o;

/**
 * A library name and its version.
 */
public final class g_2 {
    private final String a;
    private final String b;

    private g_2(String name, String version) {
        a = name;
        b = version;
    }

    static g_2 a(String name, String version) {
        return new g_2(name, version);
    }

    public String b() {
        return a;
    }

    public String c() {
        return b;
    }
}
