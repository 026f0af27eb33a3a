package com.telvoria.multiplevideocutter;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shows each picked video with its length and a start and an end field, then hands the cuts to
 * VideoMakingActivity.
 */
public class MultiVideoCutterActivity extends AppCompatActivity {
    /**
     * One item a video of SelectedPaths.videoList, in the same order, read by VideoMakingActivity.
     */
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    public static FFmpeg ffmpeg;
    LinearLayout videoRows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videocutter);
        ffmpeg = FFmpeg.getInstance(this);
        try {
            // Copies the library's ffmpeg for this CPU into the app's files, where execute runs it.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler());
        } catch (FFmpegNotSupportedException e) {
            // On a CPU the library does not support, this is only logged and the screen still
            // opens.
            e.printStackTrace();
        }
        videoRows = (LinearLayout) findViewById(R.id.lnVideos);
        // One retriever serves every path and is released once, after the loop.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        for (String path : SelectedPaths.videoList) {
            // The row is not attached here but added below in list order, so child i of videoRows
            // stays the row of videoList index i, which cutVideos relies on.
            View row = getLayoutInflater().inflate(R.layout.list_videocutter, videoRows, false);
            ((TextView) row.findViewById(R.id.txtName)).setText(new File(path).getName());
            retriever.setDataSource(path);
            // The duration is in milliseconds, the unit formatDuration takes: 4000 shows as
            // "00:04".
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            ((TextView) row.findViewById(R.id.txtLength)).setText(SelectedPaths.formatDuration(duration));
            videoRows.addView(row);
        }
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btnCut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cutVideos();
            }
        });
    }

    /**
     * Starts nothing while a row has an empty field or an end that is not after its start.
     */
    void cutVideos() {
        // The cuts are collected here and published only once every row has passed, so a refused
        // click leaves videoItems as it was.
        ArrayList<VideoItem> items = new ArrayList<>();
        for (int i = 0; i < SelectedPaths.videoList.size(); i++) {
            View row = videoRows.getChildAt(i);
            String name = new File(SelectedPaths.videoList.get(i)).getName();
            float start = readSeconds((EditText) row.findViewById(R.id.edtStart));
            float end = readSeconds((EditText) row.findViewById(R.id.edtEnd));
            // NaN, from an empty or unreadable field, fails this test too.
            if (!(end > start)) {
                Toast.makeText(this, getString(R.string.bad_cut, name), Toast.LENGTH_LONG).show();
                return;
            }
            // The length is stored, not the end: a start of 1 and an end of 2.5 give 1.5.
            items.add(new VideoItem(name, start, end - start));
        }
        videoItems = items;
        startActivity(new Intent(this, VideoMakingActivity.class));
    }

    /**
     * An empty field or text that is not a number gives NaN.
     */
    private static float readSeconds(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
}
