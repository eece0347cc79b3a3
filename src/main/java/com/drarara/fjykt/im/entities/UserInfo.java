/*
 * Holds one directory contact and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The nullable Long id travels behind a presence
 * byte. The strings go straight through writeString and readString.
 */
package com.drarara.fjykt.im.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact of the school directory (table im_user): id, name, sex, avatar and the directory
 * group it is listed under. Passed to the chat screen as an Intent extra.
 */
public class UserInfo implements Parcelable {

    private Long ID;
    private String name;
    private String sex;
    private String icon;
    private String groupName;
    private String chatId;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        // A 0 flag byte means the id was null, and any other value means a long follows. Reads
        // must stay in the order of writeToParcel, or every later field is shifted.
        ID = in.readByte() == 0 ? null : in.readLong();
        name = in.readString();
        sex = in.readString();
        icon = in.readString();
        groupName = in.readString();
        chatId = in.readString();
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /** Avatar URL. */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The directory group (class, department...) the contact is listed under. */
    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte comes first because writeLong cannot carry null. For example, ID 42 is
        // written as byte 1 then long 42, and a null ID as byte 0 alone.
        if (ID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(ID);
        }
        // This field order must match the Parcel constructor exactly.
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(icon);
        dest.writeString(groupName);
        dest.writeString(chatId);
    }

    /**
     * Parcel and Intent use this to rebuild instances. The platform finds it only as a public
     * static field named CREATOR.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
