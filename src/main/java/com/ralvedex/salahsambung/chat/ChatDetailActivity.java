/*
 * Runs one branching scripted chat: the lines of a Chat node are typed out one at a time behind a
 * typing placeholder, the player picks one of up to three option buttons, and each step is written
 * as a ChatHistory row in Realm so that reopening the screen replays the log and resumes from its
 * last row. Replies that fall due while the screen is away are handed to AlarmNotifService through
 * AlarmManager. While the screen is visible, a "NotificationNewChat" broadcast appends them
 * instead. Options marked "(IAP)" stay locked until a Play Billing purchase or an AppLovin
 * rewarded ad unlocks them, and interstitials run between replies and before a restart. A restart
 * moves to the next cycle, clears the profile statuses and relaunches the same intent at a chosen
 * load point.
 */
package com.ralvedex.salahsambung.chat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.view.ViewCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ralvedex.salahsambung.HomeActivity;
import com.ralvedex.salahsambung.R;
import com.ralvedex.salahsambung.alarm.AlarmNotifService;
import com.ralvedex.salahsambung.base.BaseActivity;
import com.ralvedex.salahsambung.gallery.GalleryFullscreenActivity;
import com.ralvedex.salahsambung.profile.ProfileActivity;

import app.chat.Chat;
import app.chat.ChatHistory;
import app.chat.ChatStatus;
import app.chat.ChatSummary;
import app.chat.Gallery;
import app.chat.StickerOption;
import app.storage.ImageUtils;
import app.storage.Preferences;
import app.storage.PreferenceStore;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own adapter listener, purchase listener and billing connection listener, so every
 * callback lands on this instance and works on the shared fields below.
 */
