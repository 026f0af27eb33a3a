/*
 * Collects every file under external storage that SelectedPaths.isVideo accepts, walking
 * subfolders depth first, and shows their names as a multiple-choice list in the same order as
 * videoPaths, so a list position is also an index into the paths. The Done button counts the
 * ticked rows against the intent's limits, which default to 1 and 10. It then either shows a toast
 * and stays open, or returns the picked paths with RESULT_OK and finishes.
 */
package com.telvoria.multiplevideocutter.VideoGallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telvoria.multiplevideocutter.R;
import com.telvoria.multiplevideocutter.SelectedPaths;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos under external storage, subfolders included, and returns the ticked paths in
 * KEY_DATA_RESULT when their count is within KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE.
 */
public class PickImageActivity extends AppCompatActivity {
    /**
     * Full paths of the found videos; position i here is row i of the list, and returnPicked
     * relies on that match.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    ListView listView;
    int maxCount;
    int minCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickvideo);
        maxCount = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 10);
        minCount = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 1);
        findVideos(Environment.getExternalStorageDirectory());
        ArrayList<String> names = new ArrayList<>();
        for (String path : videoPaths) {
            names.add(new File(path).getName());
        }
        listView = (ListView) findViewById(R.id.lstVideos);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
    }

    /**
     * A folder whose listing fails gives null and is skipped, so the walk goes on with the other
     * folders.
     */
    private void findVideos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findVideos(file);
            } else if (SelectedPaths.isVideo(file)) {
                videoPaths.add(file.getPath());
            }
        }
    }

    void returnPicked() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        ArrayList<String> picked = new ArrayList<>();
        // Walks the path indices rather than the SparseBooleanArray, because a position never
        // ticked reads false. Example with the defaults: ticking 0 rows shows pick_min, 11 rows
        // show pick_max, and 1 to 10 rows return.
        for (int i = 0; i < videoPaths.size(); i++) {
            if (checked.get(i)) {
                picked.add(videoPaths.get(i));
            }
        }
        if (picked.size() < minCount) {
            Toast.makeText(this, getString(R.string.pick_min, minCount), Toast.LENGTH_LONG).show();
            return;
        }
        if (picked.size() > maxCount) {
            Toast.makeText(this, getString(R.string.pick_max, maxCount), Toast.LENGTH_LONG).show();
            return;
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("KEY_DATA_RESULT", picked);
        setResult(RESULT_OK, data);
        finish();
    }
}
