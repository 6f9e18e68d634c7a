package com.google.firebase.l;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.inject.Provider;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps heartbeat records per user agent and turns them into a gzip-compressed, Base64-encoded
 * JSON header string.
 */
public class g_2 implements j, k {
    private static final ThreadFactory f = runnable -> new Thread(runnable, "heartbeat-information-executor");
    private final Provider<l> a;
    private final Set<h_2> d;
    private final Executor e;
    private final Provider<com.google.firebase.o.i> c;
    private final Context b;

    private g_2(Context context, String key, Set<h_2> markers, Provider<com.google.firebase.o.i> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean at most one worker, so store tasks run
        // one at a time in submission order; the idle thread ends after 30 seconds.
        this(() -> new l(context, key), markers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), userAgentProvider,
                context);
    }

    public static Component<g_2> b() {
        Component.Builder builder = Component.builder(g_2.class, j.class, k.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.required(com.google.firebase.FirebaseApp.class));
        builder.add(Dependency.setOf(h_2.class));
        builder.add(Dependency.requiredProvider(com.google.firebase.o.i.class));
        builder.factory(container -> new g_2(container.get(Context.class), container.get(com.google.firebase.FirebaseApp.class).getPersistenceKey(),
                container.setOf(h_2.class), container.getProvider(com.google.firebase.o.i.class)));
        return builder.build();
    }

    @Override
    public Task<String> a() {
        // When this check on the context fails, the result is an empty string and the store is
        // never opened.
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(b)) {
            return Tasks.forResult("");
        }
        return Tasks.call(e, () -> {
            // Reading with c() and then calling b() share this lock with the write in h(), so no
            // write can land between them.
            synchronized (this) {
                l store = a.get();
                List<m> results = store.c();
                store.b();
                JSONArray array = new JSONArray();
                for (int index = 0; index < results.size(); index++) {
                    m result = results.get(index);
                    JSONObject object = new JSONObject();
                    object.put("agent", result.c());
                    object.put("dates", new JSONArray(result.b()));
                    array.put(object);
                }
                JSONObject header = new JSONObject();
                header.put("heartbeats", array);
                // The version number is part of the payload format, so readers depend on it.
                header.put("version", "2");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The header is gzip-compressed JSON, Base64-encoded with flags 11
                try (Base64OutputStream base64Stream = new Base64OutputStream(stream, 11);
                     GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                    gzipStream.write(header.toString().getBytes("UTF-8"));
                }
                // Read only after the try block has closed both streams, or the gzip trailer and
                // final Base64 bytes would be missing.
                return stream.toString("UTF-8");
            }
        });
    }

    public Task<Void> h() {
        // With no h_2 markers registered, nothing is ever written.
        if (d.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(b)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(e, () -> {
            synchronized (this) {
                a.get().e(System.currentTimeMillis(), c.get().a());
                return null;
            }
        });
    }

    /**
     * Takes the executor directly instead of building the single-thread pool.
     */
    g_2(Provider<l> storeProvider, Set<h_2> markers, Executor executor, Provider<com.google.firebase.o.i> userAgentProvider,
            Context context) {
        this.a = storeProvider;
        this.d = markers;
        this.e = executor;
        this.c = userAgentProvider;
        b = context;
    }
}
