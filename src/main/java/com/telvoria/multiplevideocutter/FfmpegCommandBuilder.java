/*
 * Builds the argument array for one ffmpeg cut: it overwrites any existing output, copies the
 * video and audio streams without re-encoding, and keeps durationSeconds seconds starting at
 * startSeconds.
 */
package com.telvoria.multiplevideocutter;

public class FfmpegCommandBuilder {

    /**
     * The times go in as float seconds turned into text, so 12.5f becomes "12.5". The array starts
     * at "-y" and does not include the program name.
     */
    public static String[] buildCutCommand(float startTime, float duration, String input, String outputPath) {
        // ffmpeg -y -i input.mp4 -vcodec copy -acodec copy -ss 00:19:10 -t 00:04:41 output.mp4
        return new String[]{
                "-y",
                "-i",
                input,
                "-vcodec",
                "copy",
                "-acodec",
                "copy",
                "-ss",
                startTime + "",
                "-t",
                duration + "",
                outputPath
        };
    }



}
