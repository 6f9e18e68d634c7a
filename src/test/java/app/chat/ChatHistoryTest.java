package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvedex.salahsambung.AppTestCase;

import io.realm.Realm;

import org.junit.Test;

public class ChatHistoryTest extends AppTestCase {

    private static Chat chat(int id, int userId) {
        Chat chat = new Chat("line " + id, 1);
        chat.setId(id);
        chat.setUserId(userId);
        return chat;
    }

    @Test
    public void historyIsQueriedByCycleAndUserInSeqOrder() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(new ChatHistory(1, 3, 0, 30L, chat(5, 0)));
        realm.insertOrUpdate(new ChatHistory(1, 1, 0, 10L, chat(1, 0)));
        realm.insertOrUpdate(new ChatHistory(1, 2, 0, 20L, chat(40, 4)));
        realm.insertOrUpdate(new ChatHistory(2, 4, 0, 40L, chat(1, 0)));
        // same seq: replaces the entry
        realm.insertOrUpdate(new ChatHistory(1, 1, 2, 11L, chat(1, 0), false));
        realm.commitTransaction();

        assertEquals(2, ChatHistory.findAllByCycleAndChatUserId(1, 0, realm).size());
        assertEquals(1, ChatHistory.findAllByCycleAndChatUserId(1, 0, realm).first().getSeq());
        assertEquals(2, ChatHistory.findAllByCycleAndChatUserId(1, 0, realm).first().getAnswer());
        assertEquals(5, ChatHistory.findLatestByCycleAndChatUserId(1, 0, realm).getChatId());
        assertEquals(4, ChatHistory.findFirstByCycleAndChatId(2, 1, realm).getSeq());
        assertNull(ChatHistory.findLatestByCycleAndChatUserId(3, 0, realm));
        assertNull(ChatHistory.findFirstByCycleAndChatId(1, 99, realm));
    }
}
