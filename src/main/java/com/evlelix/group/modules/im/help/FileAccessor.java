/*
 * Builds storage paths for voice files, recordings and downloads. Voice and recording paths sit
 * under the app's cache directory; the download path uses external storage when it is mounted and
 * the cache directory otherwise. Only getVoicePathName creates its directory, returning null if
 * that fails.
 */
package com.evlelix.group.modules.im.help;

import android.os.Environment;

import com.evlelix.group.DMGroupApp;

import java.io.File;

public class FileAccessor {

    public final static String TAG = FileAccessor.class.getName();
    public static final String IMESSAGE_VOICE = "/dmgroup/voice";
    public static final String IMESSAGE_RECODER = "/dmgroup/recoder";
    public static final String IMESSAGE_WAV_DOWNLOAD = "/dmgroup/download/";

    public static File getVoicePathName() {
        final String absolutePath = DMGroupApp.getAppContext().getCacheDir().getAbsolutePath();
        if(absolutePath == null) {
            return null;
        }
        File voiceFile = new File((absolutePath + IMESSAGE_VOICE));
        // Null when the directory is absent and mkdirs cannot create it.
        if(!voiceFile.exists() && !voiceFile.mkdirs()) {
           return null;
        }
        return voiceFile;
    }


    public static String getRecoderPathName() {
        final String absolutePath = DMGroupApp.getAppContext().getCacheDir().getAbsolutePath();
        if(absolutePath == null) {
            return null;
        }
        // Returns the path only; the directory is not created here.
        return absolutePath + IMESSAGE_RECODER;
    }

    public static String getRecoderDownloadPathName() {
        String absolutePath = "";
        if(isExistExternalStore()){
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }else {
            absolutePath = DMGroupApp.getAppContext().getCacheDir().getAbsolutePath();
        }
        if(absolutePath == null) {
            return null;
        }
        // The constant ends in a slash, so this path ends in one, unlike the other two.
        return absolutePath + IMESSAGE_WAV_DOWNLOAD;
    }

    public static boolean isExistExternalStore() {
        //手机已插入sd卡
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
