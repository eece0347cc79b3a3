package com.belvaza.imnew.model;

/**
 * Friendship of the signed-in user with other users, read from the IM friend list
 * (ContactRelations).
 */
public class FriendshipInfo {

    private static final FriendshipInfo instance = new FriendshipInfo();

    private FriendshipInfo() {
    }

    public static FriendshipInfo getInstance() {
        return instance;
    }

    /** Whether the user with this IM identifier (the app user id) is a friend. */
    public boolean isFriend(String identifier) {
        return ContactRelations.getInstance().isFriend(identifier);
    }
}
