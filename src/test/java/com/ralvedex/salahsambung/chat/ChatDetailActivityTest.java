/*
 * Robolectric tests of ChatDetailActivity, the chat room with user 0's contact, plus static
 * helpers that the alarm and dummy-chat tests reuse. loadStory decrypts the bundled passage files
 * into Chat rows, and history writes ChatHistory entries, so each test sets up the story point it
 * needs before opening the activity. Tests open the room through chatIntent(), then advance the
 * main looper with idle() so typing delays, reply playback and alarm scheduling all happen inside
 * the test. Screens are compared as "type:text|" strings built by rows(). Outcomes are read back
 * from Realm, PreferenceStore secure keys, dialogs, toasts and the AlarmManager shadow.
 */
package com.ralvedex.salahsambung.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ralvedex.salahsambung.App;
import com.ralvedex.salahsambung.AppTestCase;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.alarm.AlarmNotifService;
import com.ralvedex.salahsambung.gallery.GalleryFullscreenActivity;
import com.ralvedex.salahsambung.profile.ProfileActivity;

import app.chat.Chat;
import app.chat.ChatHistory;
import app.chat.ChatStatus;
import app.storage.PreferenceStore;
import app.storage.PreferenceStore.SecureKey;
import app.storage.Preferences;
import app.storage.TripleDesCipher;

