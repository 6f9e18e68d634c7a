package com.google.firebase.o;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

/**
 * User-agent string: the fixed library/version pairs, then any entries the registry holds when it
 * is called.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final String fixedUserAgent;
    private final GlobalLibraryVersionRegistrar registrar;

    DefaultUserAgentPublisher(Set<LibraryVersion> versions, GlobalLibraryVersionRegistrar registrar) {
        // Computed once, because the injected set does not change after construction.
        fixedUserAgent = toUserAgent(versions);
        this.registrar = registrar;
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class),
                GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    // Joins "library/version" pairs, separated by spaces
    private static String toUserAgent(Set<LibraryVersion> versions) {
        // An empty set gives an empty string, and pairs follow the set's iteration order.
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            builder.append(version.getLibraryName());
            builder.append('/');
            builder.append(version.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getUserAgent() {
        // The registry is read on every call, so its entries can change between calls.
        if (registrar.getRegisteredVersions().isEmpty()) {
            return fixedUserAgent;
        }
        return fixedUserAgent + " " + toUserAgent(registrar.getRegisteredVersions());
    }
}
