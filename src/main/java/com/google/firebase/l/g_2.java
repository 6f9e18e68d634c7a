package com.google.firebase.l;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.n;
import com.google.firebase.components.u;
import com.google.firebase.m.b_2;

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
    private final b_2<l> a;
    private final Set<h_2> d;
    private final Executor e;
    private final b_2<com.google.firebase.o.i> c;
    private final Context b;

    private g_2(Context context, String key, Set<h_2> markers, b_2<com.google.firebase.o.i> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean at most one worker, so store tasks run
        // one at a time in submission order; the idle thread ends after 30 seconds.
        this(() -> new l(context, key), markers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), f), userAgentProvider,
                context);
    }

    public static n<g_2> b() {
        n.b_2 builder = n.b(g_2.class, j.class, k.class);
        builder.b(u.i(Context.class));
        builder.b(u.i(com.google.firebase.h_2.class));
        builder.b(u.k(h_2.class));
        builder.b(u.j(com.google.firebase.o.i.class));
        builder.e(container -> new g_2(container.a(Context.class), container.a(com.google.firebase.h_2.class).l(),
                container.d(h_2.class), container.b(com.google.firebase.o.i.class)));
        return builder.c();
    }

    @Override
    public Task<String> a() {
        // When this check on the context fails, the result is an empty string and the store is
        // never opened.
        if (!androidx.core.os.i.a(b)) {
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
        if (!androidx.core.os.i.a(b)) {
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
    g_2(b_2<l> storeProvider, Set<h_2> markers, Executor executor, b_2<com.google.firebase.o.i> userAgentProvider,
            Context context) {
        this.a = storeProvider;
        this.d = markers;
        this.e = executor;
        this.c = userAgentProvider;
        b = context;
    }
}
