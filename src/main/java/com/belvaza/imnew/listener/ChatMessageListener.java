package com.belvaza.imnew.listener;

/**
 * A joined group as a group row shows it: its id, name and number of members.
 */
public class ChatMessageListener {

    private final String identify;
    private final String name;
    private final int number;

    public ChatMessageListener(String identify, String name, int number) {
        this.identify = identify;
        this.name = name;
        this.number = number;
    }

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
