package com.google.firebase.l;

import java.util.List;

/**
 * A user agent and the dates stored for it.
 */
public class HeartBeatResult {
    private final String userAgent;
    private final List<String> usedDates;

    HeartBeatResult(String agent, List<String> dates) {
        userAgent = agent;
        usedDates = dates;
    }

    public List<String> getUsedDates() {
        return usedDates;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
