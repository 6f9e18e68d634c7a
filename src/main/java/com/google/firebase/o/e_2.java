package com.google.firebase.o;

import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of library versions, read by d_2 on every call.
 */
public class e_2 {
    private static final e_2 b = new e_2();
    private final Set<g_2> a = new HashSet<>();

    public static e_2 a() {
        return b;
    }

    Set<g_2> b() {
        return a;
    }
}
