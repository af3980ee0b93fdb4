/*
 * Plays a short alert sound and triggers a brief vibration through the application context from
 * DMGroupApp. Each sound request builds a fresh SoundPool in one shared static field, loads one
 * raw resource into it and plays it from the load-complete callback, so playback waits until
 * loading has finished.
 */
package com.evlelix.group.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import com.evlelix.group.DMGroupApp;

public class AlertUtils {

	/**
	 * Shared by every call and replaced on each sound request, so only the most recent pool stays
	 * alive.
	 */
	public static SoundPool	soundPool;
	
	 /** 
     * 加载一个声音资源文件 
     *  
     * @param rawId 
     *            声音资源的id 
     */  
    private static void loadSound(final int rawId, int streamType) {  
        // The previous call's pool is released before a new one replaces it.
        if (soundPool != null) {
            soundPool.release();
        }
        // 生成一个SoundPool对象,用于管理声音资源  
        soundPool = new SoundPool(10, streamType, 5);  
      
        // 加载一个资源,返回了这个资源的id  
        final int soundId = soundPool.load(DMGroupApp.getContext(), rawId, 0);  
  
        // 注册一个监听器,当声音资源加载完毕时,调用监听器  
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {  
            // Playback starts here rather than right after load(), because load() returns before
            // the sample is ready.
            @Override  
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {  
                // 播放声音  
                AlertUtils.soundPool.play(soundId, 1, 1, 0, 0, 1);  
            }  
        });  
    } 
	
	/**
	 * 震动50ms
	 */
	public static void vibrateShort() {
		Vibrator vibrator =((Vibrator) DMGroupApp.getContext().getSystemService(Context.VIBRATOR_SERVICE));
		if (vibrator != null) {
			vibrator.vibrate(50);
		}
	}
	
	/**
	 * 警告声
	 */
	public static void playAlertSound(){
		// Uses the music stream, so the alert follows media volume rather than ringer volume.
		loadSound(2131558408, AudioManager.STREAM_MUSIC);
	}


}
