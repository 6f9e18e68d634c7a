package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvedex.salahsambung.AppTestCase;

import org.json.JSONObject;
import org.junit.Test;

public class ChatTest extends AppTestCase {

    @Test
    public void passageJsonGivesTextTagsAndOptions() throws Exception {
        Chat chat = new Chat(new JSONObject("{pid: 7, name: 'Halo', tags: ['delay-5s', 'buka-album-foto-1',"
                + " 'save-12', 'load-3', 'notif-hari-ke-2', 'move-selesai-hari-ke-5', '15End1'],"
                + " links: [{pid: 8, name: 'A'}, {pid: 9, name: 'B'}, {pid: 10, name: 'C'}, {pid: 11, name: 'D'}]}"), 4);
        assertEquals(7, chat.getId());
        assertEquals(4, chat.getUserId());
        assertEquals("Halo", chat.getText());
        assertEquals(1, chat.getType());
        assertEquals(5000, chat.getDelay());
        assertEquals("buka-album-foto-1", chat.getAlbum());
        assertEquals("buka-album-foto-1", chat.getUpdate());
        assertEquals(12, chat.getSave());
        assertEquals(3, chat.getLoad());
        assertEquals("notif-hari-ke-2", chat.getNotif());
        assertEquals("move-selesai-hari-ke-5", chat.getMove());
        assertEquals("15End1", chat.getEnd());
        assertEquals(8, chat.getOptA());
        assertEquals("B", chat.getOptBCaption());
        assertEquals(10, chat.getOptC());
        assertEquals("C", chat.getOptCCaption());
    }

    @Test
    public void typeIsReadAndAMissingLinkLeavesTheOptionEmpty() throws Exception {
        Chat chat = new Chat(new JSONObject("{pid: 2, name: 'foto', type: 3, tags: ['update-curiga'],"
                + " links: [{pid: 3, name: 'ok'}]}"), 0);
        assertEquals(3, chat.getType());
        assertEquals("update-curiga", chat.getUpdate());
        assertNull(chat.getAlbum());
        assertEquals(0, chat.getOptB());
        assertNull(chat.getOptBCaption());
    }
}
