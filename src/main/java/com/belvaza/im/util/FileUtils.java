/*
 * File helper: isFileExists returns false for a null path and otherwise asks the filesystem.
 */
package com.belvaza.im.util;

import java.io.File;

public class FileUtils {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
