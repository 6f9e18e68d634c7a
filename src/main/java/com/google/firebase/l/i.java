package com.google.firebase.l;

import com.google.firebase.components.n;

public class i {
    /**
     * Contributes an h_2, which g_2.h() needs in its set before it writes anything.
     */
    public static n<?> a() {
        return n.g(new h_2() {}, h_2.class);
    }
}
