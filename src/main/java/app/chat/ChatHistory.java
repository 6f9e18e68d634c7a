/*
 * Stores chat progress as Realm rows keyed by a global sequence number, with the chat's id and
 * user, an answer value, a timestamp and a read flag, all tagged with a cycle. Callers take a key
 * from nextSeq before building a row. The finders then return one user's rows of a cycle in seq
 * order, that user's newest row, or the row for a given chat.
 */
package app.chat;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.PrimaryKey;

public class ChatHistory extends RealmObject {

    @PrimaryKey
    public int seq;

    public int cycle;
    public int chatId;
    public int chatUserId;
    public int answer;
    public boolean read;
    public long date;

    public ChatHistory() {
    }

    // find all chat histories by cycle and chat user id, sorted by seq
    public static RealmResults<ChatHistory> findAllByCycleAndChatUserId(int cycle, int chatUserId, Realm realm) {
        RealmQuery<ChatHistory> query = realm.where(ChatHistory.class);
        query.equalTo("cycle", cycle);
        query.equalTo("chatUserId", chatUserId);
        return query.findAllSorted("seq", Sort.ASCENDING);
    }

    /**
     * Returns a row for this chat in the cycle, or null. If the chat appears more than once, the
     * query sets no order.
     */
    public static ChatHistory findFirstByCycleAndChatId(int cycle, int chatId, Realm realm) {
        RealmQuery<ChatHistory> query = realm.where(ChatHistory.class);
        query.equalTo("cycle", cycle);
        query.equalTo("chatId", chatId);
        return query.findFirst();
    }

    /**
     * Sorting by seq descending puts the highest, most recently numbered row first; a cycle with
     * no rows for the user gives null.
     */
    public static ChatHistory findLatestByCycleAndChatUserId(int cycle, int chatUserId, Realm realm) {
        RealmQuery<ChatHistory> query = realm.where(ChatHistory.class);
        query.equalTo("cycle", cycle);
        query.equalTo("chatUserId", chatUserId);
        RealmResults<ChatHistory> resultSet = query.findAllSorted("seq", Sort.DESCENDING);
        return (resultSet.size() == 0) ? null : resultSet.first();
    }

    /**
     * seq is the primary key, so a new entry takes the one above every stored entry, of any cycle
     * or user.
     */
    public static int nextSeq(Realm realm) {
        RealmResults<ChatHistory> resultSet = realm.where(ChatHistory.class).findAllSorted("seq", Sort.DESCENDING);
        // Example: with stored seqs 0 to 41 the result is 42, and an empty table gives 0.
        return (resultSet.size() == 0) ? 0 : resultSet.first().getSeq() + 1;
    }

    @Override
    public String toString() {
        return "ChatHistory{" +
                "seq=" + getSeq() +
                ", cycle=" + getCycle() +
                ", chatId=" + getChatId() +
                ", answer=" + getAnswer() +
                ", date=" + getDate() +
                ", isRead=" + isRead() +
                '}';
    }

    /**
     * chat must be non-null, since its id and user id are copied here. This constructor marks the
     * entry read, and the six-argument one lets the caller choose.
     */
    public ChatHistory(int cycle, int seq, int answer, long date, Chat chat) {
        setSeq(seq);
        setCycle(cycle);
        setAnswer(answer);
        setChatId(chat.getId());
        setChatUserId(chat.getUserId());
        setDate(date);
        setRead(true);
    }

    public ChatHistory(int cycle, int seq, int answer, long date, Chat chat, boolean read) {
        setSeq(seq);
        setCycle(cycle);
        setAnswer(answer);
        setChatId(chat.getId());
        setChatUserId(chat.getUserId());
        setDate(date);
        setRead(read);
    }

    public void setChatUserId(int chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getDate() {
        return date;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getChatUserId() {
        return chatUserId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public int getSeq() {
        return seq;
    }

    public int getCycle() {
        return cycle;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getChatId() {
        return chatId;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getAnswer() {
        return answer;
    }
}
