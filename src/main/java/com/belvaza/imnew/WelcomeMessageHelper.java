package com.belvaza.imnew;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the customer service's welcome message for one tenant and service account from the
 * welcome JSON the app keeps ({"content": "..."}).
 */
public class WelcomeMessageHelper implements Parcelable {

    public static final Parcelable.Creator CREATOR = new WelcomeMessageHelperCreator();

    private final String tenantId;
    private final String imNumber;

    private WelcomeMessageHelper(String tenantId, String imNumber) {
        this.tenantId = tenantId;
        this.imNumber = imNumber;
    }

    WelcomeMessageHelper(Parcel in) {
        this.tenantId = in.readString();
        this.imNumber = in.readString();
    }

    public static WelcomeMessageHelper create(String tenantId, String imNumber) {
        return new WelcomeMessageHelper(tenantId, imNumber);
    }

    /**
     * A text message from the service account to the visitor with the welcome content; null when
     * the content is empty. Throws JSONException when the JSON has no content.
     */
    public Message createMessage(JSONObject welcome) throws JSONException {
        String content = welcome.getString("content");
        if (content.length() == 0) {
            return null;
        }
        Message message = Message.createReceiveMessage(Message.Type.TXT);
        message.setFrom(imNumber);
        message.setTo(ChatClient.getInstance().currentUserName());
        message.addBody(new EMTextMessageBody(content));
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tenantId);
        dest.writeString(imNumber);
    }
}
