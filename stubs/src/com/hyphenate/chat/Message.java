/*
 * Stand-in for the Easemob (Hyphenate) customer-service SDK: one message. Parcelling writes only
 * the message id; the message is read back from this process's messages (there is no other).
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.helpdesk.model.RobotMenuIdInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Message implements Parcelable {
    public enum Type { TXT, IMAGE }

    public enum Status { CREATE, INPROGRESS, SUCCESS, FAIL }

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private static final Map<String, Message> created = new HashMap<String, Message>();

    private final String msgId = String.valueOf(nextId.incrementAndGet());
    private final Type type;
    private String from;
    private String to;
    private EMMessageBody body;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<String, String>();

    private Message(Type type) {
        this.type = type;
        synchronized (created) {
            created.put(msgId, this);
        }
    }

    public static Message createReceiveMessage(Type type) {
        return new Message(type);
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = new Message(Type.TXT);
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /**
     * sendOriginalImage is ignored here and the file is always used as is, whereas in the Easemob
     * SDK false lets a large image be compressed before it is sent.
     */
    public static Message createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        Message message = new Message(Type.IMAGE);
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.body = new EMImageMessageBody(new File(filePath));
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    /** A robot menu answer goes as the chosen item's id (attribute "robotMenuId"). */
    public void addContent(RobotMenuIdInfo content) {
        attributes.put("robotMenuId", content.getMenuId());
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value.toString());
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            // A message id that this process did not create gives null here, because the parcel
            // holds only the id.
            synchronized (created) {
                return created.get(source.readString());
            }
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
