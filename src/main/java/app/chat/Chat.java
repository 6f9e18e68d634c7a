/*
 * Chat messages are stored in Realm as one row per message, keyed by id and grouped by userId. The
 * JSON constructor fills a row from a JSON object: pid and name become id and text. Tag strings
 * are sorted into end, album, update, delay, notif, move, save, load and changePp, and up to three
 * links become the A/B/C options with their captions. Static finders look rows up by id, user,
 * load or notif value. The two delay methods turn a notif or move tag into milliseconds until a
 * set hour tomorrow.
 */
package app.chat;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

import app.storage.ImageUtils;

public class Chat extends RealmObject {

    /**
     * Primary key, so id identifies a single stored row; the JSON constructor takes it from the
     * object's "pid".
     */
    @PrimaryKey
    public int id;
    public int userId;
    public String text;
    public int type;
    /**
     * Chat ids of up to three reply options, filled from links 0, 1 and 2; each stays 0 when its
     * link is absent.
     */
    public int optA;
    public int optB;
    public int optC;
    public String optACaption;
    public String optBCaption;
    public String optCCaption;
    public String end;
    public String album;
    public String update;
    public String move;
    /**
     * Milliseconds, computed from the seconds in a delay tag.
     */
    public long delay;
    /**
     * Numbers parsed from save- and load- tags; each stays 0 when no such tag is present.
     */
    public int save;
    public int load;

    public String changePp;
    public String notif;

    @Ignore
    public int priority;
    /**
     * Not persisted: only the three-argument constructor sets it, and toString prints it.
     */
    @Ignore
    public long date;

    /**
     * Realm needs a public no-argument constructor to create instances; the other constructors
     * only fill fields on an unmanaged object.
     */
    public Chat() {

    }

    /**
     * Looks up by the primary key; Realm's findFirst returns null when no row matches.
     */
    public static Chat findById(int id, Realm realm) {
        RealmQuery<Chat> query = realm.where(Chat.class);
        query.equalTo("id", id);
        return query.findFirst();
    }

    // find all chats by user id, sorted by id
    public static RealmResults<Chat> findAllByUserId(int userId, Realm realm) {
        RealmQuery<Chat> query = realm.where(Chat.class);
        query.equalTo("userId", userId);
        return query.findAllSorted("id", Sort.ASCENDING);
    }

    /**
     * Returns a Chat whose load equals the argument, or null if there is none. With several
     * matches the query sets no order, so which one comes back isn't fixed.
     */
    public static Chat findFirstByLoad(int load, Realm realm) {
        RealmQuery<Chat> query = realm.where(Chat.class);
        query.equalTo("load", load);
        return query.findFirst();
    }

    /**
     * Same as findFirstByLoad, matching on the notif tag string.
     */
    public static Chat findFirstByNotif(String notif, Realm realm) {
        RealmQuery<Chat> query = realm.where(Chat.class);
        query.equalTo("notif", notif);
        return query.findFirst();
    }

    // milliseconds from now until the notif tag's hour tomorrow
    public long getNotifDelay() {
        // dateNow is read before the Calendar, so the result also includes the few milliseconds
        // between the two reads.
        Date dateNow = new Date();
        Calendar calendar = Calendar.getInstance();

        Timber.d("date now = %s", calendar.getTime());

        // Moves to tomorrow and zeroes the minutes. Seconds and milliseconds keep their current
        // values, so a target comes out as 14:00:37 rather than 14:00:00.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.MINUTE, 0);

        Timber.d("date day after = %s", calendar.getTime());

        // notif must be non-null, because switching on a null String throws NullPointerException.
        // Example: at 15:30:20 with "notif-hari-ke-3", tomorrow 14:00:20 is 22.5 hours away,
        // 81,000,000 ms. A tag matching no case keeps the current hour, so at 15:30 the delay is
        // 23.5 hours.
        switch (getNotif()) {
            case "notif-hari-ke-2":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;

            case "notif-hari-ke-3":
                calendar.set(Calendar.HOUR_OF_DAY, 14);
                break;

            case "notif-hari-ke-4":
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            case "notif-hari-ke-6":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;

            case "notif-hari-ke-7":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;
        }

        Timber.d("date set = %s", calendar.getTime());

        return calendar.getTime().getTime() - dateNow.getTime();
    }

