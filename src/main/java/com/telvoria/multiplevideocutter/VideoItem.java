package com.telvoria.multiplevideocutter;

/**
 * One cut: the video's file name, and its start and length in seconds.
 */
public class VideoItem {
    private String name;
    private float startTime;
    private float duration;

    /**
     * duration is the cut's length, not its end time; MultiVideoCutterActivity passes end minus
     * start, which is always above zero there.
     */
    public VideoItem(String name, float startTime, float duration) {
        this.name = name;
        this.startTime = startTime;
        this.duration = duration;
    }

    public String getName() {
        return this.name;
    }

    public float getStartTime() {
        return this.startTime;
    }

    public float getDuration() {
        return this.duration;
    }
}
