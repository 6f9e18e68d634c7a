package com.google.firebase.l;

import com.google.firebase.components.Component;

public class i {
    /**
     * Contributes an h_2, which g_2.h() needs in its set before it writes anything.
     */
    public static Component<?> a() {
        return Component.intoSet(new h_2() {}, h_2.class);
    }
}
