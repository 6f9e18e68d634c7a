package com.google.firebase.l;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Heartbeat dates per user agent, kept in SharedPreferences named from the persistence key.
 */
class l {
    private final SharedPreferences a;

    l(Context context, String key) {
        a = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
    }

    /**
     * Stores the day of millis for the agent, unless that day is stored already.
     */
    void e(long millis, String agent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(millis));
        for (Object dates : a.getAll().values()) {
            if (((Set<?>) dates).contains(date)) {
                return;
            }
        }
        Set<String> dates = new HashSet<>(a.getStringSet(agent, Collections.emptySet()));
        dates.add(date);
        a.edit().putStringSet(agent, dates).commit();
    }

    List<m> c() {
        List<m> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : a.getAll().entrySet()) {
            List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            Collections.sort(dates);
            results.add(new m(entry.getKey(), dates));
        }
        return results;
    }

    void b() {
        a.edit().clear().commit();
    }
}
