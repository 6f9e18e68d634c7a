package com.google.firebase.l;

import com.google.android.gms.tasks.Task;

public interface j {
    /**
     * The heartbeat header.
     */
    Task<String> a();
}
