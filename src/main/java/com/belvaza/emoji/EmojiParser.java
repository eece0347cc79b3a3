package com.belvaza.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a message text into what a chat row shows. The emoji are Unicode characters, so the text
 * shows as it is; each message's text is kept by its id, so a recycled row does not redo it.
 */
public class EmojiParser<T> {

    private final Map<T, CharSequence> parsed = new HashMap<T, CharSequence>();

    public EmojiParser(Context context) {
    }

    public CharSequence parse(T id, String text) {
        CharSequence result = parsed.get(id);
        if (result == null || !result.toString().equals(text)) {
            result = new SpannableString(text == null ? "" : text);
            parsed.put(id, result);
        }
        return result;
    }
}
