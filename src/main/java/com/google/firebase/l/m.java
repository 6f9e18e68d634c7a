package com.google.firebase.l;

import java.util.List;

/**
 * A user agent and the dates stored for it.
 */
public class m {
    private final String a;
    private final List<String> b;

    m(String agent, List<String> dates) {
        a = agent;
        b = dates;
    }

    public List<String> b() {
        return b;
    }

    public String c() {
        return a;
    }
}