import io.realm.Realm;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class ChatDetailActivityTest extends AppTestCase {

    /** Loads the shipped passages into Realm the way Splash does. */
    public static void loadStory() throws Exception {
        // Each file index maps to the user id at the same index in users. The file named after
        // App.schemaVersion belongs to user 0, and the two e_i files belong to users 4 and 5, so
        // both arrays must keep the same length and order.
        String[] files = {"data/c_" + App.schemaVersion, "data/e_i", "data/e_i_2"};
        int[] users = {0, 4, 5};
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int f = 0; f < files.length; f++) {
            InputStream in = RuntimeEnvironment.getApplication().getAssets().open(files[f]);
            // Each asset is ciphertext that TripleDesCipher.decrypt turns into JSON. Every element
            // of its "passages" array becomes one Chat owned by that file's user.
            JSONArray passages = new JSONObject(TripleDesCipher.decrypt(new String(in.readAllBytes(), "UTF-8")))
                    .getJSONArray("passages");
            for (int i = 0; i < passages.length(); i++) {
                realm.insertOrUpdate(new Chat(passages.getJSONObject(i), users[f]));
            }
        }
        // All three files go in one transaction, so the passages become visible together when it
        // commits.
        realm.commitTransaction();
    }

    /** Stores cycle 1's history, pairs of (chat id, answer), the last one minutesAgo old. */
    public static void history(int minutesAgo, int... chatAndAnswer) {
        Realm realm = Realm.getDefaultInstance();
        // Every entry shares this one date, minutesAgo minutes before now. The tests use 1 for a
        // fresh chat, 60 for earlier the same hour, and 25 * 60 to make the next day overdue.
        long date = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAgo);
        realm.beginTransaction();
        // The index steps by two and seq is i / 2. For the arguments 1, 0, 1, 2, 2, 0 that gives
        // seq 0 = chat 1 answer 0, seq 1 = chat 1 answer 2, and seq 2 = chat 2 answer 0. The
        // varargs must come in pairs, or chatAndAnswer[i + 1] runs past the end.
        for (int i = 0; i < chatAndAnswer.length; i += 2) {
            realm.insertOrUpdate(new ChatHistory(1, i / 2, chatAndAnswer[i + 1], date,
                    Chat.findById(chatAndAnswer[i], realm)));
        }
        realm.commitTransaction();
    }

    /** The intent the chats tab sends for Luna's room. */
    static Intent chatIntent() {
        // Carries no "userId" extra, which the chats tab only adds for users 4 and 5, so the
        // activity opens user 0's room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class);
        intent.putExtra("name", "080000000001");
        intent.putExtra("image", R.drawable.profile_picture);
        intent.putExtra("cycle", 1);
        return intent;
    }

    static ChatDetailActivity open(Intent intent) {
        // setup() runs create, start and resume. The 100 ms idle then lets the work the activity
        // posted run before any assert reads the screen.
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().get();
        idle(100);
        return activity;
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static String rows(ChatDetailActivity activity) {
        StringBuilder text = new StringBuilder();
        // Produces "type:text|" for each message in order, so a whole conversation can be checked
        // with one string compare or an endsWith.
        for (Chat chat : activity.messages) text.append(chat.getType()).append(':').append(chat.getText()).append('|');
        return text.toString();
    }

    static void click(View view) {
        view.performClick();
        idle(100);
    }

    static Button option(ChatDetailActivity activity, int id) {
        return activity.findViewById(id);
    }

    static String secured(SecureKey key) {
        // Returns the value stored under a secure key; LOAD_CHAT is read with getRawString
        // instead.
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }

    static Intent scheduledAlarm() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Reads the intent inside the PendingIntent of the next alarm the AlarmManager shadow
        // holds.
        return shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
    }

    @Test
    public void newChatTypesOutThePassageThenPlaysTheChosenReply() throws Exception {
        loadStory();
        // Gives every media source an empty MediaInfo so the shadow player accepts the activity's
        // sounds and popSound can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ChatDetailActivity activity = open(chatIntent());
        // Right after opening with no history, only the first line shows, followed by an empty
        // type-2 row until the next line is due.
        assertEquals("1:Halo?|2:|", rows(activity));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.popSound).getState());

        // After 3 s the empty row is replaced by the second line and option A offers its caption.
        idle(3000);
        assertEquals("1:Halo?|1:Ini siapa ya?|", rows(activity));
        assertEquals("Maaf, kayaknya salah sambung", option(activity, R.id.btn_option_a).getText().toString());
        click(option(activity, R.id.btn_option_a));
        click(activity.findViewById(R.id.btn_send));
        // Sending records answer 2 for the chosen option on the latest entry straight away, and
        // the options hide while the reply plays.
        assertEquals(2, ChatHistory.findLatestByCycleAndChatUserId(1, 0, Realm.getDefaultInstance()).getAnswer());
        assertEquals(View.GONE, option(activity, R.id.btn_option_a).getVisibility());

        idle(12000);
        // After 12 s the user's own line, type 0, is followed by two reply lines. The latest entry
        // moves to chat 2, which offers the next options.
        assertEquals("1:Halo?|1:Ini siapa ya?|0:Maaf, kayaknya salah sambung|1:Oh, salah sambung ya|1:Gapapa kok :)|",
                rows(activity));
        assertEquals(2, ChatHistory.findLatestByCycleAndChatUserId(1, 0, Realm.getDefaultInstance()).getChatId());
        assertEquals("Boleh kenalan?", option(activity, R.id.btn_option_a).getText().toString());
    }

    @Test
    public void lockedOptionOffersTheUpgradeUntilProIsBought() throws Exception {
        loadStory();
        ChatDetailActivity activity = open(chatIntent());
        idle(3000);
        Button locked = option(activity, R.id.btn_option_b);
        assertEquals("Aku yang kemarin ketemu di kafe", locked.getText().toString());
        // Option B carries ic_lock as its left compound drawable, which marks it as needing pro.
        assertEquals(R.drawable.ic_lock, shadowOf(locked.getCompoundDrawables()[0]).getCreatedFromResId());

        click(locked);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // Tapping the locked option opens the upgrade dialog and must not copy its caption into
        // tvChat.
        assertEquals("", activity.tvChat.getText().toString());
        click(upgrade.findViewById(R.id.btn_continue_ad));
        // The ad button does not set rewardUnlocked in this setup, so the option stays locked.
        assertFalse(activity.rewardUnlocked);
        click(upgrade.findViewById(R.id.btn_back));
        assertFalse(upgrade.isShowing());

        click(locked);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_upgrade));
        // Upgrading without a purchase shows error code 1 in a toast, and the next tap still opens
        // the dialog.
        assertEquals("There was an error processing the purchase: 1", ShadowToast.getTextOfLatestToast());
        click(locked);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        BillingClient.addTestPurchase("salahsambung.pro");
        // Reopening after the test purchase stores the product id under IAP_SECURED. The
        // once-locked option now fills tvChat like any other.
        activity = open(chatIntent());
        assertEquals("salahsambung.pro", secured(SecureKey.IAP_SECURED));
        click(option(activity, R.id.btn_option_b));
        assertEquals("Aku yang kemarin ketemu di kafe", activity.tvChat.getText().toString());
    }

    @Test
    public void passageTagsUnlockTheAlbumSaveProgressAndScheduleTheNextDay() throws Exception {
        loadStory();
        // Fresh history ending at chat 2 with answer 4, so opening plays passage 4.
        history(1, 1, 0, 1, 2, 2, 0, 2, 4);
        ChatDetailActivity activity = open(chatIntent());
        idle(8000);
        // Passage 4's third line is expected as a type-3 row; the expected text is built from the
        // stored passage, not hard-coded.
        assertTrue(rows(activity).endsWith("|1:Boleh, aku Luna|1:Ini fotoku kemarin|3:"
                + Chat.findById(4, Realm.getDefaultInstance()).getText().split("\n")[2] + "|"));
        // The passage's album tag unlocks an album. That shows in three places: the
        // GALLERY_SECURED array, an "Album terbuka" toast and a ChatStatus row with the tag.
        assertTrue(secured(SecureKey.GALLERY_SECURED).startsWith("[1,1,0,"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Album terbuka: "));
        assertNotNull(ChatStatus.findFirstByTag("buka-album-foto-1", Realm.getDefaultInstance()));

        click(option(activity, R.id.btn_option_a));
        click(activity.findViewById(R.id.btn_send));
        idle(8000);
        // Answering moves the save point to "save-2" and schedules the next day's alarm for chat
        // 7.
        assertEquals("save-2", PreferenceStore.getInstance(activity).getRawString(SecureKey.LOAD_CHAT));
        Intent alarm = scheduledAlarm();
        assertEquals(AlarmNotifService.class.getName(), alarm.getComponent().getClassName());
        assertEquals(7, alarm.getIntExtra("Chat.id", 0));
    }

    @Test
    public void endingLeavesTheChatStoresTheStickerAndReplaysWithoutTheEndBar() throws Exception {
        loadStory();
        // Chat 7 answered with 8 leads into the ending passage.
        history(1, 1, 0, 7, 0, 7, 8);
        ChatDetailActivity activity = open(chatIntent());
        idle(8000);
        // The ending adds a type-5 "left the conversation" row. It swaps the input bar for the end
        // bar and records a sticker in ACHIEVEMENTS_SECURED.
        assertTrue(rows(activity).endsWith("|1:Kita sehati ya|5:Dia telah meninggalkan percakapan|"));
        assertNotNull(ChatStatus.findFirstByTag("update-kita-sehati", Realm.getDefaultInstance()));
        assertEquals(View.GONE, activity.bottomContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.endContainer.getVisibility());
        String achievements = secured(SecureKey.ACHIEVEMENTS_SECURED);
        assertTrue(achievements.contains("1"));

        click(activity.findViewById(R.id.btn_finish));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(app.chat.StickerOption.findByTag("78cEnd").title,
                ((TextView) result.findViewById(R.id.tv_result_title)).getText().toString());

        // The "record" extra replays the finished chat. It hides the end bar and must leave the
        // achievements unchanged.
        Intent record = chatIntent().putExtra("record", true);
        activity = open(record);
        assertTrue(rows(activity).endsWith("|5:Dia telah meninggalkan percakapan|"));
        assertEquals(View.GONE, activity.endContainer.getVisibility());
        assertEquals(achievements, secured(SecureKey.ACHIEVEMENTS_SECURED));
    }

    @Test
    public void endingDeliveredByTheReplyAlarmWhileAwayUnlocksItsSticker() throws Exception {
        loadStory();
        history(1, 1, 0, 1, 2, 2, 0);
        // The controller is kept so the activity can be paused, which leaves the reply to be
        // delivered by the alarm as if the user were away.
        ActivityController<ChatDetailActivity> chat = Robolectric.buildActivity(ChatDetailActivity.class, chatIntent()).setup();
        click(option(chat.get(), R.id.btn_option_b));
        click(chat.get().findViewById(R.id.btn_send));
        chat.pause();
        Robolectric.buildService(AlarmNotifService.class, scheduledAlarm()).create().startCommand(0, 1);
        assertEquals(View.VISIBLE, open(chatIntent()).endContainer.getVisibility());
        // The achievements JSON array holds 1 at the index of the sticker tagged "66hEnd".
        assertEquals(1, new JSONArray(secured(SecureKey.ACHIEVEMENTS_SECURED))
                .getInt(app.chat.StickerOption.findByTag("66hEnd").index));
    }

    @Test
    public void reopeningRebuildsTheChatWithItsDateAndPhotos() throws Exception {
        loadStory();
        // Seq 7 is chat 7 with answer 0, so the previous day is complete and the new day waits for
        // an answer.
        history(60, 1, 0, 1, 2, 2, 0, 2, 4, 4, 0, 4, 5, 5, 0, 7, 0);
        ChatDetailActivity activity = open(chatIntent());
        String rows = rows(activity);
        // The type-5 row right after the good-night line is the date row that separates the two
        // days.
        assertTrue(rows, rows.contains("|1:Udah malem, besok lanjut ya|5:"));
        assertTrue(rows.endsWith("|1:Pagi!|1:Masih inget aku kan?|"));
        assertEquals("Inget dong, Luna", option(activity, R.id.btn_option_a).getText().toString());

        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        // Measuring and laying out with a tall frame makes the RecyclerView bind holders, so
        // position 8, a photo row, can be found.
        list.layout(0, 0, 1000, 20000);
        View row = list.findViewHolderForAdapterPosition(8).itemView;
        View photo = row.findViewById(R.id.iv_photo);
        click(photo);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryFullscreenActivity.class.getName(), gallery.getComponent().getClassName());
        // The photo view's tag is the image path, which must be the first entry passed to the
        // fullscreen gallery.
        assertEquals(photo.getTag(), gallery.getStringArrayExtra("images")[0]);

        click(row.findViewById(R.id.iv_avatar));
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetConfirmsTwiceThenStartsANewCycleFromTheChosenSavePoint() throws Exception {
        loadStory();
        history(60, 1, 0, 1, 2, 2, 0, 2, 4, 4, 0, 4, 5, 5, 0);
        // With seq 0 to 6 stored and the save point set to "save-2", the reset picker should offer
        // save 2 but not save 3.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putRawString(SecureKey.LOAD_CHAT, "save-2");
        ChatDetailActivity activity = open(chatIntent());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A ChatStatus row is added so the test can check that reset clears all statuses.
        realm.insertOrUpdate(new ChatStatus(0, R.drawable.profile_picture, "update-bingung"));
        realm.commitTransaction();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_reset));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Ulangi cerita dari awal?", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        click(confirm.findViewById(R.id.btn_yes));
        // The first yes changes the same dialog's text to a second warning; only the second yes
        // opens the save picker.
        assertEquals("Yakin? Percakapan ini akan dihapus.", ((TextView) confirm.findViewById(R.id.tv_desc)).getText().toString());
        click(confirm.findViewById(R.id.btn_yes));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.radio_2).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.radio_3).getVisibility());

        click(picker.findViewById(R.id.radio_2));
        click(picker.findViewById(R.id.btn_restart));
        assertTrue(activity.isFinishing());
        // Restart finishes the activity, raises CHAT_CYCLE to 2 and empties ChatStatus. It then
        // starts a new chat intent with cycle 2.
        assertEquals(2, Preferences.getInstance(activity).getInt(Preferences.PrefKey.CHAT_CYCLE));
        assertEquals(0, ChatStatus.queryAllByDate(Realm.getDefaultInstance()).size());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("cycle", 0));

        activity = open(next);
        idle(5000);
        // Starting cycle 2 from save 2 begins at chat 7's lines, which the new cycle's latest
        // history entry confirms.
        assertEquals("1:Pagi!|1:Masih inget aku kan?|", rows(activity));
        assertEquals(7, ChatHistory.findLatestByCycleAndChatUserId(2, 0, Realm.getDefaultInstance()).getChatId());
    }

    @Test
    public void restartConfirmedBeforeTheAdHasLoadedRestartsAtOnce() throws Exception {
        loadStory();
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, chatIntent()).setup().get();
        java.lang.reflect.Field ad = ChatDetailActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        ad.set(activity, null); // the ad SDK has not called back yet
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_reset));
        View yes = ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes);
        // Two clicks in a row pass both confirmations, since no idling is needed between them.
        yes.performClick();
        yes.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_restart).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("cycle", 0));
    }
}
