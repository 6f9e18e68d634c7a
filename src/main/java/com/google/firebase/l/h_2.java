package com.google.firebase.l;

/**
 * Marker: g_2 writes heartbeats only when at least one is registered.
 */
public interface h_2 {
}
