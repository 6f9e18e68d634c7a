/*
 * Plain, non-persisted holder for a chat's id, name and text.
 */
package app.chat;

public class ChatSummary {
    public int id;
    public String name;
    public String text;

    public ChatSummary(int type, int id, String name, String text) {
        this.id = id;
        this.name = name;
        this.text = text;
    }
}
