package cn.drarara.hce.util;

/** Text checks of the HCE core's arguments. */
public class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and text of white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
