/*
 * Holds one chat row: sender name, preformatted time text, message text and the fromSelf flag.
 * fromSelf defaults to true and picks ChatMessageAdapter's left layout; ChatActivity sets it false
 * for the user's own lines.
 */
package com.mirozo.smart.msgs;

public class ChatMessage {

    private String userName;
    private boolean fromSelf = true;
    private String sendTime;
    private String content;
    private static final String TAG = ChatMessage.class.getSimpleName();

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public final String getSendTime() {
        return sendTime;
    }

    public final void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final boolean isFromSelf() {
        return fromSelf;
    }
}
