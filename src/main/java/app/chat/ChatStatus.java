/*
 * Persists chat status entries through Realm and supplies the text and reply options shown for a
 * tag. Stored rows carry a type, an avatar number, a date, a tag and an unread count.
 * queryAllByDate lists them newest first, and findFirstByTag fetches one by exact tag. The static
 * helpers need no database: getUpdateText turns an "update-" tag into a fixed sentence from
 * updateTexts, and getResponseOptions reads image URLs from a Gallery entry with the same key.
 */
package app.chat;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

/**
 * Extending RealmObject makes the public fields columns of a Realm table, so the field names used
 * as strings in the queries below ("date", "tag") must keep matching them.
 */
public class ChatStatus extends RealmObject {

  public int type;
  public int avatar;
  public Date date;
  public String tag;
  public int unreadCount;

  /**
   * Position matters: getUpdateText reads this array by fixed indexes 0 to 29, so inserting or
   * reordering entries changes which tag gets which sentence.
   */
  private static final String[] updateTexts = new String[] {
      "Ini kok aneh banget ya\u2026",
      "Bingung gua\u2026.",
      "Asiiik, surprisenya berhasilll :D",
      "Yaaahh\u2026surprisenya gagal \uf04c",
      "Ada orang bohong, parah\u2026",
      "Ketemu anak lucuu :D",
      "Foto kemarinn, dibilang cantiiikk ^^",
      "Jadi keinget lagi deh cerita itu\u2026 sedih \uf04c",
      "Foto di kapeeee :D",
      "ngerti beneran ga sih anak ini???",
      "ternyata cowok plin plan\u2026hedehhh\u2026",
      "malesin banget ngobrolnya\u2026.",
      "Yah\u2026ga nyambung ya\u2026",
      "Wah\u2026jangan jangan beneran\u2026 :o",
      "Lari pagiii! Akhirnya bisa 5k lagi! #jangankasihkendor",
      "Lucu banget sihhh ^^ gampang dikibulin :P",
      "Kok bisa kena karma sih :(",
      "Hari yang aneh....",
      "Ga nyangka...besok bakal balik lagi ke tempat itu :(",
      "Hihihi...ternyata kita sehati yah ^^",
      "kok gw kayak dipermainkan gini sih...",
      "hmmm...terakhir ke sini kapan yah...",
      "hari yang mengerikan...takut >.<",
      "WAIT WHAT? Udah punya PACAR? :(",
      "Thank you ya... udah nemenin aku terus... Cuma bisa bilang, semoga yang terbaik buat kamu sama dia... :(",
      "ngapain sih ngurusin urusan orang? Ga ada kerjaan ya?",
      "ternyata sama aja ama yg lain, sedih :( terlanjur berharap...",
      "pliss percaya sama aku... :(",
      "Dibalessss!",
      "kaya film aja ^^ akhirnya selesai semuanyaaa, i\u2019m very happy to be with you :)"
  };

  /**
   * Sorts on the date column in descending order, so the most recent status comes first; the
   * results belong to the given realm, which must stay open while they are read.
   */
  public static RealmResults<ChatStatus> queryAllByDate(Realm realm) {
    return realm.where(ChatStatus.class).findAllSorted("date", Sort.DESCENDING);
  }

  /**
   * Queries existing ChatStatus rows on the "tag" field and returns whatever findFirst() yields.
   */
  public static ChatStatus findFirstByTag(String tag, Realm realm) {
    // Matching uses equalTo, so the tag must be equal exactly; the query has no sort, so with
    // several rows sharing a tag the one returned is not chosen by date.
    RealmQuery<ChatStatus> query = realm.where(ChatStatus.class);
    query.equalTo("tag", tag);
    return query.findFirst();
  }

  public static String[] getResponseOptions(String tag) {
    // A missing Gallery entry gives an empty array rather than null, so callers can loop over the
    // result directly; otherwise the entry's imageUrls array itself is returned.
    Gallery data = Gallery.findByKey(tag);
    if (data == null) return new String[0];
    return data.imageUrls;
  }

  public static String getUpdateText(String tag) {
    // Each known tag maps to one index of updateTexts, e.g. "update-gagal" returns updateTexts[3];
    // a null tag throws NullPointerException, as any String switch does.
    switch (tag) {
      case "update-curiga":
        return updateTexts[0];
      case "update-bingung":
        return updateTexts[1];
      case "update-berhasil":
        return updateTexts[2];
      case "update-gagal":
        return updateTexts[3];
      case "update-ngaku":
        return updateTexts[4];
      case "update-pamit":
        return updateTexts[5];
      case "update-foto-1":
        return updateTexts[6];
      case "update-terbayang":
        return updateTexts[7];
      case "update-foto-2":
        return updateTexts[8];
      case "update-badminton":
        return updateTexts[9];
      case "update-plin-plan":
        return updateTexts[10];
      case "update-males":
        return updateTexts[11];
      case "update-ga-nyambung":
        return updateTexts[12];
      case "update-your-name":
        return updateTexts[13];
      case "update-lari-pagi":
        return updateTexts[14];
      case "update-bohong-lari":
        return updateTexts[15];
      case "update-kena-karma":
        return updateTexts[16];
      case "update-hari-aneh":
        return updateTexts[17];
      case "update-kembali-kesana":
        return updateTexts[18];
      case "update-kita-sehati":
        return updateTexts[19];
      case "update-dipermainkan":
        return updateTexts[20];
      case "update-kapan-ya":
        return updateTexts[21];
      case "update-hari-mengerikan":
        return updateTexts[22];
      case "update-punya-pacar":
        return updateTexts[23];
      case "update-semoga-bahagia":
        return updateTexts[24];
      case "update-inya-kontak":
        return updateTexts[25];
      case "update-sama-aja":
        return updateTexts[26];
      case "update-plis-percaya":
        return updateTexts[27];
      case "update-dibalas":
        return updateTexts[28];
      case "update-happy-ending":
        return updateTexts[29];
      // Unknown tags, including ones without the update- prefix, come back unchanged, so the
      // caller shows the raw tag as its text.
      default:
        return tag;
    }
  }

  @Override
  public String toString() {
    return "Status{" +
        "type=" + getType() +
        ", avatar='" + getAvatar() + '\'' +
        ", date=" + getDate() +
        ", tag='" + getTag() + '\'' +
        '}';
  }

  /**
   * Realm needs a public no-argument constructor to build instances when reading rows.
   */
  public ChatStatus() {}

  /**
   * Stamps the status with the current time; unreadCount stays 0 here and in the next constructor.
   */
  public ChatStatus(int type, int avatar, String tag) {
    setType(type);
    setAvatar(avatar);
    setDate(new Date());
    setTag(tag);
  }

  public ChatStatus(int type, int avatar, String tag, Date date) {
    setType(type);
    setAvatar(avatar);
    setDate(date);
    setTag(tag);
  }

  public ChatStatus(int type, int avatar, String tag, Date date, int unreadCount) {
    setType(type);
    setAvatar(avatar);
    setDate(date);
    setTag(tag);
    this.unreadCount = unreadCount;
  }

  public void setAvatar(int avatar) {
    this.avatar = avatar;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public int getAvatar() {
    return avatar;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Date getDate() {
    return date;
  }

  public String getTag() {
    return tag;
  }
}
