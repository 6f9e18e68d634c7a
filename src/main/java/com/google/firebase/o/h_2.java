package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h_2 {
    /**
     * Registers a fixed name and version.
     */
    public static Component<?> a(String name, String version) {
        return Component.intoSet(g_2.a(name, version), g_2.class);
    }

    /**
     * The version is computed from the Context when the component is created.
     */
    public static Component<?> b(String name, a<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(g_2.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> g_2.a(name, extractor.a(container.get(Context.class))));
        return builder.build();
    }

    public interface a<T> {
        String a(T value);
    }
}
