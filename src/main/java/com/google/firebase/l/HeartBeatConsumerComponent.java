package com.google.firebase.l;

import com.google.firebase.components.Component;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;

public class HeartBeatConsumerComponent {
    /**
     * Contributes a HeartBeatConsumer, which DefaultHeartBeatController.registerHeartBeat() needs
     * in its set before it writes anything.
     */
    public static Component<?> create() {
        return Component.intoSet(new HeartBeatConsumer() {}, HeartBeatConsumer.class);
    }
}
