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
class HeartBeatInfoStorage {
    private final SharedPreferences sharedPreferences;

    HeartBeatInfoStorage(Context context, String key) {
        sharedPreferences = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
    }

    /**
     * Stores the day of millis for the agent, unless that day is stored already.
     */
    void storeHeartBeat(long millis, String agent) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(millis));
        for (Object dates : sharedPreferences.getAll().values()) {
            if (((Set<?>) dates).contains(date)) {
                return;
            }
        }
        Set<String> dates = new HashSet<>(sharedPreferences.getStringSet(agent, Collections.emptySet()));
        dates.add(date);
        sharedPreferences.edit().putStringSet(agent, dates).commit();
    }

    List<HeartBeatResult> getAllHeartBeats() {
        List<HeartBeatResult> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            List<String> dates = new ArrayList<>((Set<String>) entry.getValue());
            Collections.sort(dates);
            results.add(new HeartBeatResult(entry.getKey(), dates));
        }
        return results;
    }

    void deleteAllHeartBeats() {
        sharedPreferences.edit().clear().commit();
    }
}