    // milliseconds from now until the move tag's hour tomorrow
    public long getMoveDelay() {
        Date dateNow = new Date();
        Calendar calendar = Calendar.getInstance();

        Timber.d("date now = %s", calendar.getTime());

        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.MINUTE, 0);

        Timber.d("date day after = %s", calendar.getTime());

        // Same steps as getNotifDelay, driven by the move tag. Each of the three listed tags
        // resolves to 10:00 tomorrow, and move must be non-null for the switch.
        switch (getMove()) {

            case "move-selesai-hari-ke-4":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;
            case "move-selesai-hari-ke-5":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;
            case "move-selesai-inya-2":
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                break;

        }

        Timber.d("date set = %s", calendar.getTime());

        return calendar.getTime().getTime() - dateNow.getTime();
    }

    @Override
    public String toString() {
        // Prints text under the label "chat", and leaves out album, update, move, delay, load,
        // changePp and notif.
        return "Chat{" +
                "id=" + getId() +
                ", userId=" + getUserId() +
                ", chat='" + getText() + '\'' +
                ", type=" + getType() +
                ", optA=" + getOptA() +
                ", optB=" + getOptB() +
                ", optC=" + getOptC() +
                ", optACaption='" + getOptACaption() + '\'' +
                ", optBCaption='" + getOptBCaption() + '\'' +
                ", optCCaption='" + getOptCCaption() + '\'' +
                ", end='" + getEnd() + '\'' +
                ", date=" + date +
                ", save=" + getSave() +
                '}';
    }

    /**
     * Leaves id, userId and the options at their defaults (0 or null).
     */
    public Chat(String text, int type) {
        setText(text);
        setType(type);
    }

    public Chat(String text, int type, long date) {
        setText(text);
        setType(type);
        this.date = date;
    }

    public Chat(JSONObject object, int userId) {

        try {
            setId(ImageUtils.optInt(object, "pid"));
            setUserId(userId);
            setText(ImageUtils.optString(object, "name"));

            // type is optional, defaults to 1
            if (object.has("type")) {
                setType(ImageUtils.optInt(object, "type"));
            } else {
                setType(1);
            }
            // Each tag goes to the first branch whose substring it contains, so order matters: a
            // tag holding both "End" and "album" sets only end, and "save-" is tested before
            // "load-". A later tag of the same kind overwrites an earlier one. The delay, save and
            // load branches cut at fixed offsets, which assume the tag starts with its prefix.
            if (object.has("tags")) {
                JSONArray tagsArray = object.getJSONArray("tags");
                for (int j = 0; j < tagsArray.length(); j++) {
                    if (tagsArray.getString(j).contains("End")) {
                        setEnd(tagsArray.getString(j));

                    } else if (tagsArray.getString(j).contains("album")) {
                        // An album tag is stored as the update value too, so getUpdate() is set
                        // for album tags as well.
                        setAlbum(tagsArray.getString(j));
                        setUpdate(tagsArray.getString(j));
                    } else if (tagsArray.getString(j).contains("update-")) {
                        setUpdate(tagsArray.getString(j));
                    } else if (tagsArray.getString(j).contains("delay-")) {
                        String tag = tagsArray.getString(j);
                        // Drops the six characters of "delay-" and the last character, then reads
                        // seconds: "delay-5s" gives 5, stored as 5000 ms. The product is computed
                        // in int, so it is exact only up to 2,147,483 seconds. A non-numeric
                        // middle throws NumberFormatException, which the JSONException catch does
                        // not handle, so it propagates.
                        int delay = Integer.parseInt(tag.substring(6,
                                                                   tag.length() - 1));
                        setDelay(delay * 1000);
                    } else if (tagsArray.getString(j).contains("notif-")) {
                        setNotif(tagsArray.getString(j));
                    } else if (tagsArray.getString(j).contains("move-")) {
                        setMove(tagsArray.getString(j));
                    } else if (tagsArray.getString(j).contains("save-")) {
                        String tag = tagsArray.getString(j);
                        Timber.d("ChatTagging tag = %s", tag.substring(5, tag.length()));
                        // Offset 5 skips "save-", so "save-3" gives 3.
                        setSave(Integer.parseInt(tag.substring(5, tag.length())));
                    } else if (tagsArray.getString(j).contains("load-")) {
                        String tag = tagsArray.getString(j);
                        Timber.d("ChatTagging tag = %s", tag);
                        // Offset 5 skips "load-", which has the same length as "save-".
                        setLoad(Integer.parseInt(tag.substring(5, tag.length())));
                    } else if (tagsArray.getString(j).contains("ganti-pp")) {
                        setChangePp(tagsArray.getString(j));
                    }
                }
            }
            // Only links 0, 1 and 2 are read, in array order, as options A, B and C. Extra links
            // are ignored, and a missing one leaves its option at 0 and its caption null.
            if (object.has("links")) {
                JSONArray linksArray = object.getJSONArray("links");
                for (int i = 0; i < linksArray.length(); i++) {
                    JSONObject linksObject = linksArray.getJSONObject(i);
                    switch (i) {
                        case 0:
                            setOptA(ImageUtils.optInt(linksObject, "pid"));
                            setOptACaption(ImageUtils.optString(linksObject,
                                                                "name"));
                            break;
                        case 1:
                            setOptB(ImageUtils.optInt(linksObject, "pid"));
                            setOptBCaption(ImageUtils.optString(linksObject,
                                                                "name"));
                            break;
                        case 2:
                            setOptC(ImageUtils.optInt(linksObject, "pid"));
                            setOptCCaption(ImageUtils.optString(linksObject,
                                                                "name"));
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the failing step, and fields set before it keep their values, so
            // the Chat may be only partly filled.
            e.printStackTrace();
        }
    }

    public String getNotif() {
        return notif;
    }

    public int getUserId() {
        return userId;
    }

    public String getAlbum() {
        return album;
    }

    public void setOptA(int optA) {
        this.optA = optA;
    }

    public void setNotif(String notif) {
        this.notif = notif;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public int getOptB() {
        return optB;
    }

    public int getLoad() {
        return load;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public String getOptBCaption() {
        return optBCaption;
    }

    public int getOptC() {
        return optC;
    }

    public void setChangePp(String changePp) {
        this.changePp = changePp;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getSave() {
        return save;
    }

    public String getText() {
        return text;
    }

    public void setEnd(String end) {
        this.end = end;
    }


    public int getId() {
        return id;
    }

    public String getMove() {
        return move;

    }

    public int getType() {
        return type;
    }

    public int getOptA() {
        return optA;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOptCCaption() {
        return optCCaption;
    }

    public long getDelay() {
        return delay;
    }

    public String getChangePp() {
        return changePp;
    }

    public String getUpdate() {
        return update;
    }

    public void setAlbum(String album) {
        this.album = album;
    }


    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOptCCaption(String optCCaption) {
        this.optCCaption = optCCaption;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public void setOptC(int optC) {
        this.optC = optC;
    }

    public void setOptACaption(String optACaption) {
        this.optACaption = optACaption;
    }

    public String getOptACaption() {
        return optACaption;
    }

    public String getEnd() {
        return end;
    }

    public void setOptB(int optB) {
        this.optB = optB;
    }

    public void setOptBCaption(String optBCaption) {
        this.optBCaption = optBCaption;
    }
}
