package com.belvaza.imnew.model;

/**
 * One chat message as the IM screens and notifications show it, whatever service it came from.
 */
public abstract class ChatMessage2 {

    /**
     * Who sent a message: the account id and the name shown for it.
     */
    public static class Sender {
        private final String id;
        private final String name;

        public Sender(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        /** The display name; the account id when no name is known. */
        public String getName() {
            return name != null && name.length() > 0 ? name : id;
        }
    }

    private ChatMessage2 previousMessage;

    public abstract Sender getSender();

    /** The message shown just above this one (null for the first); rows compare with it. */
    public void setPreviousMessage(ChatMessage2 previousMessage) {
        this.previousMessage = previousMessage;
    }

    public ChatMessage2 getPreviousMessage() {
        return previousMessage;
    }

    /** True for a message the signed-in user sent. */
    public abstract boolean isSelf();

    /** When the message was sent (ms). */
    public abstract long getTime();

    /** The message's text; null when it has none. */
    public String getText() {
        return null;
    }

    /** Local file of an image message; null for other messages. */
    public String getImagePath() {
        return null;
    }

    /** URL of an image message's picture; null for other messages. */
    public String getImageUrl() {
        return null;
    }

    /** One-line text of the message, as used in notifications and conversation lists. */
    public abstract String getSummary();
}
