/*
 * Plays a list of tracks one at a time through a single shared MediaPlayer, and posts every state
 * change and progress tick as a MusicEvent on RxBus. playCurrent resets the player for the track
 * at index and prepares it asynchronously. The prepared listener then starts playback and the
 * one-second tick loop, and the completion listener marks the track finished and moves on through
 * playNext. The state field is read by every public method and all three listeners, and it decides
 * which operations act. Callers set tracks and position with setPlaylist or setIndex before
 * calling playCurrent.
 */
package com.evlelix.group.modules.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvator.support.Fusion;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {

    /**
     * 播放状态：0 空闲，1 播放中，2 已暂停，3 加载中，4 播放完毕，-1 出错
     */
    private int state = 0;

    /**
     * Replaced by a copy in setPlaylist and emptied by release.
     */
    private List<Track> playlist = new ArrayList<>();

    /**
     * Position of the current track; playNext and playPrevious move it by one and wrap around only
     * when repeat is set.
     */
    private int index;

    /**
     * Set to null by release and recreated by playCurrent, which is why most methods check it for
     * null first.
     */
    private MediaPlayer player = new MediaPlayer();

    /**
     * 是否全部循环
     */
    private boolean repeat;

    private static AudioPlayer instance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls share one instance.
     */
    public synchronized static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }

        return instance;
    }

    /**
     * Bound to the looper of the thread that creates the instance. Message 0 is the progress tick:
     * each tick posts position and duration with state -2, which marks it as a tick rather than a
     * state change, and then re-posts itself 1000 ms later until removeMessages(0) is called.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0){
                return;
            }
            if (player==null){
                return;
            }
            // After completion the player is stopped, so the tick reports position 0.
            if (state==4){
                dispatchProgress(-2,0,player.getDuration());
            }else{
                dispatchProgress(-2,player.getCurrentPosition(), player.getDuration());
            }
            sendEmptyMessageDelayed(0,1000);
        }
    };

    private void publishState() {
        // A state-only event: progress and duration are 0, which tells it apart from the -2 ticks.
        dispatchProgress(state,0,0);
    }

    private void scheduleProgress() {
        // Clearing first keeps repeated calls from resume, seekTo or setSpeed from starting a
        // second loop that would tick twice a second.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    public String getCurrentTitle() {
        if (Fusion.isEmpty(playlist)){
            return null;
        }
        if (index < playlist.size()){
            return playlist.get(index).getTitle();
        }
        return null;
    }

    public int getTrackCount() {
        if (Fusion.isEmpty(playlist)){
            return 0;
        }

        return playlist.size();
    }

    public boolean hasCurrentSource() {
        if (Fusion.isEmpty(playlist)){
            return false;
        }

        if (index < playlist.size()){
            return !Fusion.isEmpty(playlist.get(index).getUrl());
        }

        return false;
    }

    /**
     * On-demand snapshot that carries the real state and the title; it is sent only while the
     * player is playing or paused.
     */
    public void publishProgress() {
        if (player==null){
            return;
        }

        if (!isActive()){
            return;
        }

        dispatchEvent(state, player.getCurrentPosition(), player.getDuration(), getCurrentTitle());
    }

    public boolean isActive() {
        return state == 1 || state == 2;
    }

    public boolean isPlaying() {
        return state == 1;
    }

    public void pause() {
        if (player==null){
            return;
        }
        // Acts only while playing; stopping the ticks leaves the last reported position in place.
        if (state == 1){
            player.pause();
            state = 2;
            handler.removeMessages(0);
            publishState();
        }

    }

    public void playPrevious() {
        // Example with 3 tracks at index 0: nextIndex -1 becomes 2 with repeat on; without repeat
        // it stays -1, shows the warning and leaves index unchanged.
        int nextIndex = index - 1;
        if (repeat && nextIndex < 0){
            nextIndex = playlist.size() - 1;
        }

        if (nextIndex < 0){
            ToastUtils.showWarningFor("没有上一首了", 500);
            return;
        }

        index = nextIndex;

        String title = getCurrentTitle();
        ToastUtils.showErrorFor("上一首：" + (Fusion.isEmpty(title) ? "" : title), 0);

        playCurrent();
    }

    public void playCurrent() {
        if (Fusion.isEmpty(playlist)){
            return;
        }
        if (index < playlist.size()){
            String url = playlist.get(index).getUrl();
            if (Fusion.isEmpty(url)){
                return;
            }

            if (player==null){
                player = new MediaPlayer();
            }
            try {
                // reset returns the player to idle from whatever state the last track left it in,
                // so setDataSource is allowed.
                player.reset();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                player.prepareAsync();
                // prepareAsync returns at once; state 3 means loading until the prepared listener
                // sets it to 1.
                state = 3;

                // Posted with state 3 so the new title can be shown while the track loads.
                dispatchTitle(getCurrentTitle());

                player.setOnPreparedListener(mp -> {
                    state = 1;
                    player.start();

                    scheduleProgress();
                    publishState();
                });

                player.setOnCompletionListener(mp -> {
                    // Because the error listener returns false, MediaPlayer also calls this
                    // listener after an error; the -1 check stops a failed track from advancing.
                    if (this.state == 4 || this.state == -1){
                        return;
                    }

                    // This leaves the player stopped, which is why seekTo calls prepare again when
                    // the state is 4.
                    player.stop();
                    this.state = 4;
                    handler.removeMessages(0);
                    publishState();

                    // At the last track without repeat, playNext does nothing, so the state stays
                    // 4 and togglePlayPause can replay the track.
                    playNext();
                });

                player.setOnErrorListener((mp, what, extra) -> {
                    this.state = -1;
                    handler.removeMessages(0);
                    publishState();
                    ToastUtils.showErrorFor("播放失败，无效的音频链接~", 500);
                    return false;
                });
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                state = -1;
                handler.removeMessages(0);
                publishState();
            }
        }
    }

    /**
     * Full teardown: the player is null and the list is empty until setPlaylist and playCurrent
     * are called again; state 0 is posted.
     */
    public void release() {
        if (player==null){
            return;
        }
        player.stop();
        player.release();
        player = null;
        playlist.clear();

        index = 0;
        state = 0;
        handler.removeMessages(0);
        publishState();
    }

    public void resume() {
        // Acts only from paused; it restarts the tick loop.
        if (state == 2){
            player.start();
            state = 1;

            scheduleProgress();
            publishState();
        }
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<Track> getPlaylist() {
        return playlist;
    }

    /**
     * Copies the tracks so later changes by the caller do not affect playback. The index is stored
     * as given and nothing starts; returning this allows setPlaylist(tracks, 0).playCurrent().
     */
    public AudioPlayer setPlaylist(List<Track> tracks, int index) {
        this.playlist = new ArrayList<>(tracks);
        this.index = index;
        return this;
    }

    /**
     * From completed it replays the current track from the start; in idle, loading or error it
     * does nothing.
     */
    public void togglePlayPause() {
        if (state == 2) {
            resume();
        } else if (state == 1){
            pause();
        } else if (state == 4){
            playCurrent();
        }
    }

    private void dispatchTitle(String title) {
        dispatchEvent(state, 0, 0, title);
    }

    /**
     * Takes effect at the next playCurrent.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    private void dispatchProgress(int state, int progress, int duration) {
        dispatchEvent(state, progress, duration, null);
    }

    /**
     * Applies only while playing or paused and on API 23 or later, returning false otherwise. On
     * success it sets the state to playing and restarts the ticks.
     */
    public boolean setSpeed(float speed) {
        if (player==null){
            return false;
        }

        if (!isActive()){
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = player.getPlaybackParams();
            playbackParams.setSpeed(speed);
            player.setPlaybackParams(playbackParams);
            state = 1;

            scheduleProgress();
            publishState();

            return true;
        }
        return false;
    }

    private void dispatchEvent(int state, int progress, int duration, String title) {
        RxBus.getInstance().postWithKey(MusicEvent.class, new MusicEvent(state, progress, duration, title));
    }

    /**
     * progress is in milliseconds. Seeking is allowed only while playing, paused or completed. A
     * completed player is stopped, so it is prepared synchronously before the seek. Any state
     * other than playing is started after the seek, so seeking while paused resumes playback.
     */
    public void seekTo(int progress) {
        if (player==null){
            return;
        }

        if (progress == player.getCurrentPosition()){
            return;
        }

        if (state != 1
                && state != 2
                && state != 4){
            return;
        }

        if (state == 4){
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        player.seekTo(progress);
        if (state != 1){
            player.start();
        }
        state = 1;
        publishState();

        scheduleProgress();
    }

    public void playNext() {
        // Example with 3 tracks at index 2: nextIndex 3 becomes 0 with repeat on; without repeat
        // it warns, unless the list holds a single track, in which case it returns silently.
        int nextIndex = index + 1;
        if (repeat && nextIndex >= playlist.size()){
            nextIndex = 0;
        }

        if (nextIndex >= playlist.size()){
            //单首音频也不用提示了
            if (playlist.size()==1){
                return;
            }

            ToastUtils.showWarningFor("没有下一首了", 500);
            return;
        }

        index = nextIndex;

        String title = getCurrentTitle();
        ToastUtils.showErrorFor("下一首：" + (Fusion.isEmpty(title) ? "" : title), 500);

        playCurrent();
    }

    /**
     * delta is in milliseconds and may be negative. Example: at position 58000 with duration 60000
     * and delta 5000, the target 63000 is past the end and becomes 58000, two seconds before the
     * end. The toast shows the target in whole seconds.
     */
    public void seekBy(float delta) {
        if (player==null){
            return;
        }

        if (state == -1 || state == 4){
            return;
        }

        int progress = player.getCurrentPosition();
        int duration = player.getDuration();

        progress = (int) (progress + delta);
        if (progress > duration){
            progress = duration - 2000;
        } else if (progress < 0){
            progress = 0;
        }

        seekTo(progress);

        ToastUtils.showErrorFor(GroupUtils.formatDurationText(progress / 1000), 0);
    }

    /**
     * A title and URL pair with no setters; the no-arg constructor leaves both fields null.
     */
    public static class Track {

        private String title;
        private String url;

        public Track() {
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public Track(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }
}
