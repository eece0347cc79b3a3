package com.belvaza.emoji;

import android.content.Context;

/**
 * Turns a message text into what a chat row shows. The emoji are Unicode characters, so the text
 * shows as it is.
 */
public class EmojiParser<T> {

    public EmojiParser(Context context) {
    }

    /** The text of the message with this id; "" for none. */
    public CharSequence parse(T id, String text) {
        return text == null ? "" : text;
    }
}
