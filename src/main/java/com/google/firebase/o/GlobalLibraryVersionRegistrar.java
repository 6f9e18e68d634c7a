package com.google.firebase.o;

import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of library versions, read by DefaultUserAgentPublisher on every call.
 */
public class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    Set<LibraryVersion> getRegisteredVersions() {
        return versions;
    }
}
