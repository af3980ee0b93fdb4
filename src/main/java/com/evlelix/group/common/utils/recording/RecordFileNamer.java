package com.evlelix.group.common.utils.recording;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names recording files from the RecordConfig in force: {outputPath}/record_{yyyyMMdd_HHmmss_SSS}.{ext}.
 */
public class RecordFileNamer {

    private static long lastTime;

    /**
     * A new file name, or null when no config with an output path and a format is set. Two calls
     * never give the same name.
     */
    public static String nextFileName() {
        RecordConfig config = RecordManager.getInstance().getConfig();
        if (config == null || config.getFormat() == null
                || config.getOutputPath() == null || config.getOutputPath().trim().isEmpty()) {
            return null;
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(nextTime()));
        return new File(config.getOutputPath().trim(), "record_" + stamp + "." + config.getFormat().getExtension())
                .getPath();
    }

    /** The current time in ms, moved past the last one handed out. */
    private static synchronized long nextTime() {
        long now = System.currentTimeMillis();
        lastTime = now > lastTime ? now : lastTime + 1;
        return lastTime;
    }
}
