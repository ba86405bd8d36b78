/*
 * Holds one message as a plain record: its text, an optional link, the sender's username and
 * MelliCode, the date and time as separate strings, and a visibility flag.
 */
package ir.quatenex.dataobject;

public class Message {
    private String Date;
    private String Link;
    private String MelliCode;
    /**
     * Defaults to 0 until setMessageID runs.
     */
    private long MessageID;
    private String TextMessage;
    private String Time;
    private String Username;
    /**
     * Defaults to false, so a message counts as not visible until setVisinle(true) is called.
     */
    private boolean Visinle;

    /**
     * Date and Time are stored as raw strings; no parsing or format check happens here.
     */
    public String getDate() {
        return Date;
    }

    public String getLink() {
        return Link;
    }

    public String getMelliCode() {
        return MelliCode;
    }

    public long getMessageID() {
        return MessageID;
    }

    public String getTextMessage() {
        return TextMessage;
    }

    public String getTime() {
        return Time;
    }

    public String getUsername() {
        return Username;
    }

    public boolean isVisinle() {
        return Visinle;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setMelliCode(String melliCode) {
        MelliCode = melliCode;
    }

    public void setMessageID(long messageID) {
        MessageID = messageID;
    }

    public void setTextMessage(String textMessage) {
        TextMessage = textMessage;
    }

    public void setTime(String time) {
        Time = time;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public void setVisinle(boolean visinle) {
        Visinle = visinle;
    }
}
