package com.google.firebase.o;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * User-agent string: the fixed library/version pairs, then any entries the registry holds when it
 * is called.
 */
public class d_2 implements i {
    private final String a;
    private final e_2 b;

    d_2(Set<g_2> versions, e_2 registry) {
        // Computed once, because the injected set does not change after construction.
        a = d(versions);
        this.b = registry;
    }

    public static Component<i> b() {
        Component.Builder builder = Component.builder(i.class);
        builder.add(Dependency.setOf(g_2.class));
        builder.factory(container -> new d_2(container.setOf(g_2.class), e_2.a()));
        return builder.build();
    }

    // Joins "library/version" pairs, separated by spaces
    private static String d(Set<g_2> versions) {
        // An empty set gives an empty string, and pairs follow the set's iteration order.
        StringBuilder builder = new StringBuilder();
        Iterator<g_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            g_2 version = iterator.next();
            builder.append(version.b());
            builder.append('/');
            builder.append(version.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // The registry is read on every call, so its entries can change between calls.
        if (b.b().isEmpty()) {
            return a;
        }
        return a + " " + d(b.b());
    }
}
