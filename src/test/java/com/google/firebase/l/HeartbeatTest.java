/*
 * Checks the heartbeat controller end to end. Each test builds a component runtime around a newly
 * named FirebaseApp and registers heartbeats. It then decodes the header the controller returns
 * (base64, then gzip, then JSON) and inspects its heartbeats array. The await helper polls the
 * returned Task until it completes. Whether a consumer component is present decides if anything is
 * stored at all.
 */
package com.google.firebase.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.o.DefaultUserAgentPublisher;
import com.google.firebase.o.LibraryVersionComponent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatTest {

    /**
     * Builds the controller from a runtime that holds the context, the app, the user-agent
     * publisher and two library versions, which make up the agent string. Each caller passes its
     * own app name, since initializeApp registers the app under that name. When consumer is false,
     * a String set component is passed in place of HeartBeatConsumerComponent, so the runtime
     * holds no consumer.
     */
    private static DefaultHeartBeatController heartbeat(String name, boolean consumer) {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build(), name);
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), Component.of(app, FirebaseApp.class),
                DefaultHeartBeatController.component(), DefaultUserAgentPublisher.component(),
                LibraryVersionComponent.create("fire-core", "20.0.0"), LibraryVersionComponent.create("kotlin", "1.7"),
                consumer ? HeartBeatConsumerComponent.create() : Component.intoSet("", String.class));
        return runtime.get(DefaultHeartBeatController.class);
    }

    /**
     * Sleeps in 5 ms steps until the task completes. There is no timeout, so a task that never
     * completes keeps the test waiting. getResult throws if the task failed, so a failed task
     * surfaces as a test error rather than a wrong value.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        while (!task.isComplete()) {
            Thread.sleep(5);
        }
        return task.getResult();
    }

    /**
     * Undoes the header's encoding in reverse order: URL-safe base64 without padding or line
     * breaks, then gzip, then UTF-8 JSON. Every caller also checks that the payload's version
     * field is "2" before it gets the heartbeats array.
     */
    private static JSONArray heartbeats(DefaultHeartBeatController heartbeat) throws Exception {
        byte[] bytes = Base64.decode(await(heartbeat.getHeartBeatsHeader()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            // transferTo copies the whole inflated stream, and try-with-resources closes the gzip
            // stream even if inflating fails.
            in.transferTo(json);
        }
        JSONObject header = new JSONObject(json.toString("UTF-8"));
        assertEquals("2", header.getString("version"));
        return header.getJSONArray("heartbeats");
    }

    @Test
    public void headerHoldsAgentAndTodayOnceThenStoreIsEmpty() throws Exception {
        DefaultHeartBeatController heartbeat = heartbeat("consumer", true);
        // Two registrations on the same day must collapse into a single entry with a single date.
        await(heartbeat.registerHeartBeat());
        await(heartbeat.registerHeartBeat());

        JSONArray heartbeats = heartbeats(heartbeat);
        assertEquals(1, heartbeats.length());
        String agent = heartbeats.getJSONObject(0).getString("agent");
        // The agent joins the two library versions with a space, and their order is not fixed, so
        // both orders pass. The actual agent is the failure message.
        assertTrue(agent, agent.equals("fire-core/20.0.0 kotlin/1.7") || agent.equals("kotlin/1.7 fire-core/20.0.0"));
        // The expected date is formatted as yyyy-MM-dd in UTC with Locale.US, so it is independent
        // of the machine's zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray dates = heartbeats.getJSONObject(0).getJSONArray("dates");
        assertEquals(1, dates.length());
        assertEquals(format.format(new Date()), dates.getString(0));

        // A second read returns an empty array, which shows that fetching the header also clears
        // the stored heartbeats.
        assertEquals(0, heartbeats(heartbeat).length());
    }

    @Test
    public void withoutConsumerNothingIsWritten() throws Exception {
        DefaultHeartBeatController heartbeat = heartbeat("noconsumer", false);
        // Without a consumer, registerHeartBeat still completes but stores nothing, so even the
        // first header holds no heartbeats.
        await(heartbeat.registerHeartBeat());
        assertEquals(0, heartbeats(heartbeat).length());
    }
}
