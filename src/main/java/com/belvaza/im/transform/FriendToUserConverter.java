package com.belvaza.im.transform;

import android.text.TextUtils;

import com.belvaza.rest.entities.my.FriendInfo;
import com.drarara.fjykt.im.entities.UserInfo;

/**
 * Makes a chat contact from a friend record, for friends missing from the directory.
 */
public class FriendToUserConverter {

    /** The contact, or null for a null friend. The name falls back to the nickname when empty. */
    public UserInfo convert(FriendInfo friend) {
        if (friend == null) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.setID(friend.getFriendId());
        user.setName(TextUtils.isEmpty(friend.getFriendName()) ? friend.getFriendNickName() : friend.getFriendName());
        user.setSex(friend.getSex());
        user.setIcon(friend.getCustomPic());
        return user;
    }
}
