/*
 * Plain mutable data holder for one chat list row: an int image value, room name, last message, a
 * timestamp kept as text and an int badge, all public.
 */
package app.chat;

public class ChatRoom {

  public int image;
  public String name;
  public String lastMessage;
  public String timestamp;
  public int badge;

  public ChatRoom() {
  }

  @Override
  public String toString() {
    // image is quoted although it is an int, so a value of 5 prints as image='5'.
    return "Room{" +
        "image='" + image + '\'' +
        ", name='" + name + '\'' +
        ", lastMessage='" + lastMessage + '\'' +
        ", timestamp='" + timestamp + '\'' +
        ", badge=" + badge +
        '}';
  }

  public ChatRoom(int image, String name, String lastMessage, String timestamp, int badge) {
    this.image = image;
    this.name = name;
    this.lastMessage = lastMessage;
    this.timestamp = timestamp;
    this.badge = badge;
  }
}
