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

    public abstract Sender getSender();

    /** One-line text of the message, as used in notifications and conversation lists. */
    public abstract String getSummary();
}
