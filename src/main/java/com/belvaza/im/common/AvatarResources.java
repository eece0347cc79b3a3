package com.belvaza.im.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The head colours of default avatars, and a random pick of them.
 */
public final class AvatarResources {

    public static final int[] colors = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6, 0xFF4FC3F7, 0xFF4DD0E1,
            0xFF4DB6AC, 0xFF81C784, 0xFFAED581, 0xFFDCE775, 0xFFFFD54F, 0xFFFFB74D, 0xFFFF8A65, 0xFFA1887F,
            0xFF90A4AE, 0xFFD32F2F, 0xFF1976D2, 0xFF388E3C, 0xFFF57C00, 0xFF7B1FA2, 0xFF0097A7};

    private AvatarResources() {
    }

    /** count different indexes below bound, in random order. */
    public static int[] randomIndexes(int count, int bound) {
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < bound; i++) {
            all.add(i);
        }
        Collections.shuffle(all);
        int[] picked = new int[count];
        for (int i = 0; i < count; i++) {
            picked[i] = all.get(i);
        }
        return picked;
    }
}
