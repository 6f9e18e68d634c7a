package com.google.firebase.o;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {
    /**
     * Registers a fixed name and version.
     */
    public static Component<?> create(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }

    /**
     * The version is computed from the Context when the component is created.
     */
    public static Component<?> fromContext(String name, VersionExtractor<Context> extractor) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container ->
                LibraryVersion.create(name, extractor.extract(container.get(Context.class))));
        return builder.build();
    }

    public interface VersionExtractor<T> {
        String extract(T value);
    }
}
