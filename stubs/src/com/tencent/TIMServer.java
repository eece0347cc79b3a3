/*
 * Stand-in for the Tencent IM service behind the SDK stand-in: the accounts of every user of this
 * process (friends, blocked users, conversations), kept in memory. A message sent to a user is
 * delivered into that user's account: it shows at that user's next sign-in, or at once when that
 * user is the one signed in here. The app's backend stand-in reads friendships and group members
 * here and tells it when a user signs in on another device; the service's operator takes a member
 * out of a group and puts the member back.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TIMServer {

    /** One user's data on the service. */
    static final class Account {
        final String identifier;
        final Map<String, TIMUserProfile> friends = new LinkedHashMap<String, TIMUserProfile>();
        final List<String> blocked = new ArrayList<String>();
        final Map<String, TIMConversation> conversations = new LinkedHashMap<String, TIMConversation>();

        Account(String identifier) {
            this.identifier = identifier;
        }

        synchronized TIMConversation conversation(TIMConversationType type, String peer) {
            String key = type + "/" + peer;
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(identifier, type, peer);
                conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();

    private TIMServer() {
    }

    /** The account of the user (made on first use); "" holds what is done signed out. */
    static synchronized Account account(String identifier) {
        String key = identifier == null ? "" : identifier;
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(key);
            accounts.put(key, account);
        }
        return account;
    }

    /** The ids of the user's friends, in the order they became friends. */
    public static List<String> getFriends(String identifier) {
        Account account = account(identifier);
        synchronized (account) {
            return new ArrayList<String>(account.friends.keySet());
        }
    }

    /** The ids of the group's members; empty for an unknown group. */
    public static List<String> getGroupMembers(String groupId) {
        return TIMGroupManager.getInstance().membersOf(groupId);
    }

    /** The service's operator takes the user out of the group (in: puts the user back as an ordinary member). */
    public static void setGroupMember(String groupId, String identifier, boolean in) {
        TIMGroupManager.getInstance().setMember(groupId, identifier, in);
    }

    /** The user signed in on another device: a device signed in here as that user goes offline. */
    public static void loginElsewhere(String identifier) {
        TIMManager.getInstance().forceOffline(identifier);
    }

    /** Puts a copy of the message, sent by from, into the conversation of the account to. */
    static void deliver(String to, TIMConversationType type, String peer, String from, TIMMessage message) {
        TIMConversation conversation = account(to).conversation(type, peer);
        TIMMessage copy = message.copyFor(conversation, from);
        conversation.receive(copy);
        if (to.equals(TIMManager.getInstance().getLoginUser())) {
            TIMManager.getInstance().notifyNewMessage(copy);
        }
    }
}
