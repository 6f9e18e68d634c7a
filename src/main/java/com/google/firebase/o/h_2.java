package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.n;
import com.google.firebase.components.u;

public class h_2 {
    /**
     * Registers a fixed name and version.
     */
    public static n<?> a(String name, String version) {
        return n.g(g_2.a(name, version), g_2.class);
    }

    /**
     * The version is computed from the Context when the component is created.
     */
    public static n<?> b(String name, a<Context> extractor) {
        n.b_2 builder = n.h(g_2.class);
        builder.b(u.i(Context.class));
        builder.e(container -> g_2.a(name, extractor.a(container.a(Context.class))));
        return builder.c();
    }

    public interface a<T> {
        String a(T value);
    }
}
