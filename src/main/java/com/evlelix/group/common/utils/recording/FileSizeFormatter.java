package com.evlelix.group.common.utils.recording;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and extensions of files as the file lists and the recorder show them.
 */
public class FileSizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The same as formatSize. */
    public static String format(long bytes) {
        return formatSize(bytes);
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or more, with up to two decimals:
     * 512 gives "512B", 1536 gives "1.5KB", 10485760 gives "10MB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(bytes, 0) + UNITS[0];
        }
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        String number = String.format(Locale.US, "%.2f", size);
        // drop trailing zeros of the decimals: "1.50" -> "1.5", "10.00" -> "10"
        number = number.replaceAll("\\.?0+$", "");
        return number + UNITS[unit];
    }

    /** The part of the name after its last dot ("" when none, or for a name starting with it). */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1);
    }
}
