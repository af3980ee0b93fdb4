/*
 * Records microphone audio into a single file that is chosen once, when the object is built. The
 * constructor runs prepareOutput, which sets a RecordConfig on the shared RecordManager, asks
 * RecordFileNamer for a file name and falls back to a timestamped name. start builds and starts a
 * MediaRecorder. pause and resume move between RECORDING and PAUSED. stop hands back the file,
 * cancel stops and deletes it, and release frees the recorder. The state field guards these calls,
 * so a caller should go start, then optional pause/resume, then stop or cancel, then release
 * before recording again.
 */
package com.evlelix.group.common.utils;

import android.media.MediaRecorder;
import android.util.Log;

import com.elvator.support.Fusion;
import com.evlelix.group.common.utils.recording.RecordConfig;
import com.evlelix.group.common.utils.recording.RecordFileNamer;
import com.evlelix.group.common.utils.recording.RecordManager;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    /**
     * Created lazily by getInstance; the constructors are public, so other independent recorders
     * can also exist.
     */
    private static AudioRecorder instance;

    /**
     * Null until start and set back to null only by a successful release; start builds a recorder
     * only while this is null.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Guards the calls: getAmplitude and pause act only in RECORDING, and resume acts only in
     * PAUSED.
     */
    private RecorderState state = RecorderState.IDLE; // 初始状态为空闲
    /**
     * Set once, by prepareOutput in the constructor, so every start of this instance writes to the
     * same file and cancel deletes that same file.
     */
    private File outputFile;

    public enum RecorderState {
        IDLE,      // 空闲
        RECORDING, // 录制中
        PAUSED,
        STOPPED    // 已停止
    }

    /**
     * Delegates to the path constructor with the cache recorder directory.
     */
    public AudioRecorder() {
        this(CacheUtils.getCacheRecorderPath());
    }

    /**
     * The process-wide recorder (of chat voice messages), made on first use in the cache recorder
     * path. Screens check its isRecording() before they disturb a recording.
     */
    public static synchronized AudioRecorder getInstance() {
        // Because the method is synchronized, two threads calling it at once cannot both see null
        // and create two recorders.
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    /**
     * Both branches below assign outputFile, so after construction it is never null.
     */
    private void prepareOutput(String outPutPath) {
        // A null or whitespace-only path is replaced by the cache recorder path, and that path is
        // used for both the config and the fallback name.
        if (outPutPath == null || outPutPath.trim().isEmpty()) {
            Log.e("MediaRecorder", "录音路径为空，使用默认路径");
            outPutPath = CacheUtils.getCacheRecorderPath();
        }

        // The config is put on the shared RecordManager before nextFileName is called.
        RecordConfig config = new RecordConfig();
        config.setChannelCount(2);
        config.setFrameSize(12);
        config.setFormat(RecordConfig.AudioFormat.MP3);
        config.setSampleRate(44100);
        config.setOutputPath(outPutPath);
        RecordManager.getInstance().setConfig(config);
        String fileName = RecordFileNamer.nextFileName();
        // When no name comes back, the file becomes outPutPath + "/record_<millis>.mp3"; on this
        // branch the parent directory is not created.
        if (Fusion.isEmpty(fileName)) {
            Log.e("MediaRecorder", "无法生成录音文件名，请检查配置");
            // 生成一个备用文件名
            String fallbackFileName = outPutPath + "/record_" + System.currentTimeMillis() + ".mp3";
            outputFile = new File(fallbackFileName);
            Log.w("MediaRecorder", "使用备用路径: " + fallbackFileName);
        } else {
            outputFile = new File(fileName);
            // 确保父目录存在
            File parentDir = outputFile.getParentFile();
            // Failing to create the directory is only logged; construction carries on, and any
            // resulting error shows up later in start.
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    Log.e("MediaRecorder", "无法创建录音目录: " + parentDir.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 获取当前录音的最大振幅（音量）
     *
     * @return 振幅值，如果未录音或出错返回0
     */
    public int getAmplitude() {
        // Returns 0 while paused, stopped or idle. MediaRecorder.getMaxAmplitude reports the peak
        // since its previous call, so polling at a steady interval gives a level per interval.
        if (mediaRecorder != null && state == RecorderState.RECORDING) {
            try {
                return mediaRecorder.getMaxAmplitude();
            } catch (IllegalStateException e) {
                Log.w("MediaRecorder", "读取录音音量失败: " + e.getMessage());
                return 0;
            }
        }
        return 0;
    }

    /**
     * 检查录音器是否正在录音
     */
    public boolean isRecording() {
        return state == RecorderState.RECORDING;
    }

    public void pause() {
        // If pause throws, state stays RECORDING.
        if (mediaRecorder != null && state == RecorderState.RECORDING) {
            try {
                mediaRecorder.pause();
                state = RecorderState.PAUSED;
                Log.d("MediaRecorder", "录音已暂停，状态: " + state);
            } catch (IllegalStateException e) {
                Log.e("MediaRecorder", "暂停录音时发生状态异常: " + e.getMessage());
            } catch (Exception e) {
                Log.e("MediaRecorder", "暂停录音时发生异常: " + e.getMessage());
            }
        } else {
            Log.w("MediaRecorder", "无法暂停录音，当前状态: " + state + ", mediaRecorder: " + (mediaRecorder != null));
        }
    }

    /**
     * After a successful release, start can build a fresh recorder, because start only builds one
     * while mediaRecorder is null.
     */
    public void release() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
                mediaRecorder = null;
                state = RecorderState.IDLE;
                Log.d("MediaRecorder", "录音资源已释放，状态: " + state);
            } catch (Exception e) {
                Log.e("MediaRecorder", "释放录音资源时发生异常: " + e.getMessage());
                // On this path mediaRecorder keeps its old reference, so a later start still only
                // logs.
                state = RecorderState.IDLE; // 即使异常也设置状态为空闲
            }
        }
    }

    public void resume() {
        // Vibrates before resuming. If resume throws, state stays PAUSED.
        if (mediaRecorder != null && state == RecorderState.PAUSED) {
            try {
                AlertUtils.vibrateShort();
                mediaRecorder.resume();
                state = RecorderState.RECORDING;
                Log.d("MediaRecorder", "录音已恢复，状态: " + state);
            } catch (Exception e) {
                Log.e("MediaRecorder", "恢复录音时发生未知异常: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            Log.w("MediaRecorder", "无法恢复录音，当前状态: " + state + ", mediaRecorder: " + (mediaRecorder != null));
        }
    }

    public void start() {
        if (outputFile == null) {
            Log.e("MediaRecorder", "录音文件未初始化，请检查配置");
            return;
        }

        // MediaRecorder needs this call order: audio source before output format, output format
        // before encoder and bit rate, and output file before prepare.
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 从麦克风录制
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 输出格式
            // The audio is 44.1 kHz AAC at 96 kbps in an MPEG-4 container.
            mediaRecorder.setAudioSamplingRate(44100); // 采样率 - 使用常见的44.1kHz
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // AAC编码
            mediaRecorder.setAudioEncodingBitRate(96000); // 编码比特率 - 96kbps
            Log.d("MediaRecorder", "当前文件存放路径：" + outputFile.getAbsolutePath());
            mediaRecorder.setOutputFile(outputFile.getAbsoluteFile()); // 输出文件
            try {
                // prepare must succeed before start. On either failure state returns to IDLE, but
                // mediaRecorder stays non-null, so later start calls only log until release is
                // called.
                mediaRecorder.prepare();
                mediaRecorder.start();
                state = RecorderState.RECORDING; // 更新状态为录制中
                Log.d("MediaRecorder", "录音已开始，状态: " + state);
            } catch (IOException e) {
                Log.e("MediaRecorder", "开始录音时发生异常: " + e.getMessage());
                state = RecorderState.IDLE; // 如果出错，设置为空闲状态
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("MediaRecorder", "开始录音时发生未知异常: " + e.getMessage());
                state = RecorderState.IDLE; // 如果出错，设置为空闲状态
                e.printStackTrace();
            }
        } else {
            // This branch is also taken after stop or cancel, because neither clears
            // mediaRecorder; only release lets recording restart.
            Log.d("MediaRecorder", "重复初始化---");
        }
    }

    /**
     * Returns outputFile in every case, even when no recorder exists or stop failed. State becomes
     * STOPPED whenever a recorder exists, but the recorder is not released.
     */
    public File stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                state = RecorderState.STOPPED;
                Log.d("MediaRecorder", "录音已停止，状态: " + state);
            } catch (IllegalStateException e) {
                Log.e("MediaRecorder", "停止录音时发生状态异常: " + e.getMessage());
                state = RecorderState.STOPPED; // 即使异常也设置状态为已停止
            } catch (Exception e) {
                Log.e("MediaRecorder", "停止录音时发生异常: " + e.getMessage());
                state = RecorderState.STOPPED; // 即使异常也设置状态为已停止
            }
        }
        return outputFile; // 返回输出文件
    }

    /**
     * 使用指定的录音目录创建录音器
     */
    public AudioRecorder(final String outPutPath) {
        // Runs once per instance, which is why one AudioRecorder always targets one file.
        prepareOutput(outPutPath);
    }

    /**
     * Stops any recorder, deletes the file and always ends in IDLE, even when no recorder existed;
     * the recorder itself is kept, so release is still needed.
     */
    public void cancel() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                state = RecorderState.STOPPED; // 更新状态为已停止
                Log.d("MediaRecorder", "录音已取消，状态: " + state);
            } catch (IllegalStateException e) {
                Log.e("MediaRecorder", "取消录音时发生状态异常: " + e.getMessage());
                state = RecorderState.STOPPED; // 即使异常也设置状态为已停止
            } catch (Exception e) {
                Log.e("MediaRecorder", "取消录音时发生异常: " + e.getMessage());
                state = RecorderState.STOPPED; // 即使异常也设置状态为已停止
            }
        }
        if (outputFile != null) {
            if (outputFile.delete()) {
                Log.d("MediaRecorder", "录音文件已删除");
            } else {
                Log.w("MediaRecorder", "删除录音文件失败");
            }
        }
        state = RecorderState.IDLE; // 更新状态为空闲
    }
}