public class ChatDetailActivity extends BaseActivity implements ChatDetailAdapter.ChatAdapterListener,
        PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Tells the shared interstitial listener why the ad was shown. 0 means a restart: onAdHidden
     * finishes this screen and relaunches it with nextIntent. 1 means a mid-chat ad after a reply:
     * onAdHidden only resets the chat count.
     */
    private int pendingAdAction = 0;
    /**
     * Failed interstitial loads in a row, used for the retry backoff; set back to 0 when a load
     * succeeds.
     */
    private int interstitialRetries;
    private MaxInterstitialAd interstitialAd;

    /**
     * Failed rewarded loads in a row, used for the same backoff as the interstitial.
     */
    private int rewardedRetries;
    private MaxRewardedAd rewardedAd;
    /**
     * Posts the ad retry callbacks of both ad types; onDestroy removes all of them so no retry
     * runs after the screen is gone.
     */
    private final Handler retryHandler = new Handler();

    private BillingClient billingClient;
    /**
     * SKU details by product id, filled by queryProducts after billing setup; launchProPurchase
     * does nothing while the pro entry is missing.
     */
    private Map<String, SkuDetails> purchases = new HashMap<>();

    /**
     * Counts reconnects made in onBillingServiceDisconnected; it is never reset, so at most three
     * reconnects happen per activity instance.
     */
    private int restartAttempts = 0;

    String contactName;
    int contactImage;
    /**
     * Load point from the "start" extra; 0 means continue from the stored history or checkpoint,
     * and the restart picker overwrites it with a value from 0 to 8.
     */
    int startPoint;
    /**
     * Playthrough number: history rows, alarms and achievements are keyed by it, and restartChat
     * moves to cycle + 1.
     */
    int cycle;
    /**
     * Set to the list size after a replay and raised by one for every recordChoice.
     */
    int messageCount;
    /**
     * 0 while the first reset question is open, 1 for the second; the yes button of the reset
     * dialog reads it to choose between asking again and opening the restart picker.
     */
    int resetStage;
    /**
     * The Chat node in play: either the contact node whose options are shown, or, after a send,
     * the node whose reply is due. recordChoice stores it as the node of each history row, so it
     * may only be switched after the choice is recorded.
     */
    Chat currentMessage;

    /**
     * Button last picked by onOptionClick; resetOptions clears it, so a send without a new pick
     * only shows a toast.
     */
    Button selectedOption;
    /**
     * Backing list handed to the adapter. Insert positions and scroll targets are taken from its
     * size, so the code treats that size as the adapter's item count. Item types in use: 0 player
     * line, 1 contact line, 2 typing placeholder, 3 and 4 images from contact and player, 5 system
     * line.
     */
    List<Chat> messages;
    ChatDetailAdapter chatAdapter;

    /**
     * Intent used to relaunch this screen after a restart. It is the activity's own intent with
     * new "cycle" and "start" extras, and the interstitial listener builds one if it is still
     * null.
     */
    Intent nextIntent;

    Dialog resultDialog;
    Dialog resetDialog;
    Dialog loadDialog;
    Dialog upgradeDialog;
    /**
     * Every image URL in list order, gathered from the replay and from live typing alike; it is
     * passed whole to the fullscreen gallery.
     */
    List<String> imageUrls;

    /**
     * Set after a rewarded ad. It lives only in this instance, so the unlock of "(IAP)" options it
     * gives ends when the screen is recreated.
     */
    boolean rewardUnlocked;
    /**
     * Set by handlePurchase; the option checks also accept the stored IAP_SECURED value, so an
     * earlier purchase unlocks before billing has answered.
     */
    boolean isProPurchased = false;
    /**
     * Play product id of the pro unlock; the same string is stored in IAP_SECURED once owned and
     * is compared against it in each unlock check.
     */
    private String proProductId = "salahsambung.pro";
    /**
     * The nine load-point radios of the restart dialog; each radio's index equals the start point
     * it selects.
     */
    RadioButton[] radioButtons;

    @BindView(R.id.bottom_container)
    LinearLayout bottomContainer;
    /**
     * The three option buttons in A, B, C order; showOptions fills them by index 0 to 2.
     */
    @BindViews({R.id.btn_option_a, R.id.btn_option_b, R.id.btn_option_c})
    List<Button> btnOptions;

    @BindView(R.id.container_add)
    LinearLayout containerAdd;
    @BindView(R.id.end_container)
    LinearLayout endContainer;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.input_chat)
    TextView tvChat;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    ActionBar actionBar;
    MediaPlayer popSound;

    /**
     * Registered only between onResume and onPause. While the screen is visible, replies delivered
     * by the alarm service are appended here instead of only showing as a notification.
     */
    private BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Opens a default Realm when none is held yet.
            if(realm == null) realm = Realm.getDefaultInstance();

            // A cycle of 0 is treated as the first playthrough, matching the default of the
            // "cycle" extra.
            if(cycle == 0) cycle = 1;
            int chatUserId = intent.getIntExtra("Chat.userId", 0);
            // The query uses this screen's userId; the broadcast's "Chat.userId" only decides
            // whether this screen is the target, so a message for another contact is ignored.
            RealmResults<ChatHistory> histories = ChatHistory.findAllByCycleAndChatUserId(cycle, userId, realm);
            if(histories != null && userId == chatUserId) {
                // Only the newest row is appended, since older ones are already on screen;
                // loadMessages then resumes from it, showing options or the ending, and
                // notification 1 is cleared.
                loadMessages(histories, true);
                NotificationManager notificationManager = (NotificationManager)
                        getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                if(notificationManager != null)
                    notificationManager.cancel(1);
            }
        }
    };
    /**
     * True while option buttons are live. onSendClick acts on a pick only in this state and clears
     * it, so a second tap cannot record the same choice twice.
     */
    boolean awaitingOption;
    /**
     * True between a send and its delayed reply; onPause turns a pending reply into an alarm so it
     * still arrives after the screen is left.
     */
    boolean awaitingReply;
    /**
     * Guards the delayed reply runnable: once the screen is paused, the reply is left to the alarm
     * set in onPause instead of being typed on a hidden screen.
     */
    boolean resumed;
    /**
     * Contact id from the intent; 0 is the main story chat, the only one with a menu, a profile
     * link, an ending and the add-contact bar.
     */
    int userId;
    /**
     * Replay view: it uses another menu and, at the end, shows no end panel and saves no
     * achievement.
     */
    boolean recordMode;

    ImageView resultImage;
    TextView resultTitle;
    TextView resultDesc;

    /**
     * Starts ads and billing, which report back later through their listeners, then reads the
     * intent and builds the list. With no history in this cycle the first node depends on the
     * start point. Start 0 with no checkpoint begins at Chat 1. Start 0 with a checkpoint types
     * nothing and waits for the alarm. A load-point node with a non-zero userId is sent to the
     * alarm service instead of being typed. With history, the log is replayed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail);
        ButterKnife.bind(this);
        initAds();
        initBilling();

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if(actionBar != null) actionBar.setTitle("");
        ViewCompat.setImportantForAccessibility(containerAdd,
                ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        contactName = getIntent().getStringExtra("name");
        // Missing extras fall back to the placeholder avatar, cycle 1, start 0, user 0 and normal
        // mode.
        contactImage = getIntent().getIntExtra("image", R.drawable.placeholder_profile);
        cycle = getIntent().getIntExtra("cycle", 1);
        startPoint = getIntent().getIntExtra("start", 0);
        userId = getIntent().getIntExtra("userId", 0);
        recordMode = getIntent().getBooleanExtra("record", false);
        messageCount = 0;
        resetStage = 0;
        // MediaPlayer.create returns null when it fails, so every use of popSound checks for null.
        popSound = MediaPlayer.create(this, R.raw.chat_pop);

        imageUrls = new ArrayList<>();
        // The adapter has to exist before refreshHeader and any replay add items, and
        // refreshHeader calls updateInputHeight, which scrolls the list.
        setupChatList();
        refreshHeader();

        // An empty result means nothing has been said with this contact in this cycle, which
        // selects the fresh-start path.
        RealmResults<ChatHistory> histories = ChatHistory.findAllByCycleAndChatUserId(cycle, userId, realm);
        if (histories.size() == 0) {
            if(startPoint == 0) {
                // if start point is not set, should continue from previous
                boolean loadCheckpoint = prefs.getBooleanOrDefault(Preferences.PrefKey.LOAD_CHECKPOINT, false);
                if(!loadCheckpoint) {
                    // Without a checkpoint the story begins at Chat id 1. With one, currentMessage
                    // stays null, so nothing is typed here and the pending alarm delivers the next
                    // line.
                    currentMessage = Chat.findById(1, realm);
                }
            } else {
                // load from begin chat on start point
                currentMessage = Chat.findFirstByLoad(startPoint, realm);
                if(currentMessage == null) {
                    currentMessage = Chat.findById(1, realm);
                } else if (currentMessage.getUserId() != 0) {
                    prefs.putBoolean(Preferences.PrefKey.LOAD_CHECKPOINT, true);

                    // set alarm immediately
                    scheduleImmediateAlarm(currentMessage);
                    // Cleared so the block below skips seeding and typing.
                    currentMessage = null;
                }
            }

            if(currentMessage != null) {
                // Demo statuses are seeded only on a fresh start that types a first line here,
                // never during a replay.
                seedDemoConversation();

                // The node is typed as the contact (mode 1), and its row with answer 0 is written
                // at once, before typing finishes, so a screen closed mid-typing still finds the
                // node spoken on reopen.
                typeOutMessages(currentMessage, 0, 1);
                recordChoice(0, new Date().getTime());
            }
        } else {
            // Replays every row, then resumes from the last one.
            loadMessages(histories, false);
        }

        // Notification id 1, the same id the broadcast receiver clears, is cancelled once the chat
        // is open.
        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        if(notificationManager != null)
            notificationManager.cancel(1);
    }

    /**
     * Only the main chat (userId 0) gets a menu, and record mode has its own menu resource;
     * returning false shows no menu for other contacts.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(userId == 0) {
            if(recordMode) getMenuInflater().inflate(R.menu.menu_chat_record, menu);
            else getMenuInflater().inflate(R.menu.menu_chat, menu);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_reset starts the two-step reset confirmation; menu_profile opens the profile
        // screen.
        switch(item.getItemId()) {
            case R.id.menu_reset:
                showResetConfirm();
                return true;
            case R.id.menu_profile:
                openProfile();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_add)
    protected void onAdd() {
        // Remembers that the contact was added, so refreshHeader keeps the bar hidden on later
        // opens.
        prefs.putBoolean(Preferences.PrefKey.IS_ADDED, true);
        containerAdd.setVisibility(View.GONE);
    }

    @OnClick(R.id.input_chat)
    protected void onInputClick() {
        // Tapping the input switches the bottom bar between a fixed height and its full content
        // height.
        toggleInputHeight();
    }

    /**
     * Sends the picked option. The player's caption is typed at once, the choice is recorded
     * against the current node, and currentMessage moves to the option's target node. A target
     * with notification text is delivered later by alarm. Otherwise the reply is typed after 2000
     * ms plus the node's delay. Outside awaitingOption a tap only clears the options.
     */
    @OnClick(R.id.btn_send)
    protected void onSendClick() {
        if(currentMessage == null) return;
        if(selectedOption == null) {
            Toast.makeText(this, getString(R.string.choose_one), Toast.LENGTH_SHORT).show();
            return;
        }
        if(awaitingOption) {
            awaitingOption = false;
            // options_id holds the target Chat id set by showOptions; an id of 0 returns early and
            // leaves the buttons as they are.
            int optionId = (int) selectedOption.getTag(R.id.options_id);
            if(optionId == 0) return;

            String optionText = (String) selectedOption.getTag(R.id.options_text);
            // The raw caption carries the "(IAP)" marker used for gating; it is stripped before it
            // appears as the player's line.
            optionText = optionText.replace("(IAP)", "");
            // Mode 0 types the caption as player lines: no typing placeholder, no pop sound and no
            // options afterwards.
            typeOutMessages(new Chat(optionText, 0), 0, 0);

            // save user's choice
            recordChoice(optionId, new Date().getTime());

            // get next message
            currentMessage = Chat.findById(optionId, realm);
            // A target node with notification text is delivered as a notification. Its delay is
            // overwritten in Realm with the notification delay, which scheduleFinishAlarm adds to
            // the time of the choice just recorded.
            if(currentMessage.getNotif() != null && currentMessage.getNotif().length() > 0) {
                // trigger alarm
                realm.beginTransaction();
                currentMessage.setDelay(currentMessage.getNotifDelay());
                realm.commitTransaction();

                // No in-app reply is pending now, so onPause will not schedule a second alarm.
                awaitingReply = false;

                scheduleFinishAlarm();
            } else {
                // Base wait of 2000 ms plus any positive node delay; for example, a delay of 1500
                // gives 3500 ms.
                int delay = 2000;
                if (currentMessage.getDelay() > 0) {
                    delay += currentMessage.getDelay();
                }

                // wait for reply
                awaitingReply = true;
                // After the wait the reply runs on the main thread. It is dropped if the screen
                // was paused in between, because onPause has already set an alarm for it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!resumed) return;

                        // Types the reply as the contact and records it with answer 0, which ends
                        // the wait.
                        typeOutMessages(currentMessage, 0, 1);
                        recordChoice(0, new Date().getTime());

                        awaitingReply = false;
                        // Each reply counts toward the interstitial frequency check;
                        // pendingAdAction 1 tells the ad listener to reset that count instead of
                        // restarting.
                        incrementChatCount();

                        if(shouldShowChatAd()) {
                            // With no interstitial instance yet, one is created and loaded for a
                            // later reply instead of being shown now.
                            if(interstitialAd != null) {
                                pendingAdAction = 1;
                                interstitialAd.showAd();
                            } else {
                                loadInterstitial();
                            }
                        }
                    }
                }, delay);
            }
        }

        // Runs after every send that passes the first checks, so the buttons stay hidden until
        // showOptions fills them for the next node.
        resetOptions();
        updateInputHeight();
    }

    /**
     * Picks an option for the next send. An "(IAP)" option needs a rewarded ad in this instance,
     * the pro flag, or IAP_SECURED equal to the pro id. Without one of these, the upgrade dialog
     * opens and the pick is refused.
     */
    @OnClick({R.id.btn_option_a, R.id.btn_option_b, R.id.btn_option_c})
    protected void onOptionClick(Button button) {
        String optionText = (String) button.getTag(R.id.options_text);
        if(optionText.contains("(IAP)")) {
            PreferenceStore ps = PreferenceStore.getInstance(this);
            String iap = ps.getString(PreferenceStore.SecureKey.IAP_SECURED);
            if(!rewardUnlocked && !isProPurchased && (iap == null || !iap.equals(proProductId))) {
                Bundle bundle = new Bundle();
                // content_type 0 marks a tap on a locked option in CHAT_ACTION; the upgrade dialog
                // logs 1 for buying and -1 for going back.
                bundle.putInt("content_type", 0);
                firebaseAnalytics.logEvent("CHAT_ACTION", bundle);
                upgradeDialog.show();
                return;
            }
        }

        selectedOption = button;
        tvChat.setText(button.getText());
        // All buttons are enabled and only the picked one is disabled, which marks it as the
        // current choice.
        for(Button btn : btnOptions) {
            btn.setEnabled(true);
        }
        button.setEnabled(false);
    }

    /**
     * Sets the title and marks the chat read. The add-contact bar shows only for the main chat,
     * when the contact was not added yet and the name has at least six characters.
     */
    private void refreshHeader() {
        tvTitle.setText(contactName == null ? "" : contactName);

        prefs.putBoolean(Preferences.PrefKey.IS_READ, true);
        boolean added = prefs.getBooleanOrDefault(Preferences.PrefKey.IS_ADDED, false);
        if (!added && contactName.length() >= 6 && userId == 0) {
            containerAdd.setVisibility(View.VISIBLE);
        } else {
            containerAdd.setVisibility(View.GONE);
        }

        updateInputHeight();
    }

    private void setupChatList() {
        // The list starts empty and is shared with the adapter, whose listener is this activity
        // for result, image and profile taps.
        messages = new ArrayList<>();
        ChatSummary chatSummary = new ChatSummary(0, contactImage, contactName, "ah");
        chatAdapter = new ChatDetailAdapter(ChatDetailActivity.this, chatSummary, this.messages);
        chatAdapter.setListener(this);
        recyclerView.setAdapter(chatAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Clears the pick and hides all three buttons, so only the options that showOptions fills for
     * the next node become visible.
     */
    private void resetOptions() {
        selectedOption = null;
        tvChat.setText("");
        for(Button btn : btnOptions) {
            btn.setEnabled(true);
            btn.setVisibility(View.GONE);
            btn.setText("");
            btn.setTag(0);
        }
    }

    /**
     * With addLatestOnly only the newest row is appended. Otherwise every row is replayed, with a
     * date line before each contact row of the node keyed "notif-hari-ke-0". In both cases the
     * last row decides how the chat resumes.
     */
    private void loadMessages(RealmResults<ChatHistory> histories, boolean addLatestOnly) {
        if(addLatestOnly) {
            appendMessageLines(histories.last());
        } else {
            // That node's id marks where the replay puts a date separator; the lookup expects the
            // node to exist.
            Chat notifMessage = Chat.findFirstByNotif("notif-hari-ke-0", realm);

            for(ChatHistory history: histories) {
                if(history.getAnswer() == 0
                        && history.getChatId() == notifMessage.getId()) {
                    appendDateSeparator(history);
                }

                appendMessageLines(history);
            }
        }

        // Syncs the counter with what is on screen, date lines included.
        messageCount = messages.size();
        if (messages.size() > 0) {
            // Answer 0 means the contact spoke last; any other value is the option id the player
            // picked, whose reply may still be due.
            int answerId = histories.last().getAnswer();
            currentMessage = Chat.findById(histories.last().getChatId(), realm);

            if(currentMessage == null) return;
            if (answerId == 0) {
                // A save node raises the stored load point even when it is only replayed.
                if (currentMessage.getSave() > 0)
                    saveLoadProgress(currentMessage);

                if (currentMessage.getEnd() == null) {
                    // A node with no options but a move waits for a timed jump, which
                    // scheduleDueNotification fires if enough time has passed; a node with options
                    // shows them again.
                    if (currentMessage.getOptACaption() == null && currentMessage.getMove() != null) {
                        this.scheduleDueNotification(histories);
                    } else {
                        showOptions();
                    }
                } else {
                    // An end tag means the story finished; the ending line and panel are rebuilt.
                    endChat(true);
                }
            } else {
                // the reply to the last choice is overdue, type it out now
                Chat answerMessage = Chat.findById(answerId, realm);
                // Types the reply only when it is more than 5000 ms past its delay; for example, a
                // delay of 60000 with the last row 70000 ms old gives 70000 > 65000. Otherwise the
                // pending alarm is left to deliver it.
                if(new Date().getTime() - histories.last().getDate() > answerMessage.getDelay() + 5000) {
                    currentMessage = answerMessage;
                    typeOutMessages(answerMessage, 0, 1);
                    recordChoice(0, new Date().getTime());
                }
            }
        }
    }

    /**
     * Rebuilds the lines of one history row, one list item per newline-separated line, all stamped
     * with the row's date. Answer 0 shows the node's text as contact lines. Otherwise it shows, as
     * player lines, the caption of the option whose id equals the answer. An answer that matches
     * no option adds nothing.
     */
    private void appendMessageLines(ChatHistory history) {
        if(!history.isRead()) {
            // Marking the row read needs a write transaction because it is a managed Realm object.
            realm.beginTransaction();
            history.setRead(true);
            realm.commitTransaction();
        }

        Chat lineMessage = Chat.findById(history.getChatId(), realm);
        String[] messageLines;
        if (history.getAnswer() == 0) {
            messageLines = lineMessage.getText().split("\n");
            for(String text: messageLines)
                this.appendMessage(text, 1, history.getDate());
        } else if (history.getAnswer() == lineMessage.getOptA()) {
            messageLines = lineMessage.getOptACaption().split("\n");
            for(String text: messageLines)
                this.appendMessage(text, 0, history.getDate());
        } else if (history.getAnswer() == lineMessage.getOptB()) {
            messageLines = lineMessage.getOptBCaption().split("\n");
            for(String text: messageLines)
                this.appendMessage(text, 0, history.getDate());
        } else if (history.getAnswer() == lineMessage.getOptC()) {
            messageLines = lineMessage.getOptCCaption().split("\n");
            for(String text: messageLines)
                this.appendMessage(text, 0, history.getDate());
        }
    }

    /**
     * Adds one line at the end of the list. A trailing typing placeholder (type 2) is removed
     * first so the real line takes its place. A line containing "http" becomes an image item, type
     * 3 from the contact or 4 from the player, and its URL is kept for the gallery. A created time
     * of 0 means now.
     */
    private void appendMessage(String lineText, int type, long created) {
        if(messages.size() > 0) {
            if(messages.get(messages.size()-1).getType() == 2) {
                chatAdapter.removeItem(messages.size()-1);
            }
        }

        if(lineText.trim().contains("http")) {
            if(type == 1) {
                chatAdapter.addItem(new Chat(lineText.trim(), 3, created == 0 ? new Date().getTime() : created), messages.size());
                imageUrls.add(lineText.trim());
            } else {
                chatAdapter.addItem(new Chat(lineText.trim(), 4, created == 0 ? new Date().getTime() : created), messages.size());
                imageUrls.add(lineText.trim());
            }
        } else {
            chatAdapter.addItem(new Chat(lineText, type, created == 0 ? new Date().getTime() : created), messages.size());
        }
        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Types a node line by line by rescheduling itself on a Handler, one line per step. The wait
     * before a step is 2000 ms with a placeholder for contact lines (mode 1), 1000 ms between
     * player lines, 0 ms for the first player line, and 1000 ms after the last line. On an empty
     * list no placeholder is shown. For example, two contact lines on a non-empty list appear at
     * 2000 and 4000 ms, and the node finishes at 5000 ms.
     */
    private void typeOutMessages(Chat text, int mParagraphIndex, int mode) {
        String[] lines = text.getText().split("\n");
        int showDelay = 0;
        if (mParagraphIndex < lines.length) {
            if (messages.size() != 0) {
                if(mode == 1) {
                    chatAdapter.addItem(new Chat("", 2), messages.size());
                    recyclerView.scrollToPosition(messages.size() - 1);
                    showDelay += 2000;
                } else if (mParagraphIndex != 0) {
                    showDelay += 1000;
                }
            }
        } else {
            showDelay += 1000;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the last line the node's side effects run. Options or the ending appear
                // only in mode 1, while the album unlock, profile entry, next alarm and save point
                // apply to any node passed in.
                if (mParagraphIndex >= lines.length) {
                    if(mode == 1) {
                        if(text.getEnd() == null) {
                            showOptions();
                        } else {
                            endChat(false);
                        }
                    }

                    if(text.getAlbum() != null)
                        unlockAlbum(text);
                    if(text.getUpdate() != null)
                        ensureProfileEntry(text);

                    // schedule notif
                    if(text.getMove() != null)
                        scheduleNextAlarm(text);

                    // save progress
                    if(text.getSave() > 0)
                        saveLoadProgress(text);
                } else {
                    appendMessage(lines[mParagraphIndex], mode, 0);
                    // The pop plays once for each contact line.
                    if (mode == 1 && popSound != null) popSound.start();
                    typeOutMessages(text, mParagraphIndex + 1, mode);
                }
            }
        }, showDelay);
    }

    /**
     * Builds a system line (type 5) from the row's date shifted by two years. It is formatted as
     * day, full month name and year in the "in" locale, and the item's timestamp also uses the
     * shifted time.
     */
    private void appendDateSeparator(ChatHistory history) {
        long eventTime = history.getDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(eventTime));

        // add 2 years to the date
        calendar.add(Calendar.YEAR, 2);

        // create a formatter and apply it to the new date
        SimpleDateFormat format1 = new SimpleDateFormat("dd MMMM yyyy", new Locale("in"));
        chatAdapter.addItem(new Chat(format1.format(calendar.getTime()), 5, calendar.getTimeInMillis()), messages.size());
    }

    /**
     * Only the main chat ends here: a left-chat system line is added and the input bar is hidden.
     * Outside record mode the end panel appears and the ending is saved as an achievement.
     */
    private void endChat(boolean skipPopup) {
        if(userId != 0) return;
        chatAdapter.addItem(new Chat(getString(R.string.left_chat), 5, new Date().getTime()), messages.size());
        recyclerView.scrollToPosition(messages.size() - 1);
        bottomContainer.setVisibility(View.GONE);
        if(!recordMode) {
            endContainer.setVisibility(View.VISIBLE);
            if (currentMessage != null) {
                saveAchievement();
            }
        }
    }

    /**
     * Fills a button for each non-null caption of currentMessage. The visible text has newlines
     * and the "(IAP)" marker removed, while the options_text tag keeps the raw caption for gating
     * and options_id holds the target node id. It never hides a button, so it relies on
     * resetOptions for that; purchase and reward callbacks call it again to redraw the lock icons.
     */
    private void showOptions() {
        boolean adjust = false;

        awaitingOption = true;
        if (currentMessage.getOptACaption() != null) {
            adjust = true;
            btnOptions.get(0).setVisibility(View.VISIBLE);
            btnOptions.get(0).setText(currentMessage.getOptACaption().replace("\n", "").replace("(IAP)", ""));
            btnOptions.get(0).setTag(R.id.options_text, currentMessage.getOptACaption());
            btnOptions.get(0).setTag(R.id.options_id, currentMessage.getOptA());
            styleOptionButton(btnOptions.get(0), currentMessage.getOptACaption());
        }

        if (currentMessage.getOptBCaption() != null) {
            adjust = true;
            btnOptions.get(1).setVisibility(View.VISIBLE);
            btnOptions.get(1).setText(currentMessage.getOptBCaption().replace("\n", "").replace("(IAP)", ""));
            btnOptions.get(1).setTag(R.id.options_text, currentMessage.getOptBCaption());
            btnOptions.get(1).setTag(R.id.options_id, currentMessage.getOptB());
            styleOptionButton(btnOptions.get(1), currentMessage.getOptBCaption());
        }

        if (currentMessage.getOptCCaption() != null) {
            adjust = true;
            btnOptions.get(2).setVisibility(View.VISIBLE);
            btnOptions.get(2).setText(currentMessage.getOptCCaption().replace("\n", "").replace("(IAP)", ""));
            btnOptions.get(2).setTag(R.id.options_text, currentMessage.getOptCCaption());
            btnOptions.get(2).setTag(R.id.options_id, currentMessage.getOptC());
            styleOptionButton(btnOptions.get(2), currentMessage.getOptCCaption());
        }

        // The bar is widened only when at least one option was filled.
        if(adjust) {
            expandBottomBar();
        }
    }

    /**
     * Lets the bottom bar grow to fit the option buttons and keeps the newest line in view.
     */
    private void expandBottomBar() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomContainer.setLayoutParams(params);

        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Gated options get an unlocked or a locked start icon, using the same three unlock checks as
     * onOptionClick; other options have their compound drawables cleared, so a reused button loses
     * an earlier icon.
     */
    private void styleOptionButton(Button btnOption, String text) {
        if(text.contains("(IAP)")) {
            PreferenceStore ps = PreferenceStore.getInstance(this);
            String iap = ps.getString(PreferenceStore.SecureKey.IAP_SECURED);
            if(rewardUnlocked || isProPurchased || (iap != null && iap.equals(proProductId))) {
                btnOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unlocked, 0, 0, 0);
            } else {
                btnOption.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock, 0, 0, 0);
            }
        } else {
            btnOption.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Rebuilt on every resume; the result views are looked up once here and filled later by
     * showResultDialog.
     */
    protected void createResultDialog() {
        // a dialog still showing since before a pause stays, so its buttons dismiss it
        if(resultDialog != null && resultDialog.isShowing()) return;
        resultDialog = new Dialog(this);
        resultDialog.setContentView(R.layout.layout_dialog_result);
        resultDialog.setCancelable(true);

        resultImage = resultDialog.findViewById(R.id.iv_result);
        resultTitle = resultDialog.findViewById(R.id.tv_result_title);
        resultDesc = resultDialog.findViewById(R.id.tv_result_desc);

        ((Button)resultDialog.findViewById(R.id.btn_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resultDialog != null) {
                    resultDialog.dismiss();
                    Intent intent = new Intent(ChatDetailActivity.this, HomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing home screen and closes the
                    // screens above it, this one included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        TextView replayButton = resultDialog.findViewById(R.id.btn_reset);
        replayButton.setVisibility(View.VISIBLE);
        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resultDialog != null) {
                    resultDialog.dismiss();
                    // Replay leads into the same two-step reset as the menu.
                    showResetConfirm();
                }
            }
        });
    }

    /**
     * Shows the sticker for the ending tag of currentMessage. resetStage is cleared first, so a
     * replay from this dialog always starts at the first question; with no current node nothing is
     * shown.
     */
    private void showResultDialog() {
        resetStage = 0;

        if(currentMessage == null) return;

        StickerOption option = StickerOption.findByTag(currentMessage.getEnd());
        resultImage.setImageResource(option.imageResId);

        resultTitle.setText(option.title);
        resultDesc.setText(option.description);

        resultDialog.show();
    }

    @Override
    public void onResultClick(int position, View view) {
        showResultDialog();
    }

    /**
     * Finds the tapped image by comparing the view's tag with the stored URLs; the first match
     * wins, and an unknown tag falls back to index 0. The gallery receives every URL and opens at
     * that index.
     */
    @Override
    public void onImageClick(int position, View view) {
        int imageIndex = 0;
        for (int i = 0; i < imageUrls.size(); i++) {
            if (imageUrls.get(i).equals(view.getTag())) {
                imageIndex = i;
                break;
            }
        }

        // Any exception while logging is printed and ignored, so the gallery still opens.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_name", imageUrls.get(imageIndex));
            firebaseAnalytics.logEvent("VIEW_PHOTO", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        incrementZoomCount();
        Intent intent = new Intent(this, GalleryFullscreenActivity.class);
        intent.putExtra("images", imageUrls.toArray(new String[imageUrls.size()]));
        intent.putExtra("position", imageIndex);
        startActivity(intent);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        switch (billingResult.getResponseCode()) {
            case 0:
                // Each returned purchase is stored through handlePurchase, and showOptions redraws
                // the buttons so unlocked options lose their lock icon.
                if (list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                    showOptions();
                } else {
                    Toast.makeText(ChatDetailActivity.this, "There was an error processing the purchase", Toast.LENGTH_LONG).show();
                }
                showOptions();
                this.refreshPurchases();

                Toast.makeText(ChatDetailActivity.this, "There was an error processing the purchase: DEVELOPER ERROR", Toast.LENGTH_LONG).show();

                break;
            case 5:
                Toast.makeText(ChatDetailActivity.this, "There was an error processing the purchase: DEVELOPER ERROR", Toast.LENGTH_LONG).show();
                break;
            case 7:
                // Code 7 also redraws the options and queries the account's purchases again.
                showOptions();
                this.refreshPurchases();

                Toast.makeText(ChatDetailActivity.this, "There was an error processing the purchase: DEVELOPER ERROR", Toast.LENGTH_LONG).show();

                break;
        }
        Toast.makeText(ChatDetailActivity.this, "There was an error processing the purchase: " + billingResult.getResponseCode(), Toast.LENGTH_LONG).show();
    }

    /**
     * Once the connection reports 0, the pro SKU details and the account's purchases are fetched;
     * with any other code the product map stays empty and the buy button does nothing.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == 0) {
            queryProducts();
            refreshPurchases();
        }
    }

    /**
     * Each disconnect starts a new connection with this activity as listener, until three attempts
     * have been made.
     */
    @Override
    public void onBillingServiceDisconnected() {
        if(this.restartAttempts < 3) {
            billingClient.startConnection(this); // restart connection
            restartAttempts++;
        }
    }

    /**
     * Asks Play for the account's in-app purchases and stores each one through handlePurchase.
     */
    protected void refreshPurchases() {
        billingClient.queryPurchasesAsync("inapp", (result, purchases) -> {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        });
    }

    /**
     * A purchase that contains the pro id and has purchase state 1 sets the flag, stores the
     * product id in IAP_SECURED, and is acknowledged if it was not yet. Any other purchase clears
     * the flag and stores a different value, which every unlock check treats as not pro.
     */
    private void handlePurchase(Purchase purchase) {
        PreferenceStore ps = PreferenceStore.getInstance(this);
        if(purchase.getSkus().contains(proProductId)
                && purchase.getPurchaseState() == 1) {
            this.isProPurchased = true;
            ps.putEncryptedString(PreferenceStore.SecureKey.IAP_SECURED, proProductId);

            if(!purchase.isAcknowledged()) {
                // Acknowledge the purchase
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgePurchaseParams = builder.build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult ->
                        timber.log.Timber.d("acknowledgePurchase " + billingResult.getDebugMessage()));
            }
        }  else {
            this.isProPurchased = false;
            ps.putEncryptedString(PreferenceStore.SecureKey.IAP_SECURED, "salahsambung.notpro");
        }
    }

    /**
     * Adapter profile taps open the profile only in the main chat.
     */
    @Override
    public void onProfileClick() {
        if(userId == 0) openProfile();
    }

    private void openProfile() {
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("OPEN_PROFILE_LUNA", bundle);
        startActivity(new Intent(this, ProfileActivity.class));
    }

    /**
     * Adds one to the unlock counter of the gallery keyed by the node's album tag; the counters
     * are kept in GALLERY_SECURED as a JSON array. The array is rebuilt to Gallery.getCount()
     * entries: missing entries start at 0 and extra ones are dropped. For example, stored [2,0,1]
     * with four galleries and id 1 gives [3,1,1,0]. gallery.id must be below that count, and only
     * JSON errors are caught.
     */
    private void unlockAlbum(Chat text) {
        Gallery gallery = Gallery.findByKey(text.getAlbum());
        // An unknown album tag leaves the counters untouched.
        if(gallery == null) return;

        PreferenceStore ps = PreferenceStore.getInstance(this);

        try {

            JSONArray prevAchievement;
            String strAchievement = ps.getString(PreferenceStore.SecureKey.GALLERY_SECURED);
            if (strAchievement == null) {
                prevAchievement = new JSONArray();
            } else {
                prevAchievement = new JSONArray(strAchievement);
            }

            int galleryCount = Gallery.getCount();
            int[] achievements = new int[galleryCount];
            for (int i = 0; i < galleryCount; i++) {
                if(i < prevAchievement.length()) {
                    achievements[i] = prevAchievement.getInt(i);
                } else {
                    achievements[i] = 0;
                }
            }

            // record achievement
            int galleryId = gallery.id;
            achievements[galleryId]++;

            if(galleryId == 1) {
                // album 1 also counts towards entry 0
                achievements[0]++;
            }

            JSONArray writeAchievement = new JSONArray();
            for (int i = 0; i < galleryCount; i++) {
                writeAchievement.put(achievements[i]);
            }

            ps.putEncryptedString(PreferenceStore.SecureKey.GALLERY_SECURED, writeAchievement.toString());

            // The toast names the unlocked gallery and sits at the top of the screen, 75 dp down.
            Toast toast = Toast.makeText(this, getString(R.string.unlock_album, gallery.title),  Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 0, ImageUtils.dpToPx(this, 75));
            toast.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a node's move tag into a timed notification. Each known tag names the notification
     * node to deliver and sets the time to now plus the node's move delay, except
     * "move-selesai-inya", which always waits 7200000 ms (two hours). Unknown tags and missing
     * notification nodes schedule nothing.
     */
    private void scheduleNextAlarm(Chat text) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent notifServiceIntent;
        Calendar calendar = Calendar.getInstance();

        Chat notifMessage = null;
        long triggerAt;
        switch (text.getMove()) {
            case "move-selesai-hari-ke-4":
                notifMessage = Chat.findFirstByNotif("notif-hari-ke-5", realm);
                triggerAt = new Date().getTime();
                triggerAt+= text.getMoveDelay();
                break;
            case "move-selesai-hari-ke-5":
                notifMessage = Chat.findFirstByNotif("notif-hari-ke-0", realm);
                triggerAt = new Date().getTime();
                triggerAt+= text.getMoveDelay();
                break;
            case "move-selesai-inya":
                notifMessage = Chat.findFirstByNotif("notif-hari-ke-5b", realm);
                triggerAt = new Date().getTime();
                triggerAt+= 7200000;
                break;
            case "move-selesai-inya-2":
                notifMessage = Chat.findFirstByNotif("notif-hari-ke-6", realm);
                triggerAt = new Date().getTime();
                triggerAt+= text.getMoveDelay();
                break;
            default: return;
        }

        if(notifMessage != null) {
            notifServiceIntent = new Intent(this, AlarmNotifService.class);
            notifServiceIntent.putExtra("Chat.id", notifMessage.getId());
            notifServiceIntent.putExtra("Chat.cycle", cycle);
            notifServiceIntent.putExtra("Notification Type", 1);
            notifServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every alarm on this screen uses a service PendingIntent for AlarmNotifService with
            // request code 1. Extras do not count when PendingIntents are matched, so a new alarm
            // replaces the previous one, and FLAG_UPDATE_CURRENT puts the new extras in place.
            PendingIntent contentIntent = PendingIntent.getService(this, 1,
                    notifServiceIntent, alarmPendingFlags());

            calendar.setTime(new Date(triggerAt));
            if(alarmManager != null) {
                // From API 31 the inexact set is used, so the system may deliver late; from M,
                // setExactAndAllowWhileIdle also fires during Doze, and older versions use
                // setExact.
                if (Build.VERSION.SDK_INT >= 31) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                }
            }
        }
    }

    /**
     * Runs on reopen when the last contact node waits for a move. If more than 24 hours (86400000
     * ms) have passed since that row for the two day moves, or more than 2 hours for
     * "move-selesai-inya", the target notification node is due. If that node has no row in this
     * cycle yet, its alarm fires at once. Other tags, "move-selesai-inya-2" included, are not
     * handled here.
     */
    private void scheduleDueNotification(RealmResults<ChatHistory> histories) {
        Chat notifMessage = null;
        switch (currentMessage.getMove()) {
            case "move-selesai-hari-ke-4":
                if (new Date().getTime() - histories.last().getDate() > 24 * 60 * 60 * 1000) {
                    notifMessage = Chat.findFirstByNotif("notif-hari-ke-5", realm);
                }
                break;
            case "move-selesai-hari-ke-5":
                if (new Date().getTime() - histories.last().getDate() > 24 * 60 * 60 * 1000) {
                    notifMessage = Chat.findFirstByNotif("notif-hari-ke-0", realm);
                }
                break;
            case "move-selesai-inya":
                if (new Date().getTime() - histories.last().getDate() > (2 * 60 * 60 * 1000)) {
                    notifMessage = Chat.findFirstByNotif("notif-hari-ke-5b", realm);
                }
                break;
        }

        if(notifMessage != null) {
            // A notification node that already has a row in this cycle is not sent again.
            ChatHistory returningChat = ChatHistory.findFirstByCycleAndChatId(cycle,
                    notifMessage.getId(), realm);
            if (returningChat == null) {
                Intent notifServiceIntent = new Intent(this, AlarmNotifService.class);
                notifServiceIntent.putExtra("Chat.id", notifMessage.getId());
                notifServiceIntent.putExtra("Chat.cycle", cycle);
                notifServiceIntent.putExtra("Notification Type", 1);
                notifServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent contentIntent = PendingIntent.getService(this, 1,
                        notifServiceIntent, alarmPendingFlags());

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                Calendar calendar = Calendar.getInstance();
                // calendar still holds the current time, so the alarm is due at once.
                if (alarmManager != null) {
                    if (Build.VERSION.SDK_INT >= 31) {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), contentIntent);
                    }
                }
            }
        }
    }

    /**
     * Adds a profile status for the node's tag only once: an album tag, if present, makes a type 1
     * entry, otherwise the update tag makes a type 0 entry; an existing entry with the same tag
     * stops the insert.
     */
    private void ensureProfileEntry(Chat text) {
        ChatStatus oldEntry;
        ChatStatus newEntry;
        if(text.getAlbum() != null) {
            oldEntry = ChatStatus.findFirstByTag(text.getAlbum(), realm);
            if(oldEntry != null) return;

            newEntry = new ChatStatus(1, R.drawable.profile_picture, text.getAlbum());
        } else {
            oldEntry = ChatStatus.findFirstByTag(text.getUpdate(), realm);
            if(oldEntry != null) return;

            newEntry = new ChatStatus(0, R.drawable.profile_picture, text.getUpdate());
        }

        realm.beginTransaction();
        realm.insertOrUpdate(newEntry);
        realm.commitTransaction();
    }

    /**
     * LOAD_CHAT holds "save-N", the highest load point reached, and only ever moves up. For
     * example, a stored "save-3" with node save 5 becomes "save-5", while save 2 leaves it
     * unchanged. The reset flow reads the same N to decide how many restart points to offer, and a
     * non-numeric part after the dash makes parseInt throw.
     */
    private void saveLoadProgress(Chat text) {
        PreferenceStore ps = PreferenceStore.getInstance(this);
        String loadProgress = ps.getRawString(PreferenceStore.SecureKey.LOAD_CHAT);
        int currentProgress = 0;
        if(loadProgress != null && loadProgress.split("-").length > 1) {
            String rawProgress = loadProgress.split("-")[1];
            currentProgress = Integer.parseInt(rawProgress);
        }

        if(text.getSave() > currentProgress) {
            ps.putRawString(PreferenceStore.SecureKey.LOAD_CHAT, "save-" + text.getSave());
        }
    }

    /**
     * Delivers the given node through AlarmNotifService 10 ms from now; since it shares request
     * code 1, it replaces any other alarm set by this screen.
     */
    private void scheduleImmediateAlarm(Chat lastSave) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        Intent notifServiceIntent = new Intent(this, AlarmNotifService.class);
        notifServiceIntent.putExtra("Chat.id", lastSave.getId());
        notifServiceIntent.putExtra("Chat.cycle", cycle);
        notifServiceIntent.putExtra("Notification Type", 1);
        notifServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getService(this, 1,
                notifServiceIntent, alarmPendingFlags());

        if(alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 10, contentIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 10, contentIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 10, contentIntent);
            }
        }
    }

    /**
     * Writes one ChatHistory row with the next sequence number, the cycle and currentMessage as
     * its node. choiceMessageId 0 marks the node's own text as spoken; any other value is the
     * option picked on that node, so callers record before they move currentMessage.
     */
    private void recordChoice(int choiceMessageId, long created) {
        realm.beginTransaction();
        ChatHistory chatHistory = new ChatHistory(cycle, ChatHistory.nextSeq(realm), choiceMessageId,
                created, currentMessage);
        realm.insertOrUpdate(chatHistory);
        realm.commitTransaction();

        messageCount+=1;
    }

    /**
     * Stores the current cycle, not a count, at the index of the ending's sticker in
     * ACHIEVEMENTS_SECURED, after resizing the array to StickerOption.count(). For example, an
     * ending at index 2 in cycle 3 turns [1,0,0,0] into [1,0,3,0]; reaching the same ending again
     * overwrites the older cycle.
     */
    private void saveAchievement() {
        StickerOption option = StickerOption.findByTag(currentMessage.getEnd());

        PreferenceStore ps = PreferenceStore.getInstance(this);
        JSONArray prevAchievement = null;
        try {
            String strAchievement = ps.getString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED);
            if (strAchievement == null) {
                prevAchievement = new JSONArray();
            } else {
                prevAchievement = new JSONArray(strAchievement);
            }

            int optionsCount = StickerOption.count();
            int[] achievements = new int[optionsCount];
            for (int i = 0; i < optionsCount; i++) {
                if(i < prevAchievement.length()) {
                    achievements[i] = prevAchievement.getInt(i);
                } else
                    achievements[i] = 0;
            }

            // record achievement
            int optionIndex = option.index;
            achievements[optionIndex] = cycle;

            JSONArray writeAchievement = new JSONArray();
            for (int i = 0; i < optionsCount; i++)
                writeAchievement.put(achievements[i]);

            ps.putEncryptedString(PreferenceStore.SecureKey.ACHIEVEMENTS_SECURED, writeAchievement.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A fixed bar height above the input's height collapses to the input's height; any other
     * value, WRAP_CONTENT (-2) included, becomes wrap-content.
     */
    private void toggleInputHeight() {
        int mDefaultHeight = tvChat.getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
        if(params.height > mDefaultHeight) {
            params.height = mDefaultHeight;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        bottomContainer.setLayoutParams(params);

        recyclerView.scrollToPosition(messages.size() - 1);
    }

    /**
     * Sets the bar to 45 dp while nothing is picked, or to the input's current height once a
     * caption is shown, then scrolls to the newest line, or to position 0 on an empty list.
     */
    private void updateInputHeight() {
        int mDefaultHeight = ImageUtils.dpToPx(this, 45);
        if(!tvChat.getText().equals("")) {
            mDefaultHeight = tvChat.getHeight();
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomContainer.getLayoutParams();
        params.height = mDefaultHeight;
        bottomContainer.setLayoutParams(params);

        recyclerView.scrollToPosition(messages.size() == 0 ? 0 : messages.size() - 1);
    }

    /**
     * FLAG_IMMUTABLE exists from API 23, and Android 12 and later require every PendingIntent to
     * state its mutability.
     */
    private int alarmPendingFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * The finish button on the end panel shows the ending result.
     */
    @OnClick(R.id.btn_finish)
    protected void onFinishClick() {
        showResultDialog();
    }

    /**
     * Unregisters the receiver registered in onResume. A reply still being waited for is handed to
     * an alarm, because resumed now stops the in-app runnable.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        unregisterReceiver(chatReceiver);
        if(awaitingReply) scheduleFinishAlarm();
    }

    /**
     * Schedules the due reply only when the latest row is a player answer and currentMessage has
     * type 1. The time is that row's date plus 1000 ms plus the node's delay; for example, an
     * answer at T with delay 30000 fires at T + 31000.
     */
    private void scheduleFinishAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        ChatHistory lastHistory = ChatHistory.findLatestByCycleAndChatUserId(cycle, userId, realm);
        if(currentMessage == null || lastHistory == null || lastHistory.getAnswer() <= 0 ||
                currentMessage.getType() != 1) {
            return;
        }

        calendar.setTime(new Date(lastHistory.getDate() + 1000 + currentMessage.getDelay()));
        if(alarmManager != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), buildAlarmIntent());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), buildAlarmIntent());
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), buildAlarmIntent());
            }
        }
    }

    /**
     * Falls back to Chat 1 when no node is current. Because it matches every other alarm intent of
     * this screen, restartChat can cancel whatever alarm is pending with it.
     */
    private PendingIntent buildAlarmIntent() {
        if(currentMessage == null) {
            currentMessage = Chat.findById(1, realm);
        }

        Intent notifServiceIntent = new Intent(this, AlarmNotifService.class);
        notifServiceIntent.putExtra("Chat.id", currentMessage.getId());
        notifServiceIntent.putExtra("Chat.cycle", cycle);
        notifServiceIntent.putExtra("Notification Type", 1);
        notifServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getService(this, 1,
                notifServiceIntent, alarmPendingFlags());
    }

    /**
     * Each dialog is rebuilt on every resume, unless an older one is still showing, and the
     * receiver listens only while the screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        createResultDialog();
        createResetDialog();
        createUpgradeDialog();
        createRestartDialog();
        registerReceiver(chatReceiver, new IntentFilter("NotificationNewChat"));
    }

    /**
     * Frees the pop sound, drops pending ad retries, destroys both ad instances and dismisses
     * every dialog, so none of them outlives the activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(popSound != null) {
            popSound.release();
            popSound = null;
        }
        retryHandler.removeCallbacksAndMessages(null);
        if(interstitialAd != null) interstitialAd.destroy();
        if(rewardedAd != null) rewardedAd.destroy();
        for(Dialog dialog : new Dialog[] {resultDialog, resetDialog, loadDialog, upgradeDialog}) {
            if(dialog != null) dialog.dismiss();
        }
    }

    /**
     * Two-step confirmation. The first yes sets resetStage to 1 and asks again; the second logs
     * the reset and opens the restart picker, limited to the highest saved load point. No logs
     * content_type -1 or -2 depending on the step, then goes back to step 0.
     */
    protected void createResetDialog() {
        if(resetDialog != null && resetDialog.isShowing()) return;
        resetDialog = new Dialog(this);
        resetDialog.setContentView(R.layout.layout_dialog_confirmation);
        resetDialog.setCancelable(true);

        Button yesButton = resetDialog.findViewById(R.id.btn_yes);
        Button noButton = resetDialog.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resetStage == 0) {
                    resetDialog.dismiss();
                    resetStage = 1;
                    showResetConfirm();
                } else {
                    resetStage = 0;

                    Bundle bundle = new Bundle();
                    bundle.putInt("content_type", 2);
                    // The logged location is the id of the last list item, or 0 when at most one
                    // item is shown.
                    if(messages.size() > 1) {
                        bundle.putInt("location", messages.get(messages.size() - 1).getId());
                    } else {
                        bundle.putInt("location", 0);
                    }
                    firebaseAnalytics.logEvent("RESET_ACTION", bundle);

                    PreferenceStore ps = PreferenceStore.getInstance(ChatDetailActivity.this);
                    String loadProgress = ps.getRawString(PreferenceStore.SecureKey.LOAD_CHAT);
                    // From a stored "save-N", N becomes the highest point offered; with nothing
                    // stored, only point 0 is offered.
                    if(loadProgress != null && loadProgress.split("-").length > 1) {
                        String rawProgress = loadProgress.split("-")[1];
                        int currentProgress = Integer.parseInt(rawProgress);
                        showRestartPicker(currentProgress);
                    } else {
                        showRestartPicker(0);
                    }
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(resetStage == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_type", -1);
                    if(messages.size() > 1) {
                        bundle.putInt("location", messages.get(messages.size() - 1).getId());
                    } else {
                        bundle.putInt("location", 0);
                    }
                    firebaseAnalytics.logEvent("RESET_ACTION", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_type", -2);
                    if(messages.size() > 1) {
                        bundle.putInt("location", messages.get(messages.size() - 1).getId());
                    } else {
                        bundle.putInt("location", 0);
                    }
                    firebaseAnalytics.logEvent("RESET_ACTION", bundle);
                }

                resetStage = 0;
                if(resetDialog != null) {
                    resetDialog.dismiss();
                }
            }
        });
    }

    /**
     * The nine radios map one to one to load points 0 to 8; with none checked the restart uses 0.
     */
    protected void createRestartDialog() {
        if(loadDialog != null && loadDialog.isShowing()) return;
        loadDialog = new Dialog(this);
        loadDialog.setContentView(R.layout.layout_dialog_load);
        loadDialog.setCancelable(true);

        RadioGroup radioGroup = loadDialog.findViewById(R.id.radiogroup_options);
        radioButtons = new RadioButton[9];
        radioButtons[0] = loadDialog.findViewById(R.id.radio_0);
        radioButtons[1] = loadDialog.findViewById(R.id.radio_1);
        radioButtons[2] = loadDialog.findViewById(R.id.radio_2);
        radioButtons[3] = loadDialog.findViewById(R.id.radio_3);
        radioButtons[4] = loadDialog.findViewById(R.id.radio_4);
        radioButtons[5] = loadDialog.findViewById(R.id.radio_5);
        radioButtons[6] = loadDialog.findViewById(R.id.radio_6);
        radioButtons[7] = loadDialog.findViewById(R.id.radio_7);
        radioButtons[8] = loadDialog.findViewById(R.id.radio_8);

        Button restartButton = (Button) loadDialog.findViewById(R.id.btn_restart);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int radioButtonId = radioGroup.getCheckedRadioButtonId();

                startPoint = 0;
                switch(radioButtonId) {
                    case R.id.radio_0: startPoint = 0; break;
                    case R.id.radio_1: startPoint = 1; break;
                    case R.id.radio_2: startPoint = 2; break;
                    case R.id.radio_3: startPoint = 3; break;
                    case R.id.radio_4: startPoint = 4; break;
                    case R.id.radio_5: startPoint = 5; break;
                    case R.id.radio_6: startPoint = 6; break;
                    case R.id.radio_7: startPoint = 7; break;
                    case R.id.radio_8: startPoint = 8; break;
                }

                // Counts visible radios from the top until the first hidden one, which gives the
                // number of load points offered.
                int total = 0;
                for(RadioButton rb: radioButtons) {
                    if(rb.getVisibility() == View.GONE) break;
                    total++;
                }

                Bundle bundle = new Bundle();
                bundle.putInt("destination", startPoint);
                bundle.putInt("quantity", total);
                firebaseAnalytics.logEvent("SELECT_RESET", bundle);

                restartChat();
            }
        });
    }

    /**
     * Shows radios 0 to maxPlayed and hides the rest; for example, 3 leaves points 0 to 3.
     * maxPlayed must be at most 8 to fit the nine radios.
     */
    private void showRestartPicker(int maxPlayed) {
        for(int i=0; i<=maxPlayed; i++) {
            radioButtons[i].setVisibility(View.VISIBLE);
        }

        for(int i=maxPlayed+1; i<radioButtons.length; i++) {
            radioButtons[i].setVisibility(View.GONE);
        }

        loadDialog.show();
    }

    /**
     * Fills the shared reset dialog for the current step and logs content_type 0 for the first
     * question or 1 for the second.
     */
    private void showResetConfirm() {
        TextView confirmTitle = resetDialog.findViewById(R.id.tv_desc);
        Button yesButton = resetDialog.findViewById(R.id.btn_yes);
        Button noButton = resetDialog.findViewById(R.id.btn_no);

        if(resetStage == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", 0);
            if(messages.size() > 1) {
                bundle.putInt("location", messages.get(messages.size() - 1).getId());
            } else {
                bundle.putInt("location", 0);
            }
            firebaseAnalytics.logEvent("RESET_ACTION", bundle);

            confirmTitle.setText(getString(R.string.reset_confirmation));
            yesButton.setText(getString(R.string.yes));
            noButton.setText(getString(R.string.no));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("content_type", 1);
            if(messages.size() > 1) {
                bundle.putInt("location", messages.get(messages.size() - 1).getId());
            } else {
                bundle.putInt("location", 0);
            }
            firebaseAnalytics.logEvent("RESET_ACTION", bundle);

            confirmTitle.setText(getString(R.string.reset_confirmation_2));
            yesButton.setText(getString(R.string.definitely_yes));
            noButton.setText(getString(R.string.cancel));
        }
        resetDialog.show();
    }

    /**
     * Starts the next cycle: stores cycle + 1, clears the fast-forward and checkpoint flags,
     * deletes every profile status, cancels the pending alarm, and relaunches with the chosen
     * start. When ads apply and an interstitial is ready, the relaunch waits for onAdHidden with
     * pendingAdAction 0.
     */
    private void restartChat() {
        prefs.putBoolean(Preferences.PrefKey.FAST_FORWARD, false);
        prefs.putInt(Preferences.PrefKey.CHAT_CYCLE, this.cycle+1);
        prefs.putBoolean(Preferences.PrefKey.LOAD_CHECKPOINT, false);

        RealmResults<ChatStatus> statuses = ChatStatus.queryAllByDate(realm);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting managed results has to happen inside a transaction.
                statuses.deleteAllFromRealm();
            }
        });

        PendingIntent contentIntent = buildAlarmIntent();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null)
            alarmManager.cancel(contentIntent);

        // The current intent is reused, so the name, image, userId and record extras carry over
        // while cycle and start are replaced.
        nextIntent = getIntent();
        nextIntent.putExtra("cycle", cycle + 1);
        nextIntent.putExtra("start", startPoint);

        if(shouldShowAd() && interstitialAd != null && interstitialAd.isReady()) {
            pendingAdAction = 0;
            interstitialAd.showAd();
        } else {
            this.finish();
            // The relaunched screen finds no history for the new cycle and takes the fresh-start
            // path in onCreate.
            startActivity(nextIntent);
        }
    }

    /**
     * Interstitials apply only once SHOW_AD has a value, which on this screen is written after a
     * rewarded ad, and only while the stored IAP value is not the pro id.
     */
    protected boolean shouldShowAd() {
        PreferenceStore ps = PreferenceStore.getInstance(this);
        String iap = ps.getString(PreferenceStore.SecureKey.IAP_SECURED);
        return ps.getString(PreferenceStore.SecureKey.SHOW_AD) != null
                && (iap == null || !iap.equals("salahsambung.pro"));
    }

    /**
     * Inserts six profile statuses on consecutive days starting six days ago, each later one
     * shifted by random hours and minutes. Two are type 1 entries carrying album keys; the rest
     * are type 0 text posts.
     */
    private void seedDemoConversation() {
        // start point, seed album and stories
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -6);
        ChatStatus chatStatus = new ChatStatus(0, R.drawable.profile_picture, "Cowok itu emang dasarnya tukang bohong ya, ya udah lah…", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR, ImageUtils.randomInt(0,5));
        calendar.add(Calendar.MINUTE, ImageUtils.randomInt(0,54));
        ChatStatus chatStatus1 = new ChatStatus(0, R.drawable.profile_picture, "Habis nonton Ki Mi No Nawa, sedih banget :(", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR, ImageUtils.randomInt(0,5));
        calendar.add(Calendar.MINUTE, ImageUtils.randomInt(0,54));
        ChatStatus chatStatus2 = new ChatStatus(1, R.drawable.profile_picture, "buka-album-homepage-1", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR, ImageUtils.randomInt(0,5));
        calendar.add(Calendar.MINUTE, ImageUtils.randomInt(0,54));
        ChatStatus chatStatus3  = new ChatStatus(0, R.drawable.profile_picture, "Foto foto di tempat magang :D", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR, ImageUtils.randomInt(0,5));
        calendar.add(Calendar.MINUTE, ImageUtils.randomInt(0,54));
        ChatStatus chatStatus4 = new ChatStatus(1, R.drawable.profile_picture, "buka-album-homepage-2", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.add(Calendar.HOUR, ImageUtils.randomInt(0,5));
        calendar.add(Calendar.MINUTE, ImageUtils.randomInt(0,54));
        ChatStatus chatStatus5 = new ChatStatus(0, R.drawable.profile_picture, "Dateng paling pagi belum ada siapa-siapa :)", calendar.getTime());

        realm.beginTransaction();
        realm.insertOrUpdate(chatStatus);
        realm.insertOrUpdate(chatStatus1);
        realm.insertOrUpdate(chatStatus2);
        realm.insertOrUpdate(chatStatus3);
        realm.insertOrUpdate(chatStatus4);
        realm.insertOrUpdate(chatStatus5);
        realm.commitTransaction();
    }

    /**
     * Offers three ways past a locked option: buying the pro unlock, watching a rewarded ad, or
     * going back. The buy and back buttons log CHAT_ACTION with content_type 1 and -1.
     */
    protected void createUpgradeDialog() {
        if(upgradeDialog != null && upgradeDialog.isShowing()) return;
        upgradeDialog = new Dialog(this);
        upgradeDialog.setContentView(R.layout.layout_dialog_upgrade);
        upgradeDialog.setCancelable(true);

        Button applovinButton = (Button) upgradeDialog.findViewById(R.id.btn_upgrade);
        applovinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(upgradeDialog != null) {
                    upgradeDialog.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putInt("content_type", 1);
                    firebaseAnalytics.logEvent("CHAT_ACTION", bundle);
                    launchProPurchase();
                }
            }
        });

        Button playButton = (Button) upgradeDialog.findViewById(R.id.btn_continue_ad);
        playButton.setOnClickListener(view -> {
            if(upgradeDialog != null) {
                // A ready rewarded ad is shown and onUserRewarded unlocks the options; otherwise a
                // new load starts and the player is asked to try again later.
                if(rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                } else {
                    loadRewardedAd();
                    Toast.makeText(ChatDetailActivity.this, "Gagal memuat iklan. Silakan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                }
            }
        });

        TextView backButton = (TextView) upgradeDialog.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(upgradeDialog != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("content_type", -1);
                    firebaseAnalytics.logEvent("CHAT_ACTION", bundle);

                    upgradeDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the Play purchase screen for the pro SKU; its result comes back in onPurchasesUpdated.
     */
    private void launchProPurchase() {
        SkuDetails skuDetails = purchases.get(this.proProductId);
        if(skuDetails != null)  {
            BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
            flowParams.setSkuDetails(skuDetails);
            BillingFlowParams params = flowParams.build();
            billingClient.launchBillingFlow(ChatDetailActivity.this, params);
        }
    }

    /**
     * Fetches the details of the single in-app product and keys them by SKU for launchProPurchase.
     */
    private void queryProducts() {
        List<String> skuList = new ArrayList<>();
        skuList.add(proProductId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == 0
                    && skuDetailsList != null) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    purchases.put(skuDetails.getSku(), skuDetails);
                }
            }
        });

    }

    /**
     * This activity receives both purchase updates and the connection result; pending purchases
     * are enabled on the builder before it is built.
     */
    private void initBilling() {
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(ChatDetailActivity.this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        billingClient.startConnection(ChatDetailActivity.this);
    }

    /**
     * MAX is set as the mediation provider before the SDK initializes, and both ad types start
     * loading only after initialization completes.
     */
    private void initAds() {
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                loadInterstitial();
                loadRewardedAd();
            }
        });
    }

    /**
     * Creates a new interstitial instance with its listener and starts loading it. Failed loads
     * retry after 2^min(6, retries) seconds.
     */
    private void loadInterstitial() {
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                interstitialRetries = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Toast.makeText(ChatDetailActivity.this, getString(R.string.error_load_ad, error.getCode()), Toast.LENGTH_LONG).show();

                interstitialRetries++;
                // For example, the third failure in a row waits 2^3 = 8 s, and from the sixth
                // failure on the wait stays at 64 s.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitialRetries)));
                retryHandler.postDelayed(() -> interstitialAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            // With pendingAdAction 0 this screen finishes and starts the prepared relaunch; if
            // nextIntent was never built, the current intent gets the stored CHAT_CYCLE and
            // startPoint. With any other value only the chat counter is reset.
            @Override
            public void onAdHidden(final MaxAd ad) {
                interstitialAd.loadAd(); // Preload the next interstitial ad
                if(pendingAdAction == 0) {
                    ChatDetailActivity.this.finish();
                    if(nextIntent == null) {
                        nextIntent = getIntent();
                        nextIntent.putExtra("cycle", prefs.getInt(Preferences.PrefKey.CHAT_CYCLE));
                        nextIntent.putExtra("start", startPoint);
                    }
                    startActivity(nextIntent);
                } else {
                    resetChatCount();
                    interstitialAd.loadAd();
                }
            }

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // a restart held back for the ad goes on without it
                if(pendingAdAction == 0) onAdHidden(ad);
                else interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Rewarded ad with the same backoff as the interstitial. It reloads after each hide or failed
     * display, so one is ready for the next locked option.
     */
    private void loadRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                rewardedRetries = 0;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Toast.makeText(ChatDetailActivity.this, getString(R.string.error_load_ad, error.getCode()), Toast.LENGTH_LONG).show();

                rewardedRetries++;
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, rewardedRetries)));
                retryHandler.postDelayed(() -> rewardedAd.loadAd(), delayMillis);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onRewardedVideoStarted(final MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(final MaxAd ad) {}

            // Writing SHOW_AD here also makes interstitials eligible through shouldShowAd. The
            // unlock itself is the rewardUnlocked field, and showOptions redraws the lock icons.
            @Override
            public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                PreferenceStore ps = PreferenceStore.getInstance(ChatDetailActivity.this);
                ps.putEncryptedString(PreferenceStore.SecureKey.SHOW_AD, "true");

                rewardUnlocked = true;
                upgradeDialog.dismiss();
                showOptions();
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                rewardedAd.loadAd();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                rewardedAd.loadAd();
            }
        });
        rewardedAd.loadAd();
    }
}
