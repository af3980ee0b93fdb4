package com.evlelix.group.common.utils.recording;

/**
 * Settings of a recording: the audio shape and where its files go (RecordManager holds the one in
 * force, RecordFileNamer names files from it).
 */
public class RecordConfig {

    public enum AudioFormat {
        MP3("mp3");

        private final String extension;

        AudioFormat(String extension) {
            this.extension = extension;
        }

        /** The file name extension, without the dot. */
        public String getExtension() {
            return extension;
        }
    }

    private int channelCount;
    private int frameSize;
    private AudioFormat format;
    private int sampleRate;
    private String outputPath;

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public void setFormat(AudioFormat format) {
        this.format = format;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
