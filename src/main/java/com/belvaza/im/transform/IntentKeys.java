package com.belvaza.im.transform;

/**
 * Intent extra names of the old IM screens.
 */
public class IntentKeys {

    /** The chat peer, a UserInfo. */
    public static final String USER_INFO = "chat.user.info";
    /** The chat group, a ChatGroupInfo. */
    public static final String GROUP_INFO = "chat.group.info";
    /** Text sent to the chat service in a Messenger message bundle. */
    public static final String KEY_MESSAGE = "chat.message";
    /** A received ChatMessageInfo. */
    public static final String CHAT_MESSAGE_INFO = "chat.message.info";
}
