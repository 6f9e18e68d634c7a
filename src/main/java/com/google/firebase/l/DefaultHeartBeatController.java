package com.google.firebase.l;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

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
public class DefaultHeartBeatController implements HeartBeatController, HeartBeatInfo {
    private static final ThreadFactory THREAD_FACTORY =
            runnable -> new Thread(runnable, "heartbeat-information-executor");
    private final Provider<HeartBeatInfoStorage> storageProvider;
    private final Set<HeartBeatConsumer> consumers;
    private final Executor backgroundExecutor;
    private final Provider<UserAgentPublisher> userAgentProvider;
    private final Context applicationContext;

    private DefaultHeartBeatController(Context context, String key, Set<HeartBeatConsumer> consumers,
            Provider<UserAgentPublisher> userAgentProvider) {
        // Core size 0, max 1 and an unbounded queue mean at most one worker, so store tasks run
        // one at a time in submission order; the idle thread ends after 30 seconds.
        this(() -> new HeartBeatInfoStorage(context, key), consumers,
                new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), THREAD_FACTORY),
                userAgentProvider, context);
    }

    public static Component<DefaultHeartBeatController> component() {
        Component.Builder builder = Component.builder(DefaultHeartBeatController.class, HeartBeatController.class,
                HeartBeatInfo.class);
        builder.add(Dependency.required(Context.class));
        builder.add(Dependency.required(com.google.firebase.FirebaseApp.class));
        builder.add(Dependency.setOf(HeartBeatConsumer.class));
        builder.add(Dependency.requiredProvider(UserAgentPublisher.class));
        builder.factory(container -> new DefaultHeartBeatController(container.get(Context.class),
                container.get(com.google.firebase.FirebaseApp.class).getPersistenceKey(),
                container.setOf(HeartBeatConsumer.class), container.getProvider(UserAgentPublisher.class)));
        return builder.build();
    }

    @Override
    public Task<String> getHeartBeatsHeader() {
        // When this check on the context fails, the result is an empty string and the store is
        // never opened.
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(applicationContext)) {
            return Tasks.forResult("");
        }
        return Tasks.call(backgroundExecutor, () -> {
            // Reading with getAllHeartBeats() and then calling deleteAllHeartBeats() share this lock
            // with the write in registerHeartBeat(), so no write can land between them.
            synchronized (this) {
                HeartBeatInfoStorage store = storageProvider.get();
                List<HeartBeatResult> results = store.getAllHeartBeats();
                store.deleteAllHeartBeats();
                JSONArray array = new JSONArray();
                for (int index = 0; index < results.size(); index++) {
                    HeartBeatResult result = results.get(index);
                    JSONObject object = new JSONObject();
                    object.put("agent", result.getUserAgent());
                    object.put("dates", new JSONArray(result.getUsedDates()));
                    array.put(object);
                }
                JSONObject header = new JSONObject();
                header.put("heartbeats", array);
                // The version number is part of the payload format, so readers depend on it.
                header.put("version", "2");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The header is gzip-compressed JSON, Base64-encoded URL-safe, unwrapped and unpadded
                try (Base64OutputStream base64Stream = new Base64OutputStream(stream,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                     GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                    gzipStream.write(header.toString().getBytes("UTF-8"));
                }
                // Read only after the try block has closed both streams, or the gzip trailer and
                // final Base64 bytes would be missing.
                return stream.toString("UTF-8");
            }
        });
    }

    public Task<Void> registerHeartBeat() {
        // With no HeartBeatConsumer registered, nothing is ever written.
        if (consumers.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!androidx.core.os.UserManagerCompat.isUserUnlocked(applicationContext)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(backgroundExecutor, () -> {
            synchronized (this) {
                storageProvider.get().storeHeartBeat(System.currentTimeMillis(),
                        userAgentProvider.get().getUserAgent());
                return null;
            }
        });
    }

    /**
     * Takes the executor directly instead of building the single-thread pool.
     */
    DefaultHeartBeatController(Provider<HeartBeatInfoStorage> storageProvider, Set<HeartBeatConsumer> consumers,
            Executor backgroundExecutor, Provider<UserAgentPublisher> userAgentProvider, Context context) {
        this.storageProvider = storageProvider;
        this.consumers = consumers;
        this.backgroundExecutor = backgroundExecutor;
        this.userAgentProvider = userAgentProvider;
        applicationContext = context;
    }
}
