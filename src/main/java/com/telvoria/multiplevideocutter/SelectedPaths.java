/*
 * Shared static state and helpers for the cutter. videoList holds the chosen input paths, read by
 * index while cutting, and storageDir is the external storage root with a trailing slash.
 * findVideos scans the app-named folder for video files, using isVideo as the filter, and
 * formatDuration turns milliseconds into clock text.
 */
package com.telvoria.multiplevideocutter;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class SelectedPaths {
    public static ArrayList<String> videoList = new ArrayList();
    public static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/";

    /**
     * Splits milliseconds into hours, minutes and seconds. The hour part is left out when it is
     * zero, and minutes and seconds are padded to two digits. For example, 3725000 ms gives 1,
     * then a remainder of 125000, so "1:02:05", and 65000 ms gives "01:05".
     * AlarmManager.INTERVAL_HOUR is one hour in milliseconds.
     */
    public static String formatDuration(long durationInMills) {
        String output = "";
        int hours = (int) (durationInMills / AlarmManager.INTERVAL_HOUR);
        durationInMills %= AlarmManager.INTERVAL_HOUR;
        // The cast applies before the division. That is fine here because the remainder is always
        // under one hour, so it fits in an int.
        int mins = (int) durationInMills / 60000;
        int sec = (int) ((durationInMills % 60000) / 1000);

        if (hours > 0)
            output += hours + ":";
        output += ((mins < 10) ? "0" + mins : mins) + ":";
        output += (sec < 10) ? "0" + sec : sec;

        return output;
    }

    /**
     * The rule of what is a video, which the picker shares.
     */
    public static boolean isVideo(File file) {
        // The extension test matches a substring anywhere in the name and is case-sensitive:
        // "a.mp4.txt" passes, while "A.MP4" does not. A match also needs more than 1024 bytes, so
        // 1024 bytes or fewer is rejected.
        if (file.getName().contains(".mp4") || file.getName().contains(".3gp") || file.getName().contains(".avi")
                || file.getName().contains(".mkv") || file.getName().contains(".mov") || file.getName().contains(".flv")
                || file.getName().contains(".wmv")) {
            long length = file.length();
            return length > 1024;
        }
        return false;
    }

    /**
     * Looks only at the top level of the external-storage folder named after app_name. Subfolders
     * are logged and skipped. listFiles returns null for a missing or unreadable folder, which
     * gives an empty list. The order is whatever listFiles returns.
     */
    public static ArrayList<String> findVideos(Context context) {
        ArrayList<String> videos = new ArrayList<String>();
        File dir = new File(Environment.getExternalStorageDirectory(), "/" + context.getString(R.string.app_name));

        File[] fList = dir.listFiles();

        if (fList != null) {
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].isFile()) {
                    System.out.println("File " + fList[i].getName());
                    if (isVideo(fList[i])) {
                        videos.add(fList[i].getPath());
                    }
                } else if (fList[i].isDirectory()) {
                    System.out.println("Directory " + fList[i].getName());
                }
            }


        }
        return videos;
    }
}
