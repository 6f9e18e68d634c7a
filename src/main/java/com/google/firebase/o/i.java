package com.google.firebase.o;

/**
 * Publishes the user agent.
 */
public interface i {
    String a();
}
