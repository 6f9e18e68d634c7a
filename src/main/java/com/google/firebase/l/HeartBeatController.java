package com.google.firebase.l;

import com.google.android.gms.tasks.Task;

public interface HeartBeatController {
    /**
     * The heartbeat header.
     */
    Task<String> getHeartBeatsHeader();
}
