/*
 * Robolectric tests for the video picker: real files are written under external storage, the
 * picker lists the ones it accepts, item clicks select entries, and Done either finishes with the
 * chosen paths or shows a toast when the count breaks the limits from the intent. The first test
 * covers the full round trip, from the home screen's Start button through the picker and back to
 * the home screen, which stores the paths and opens the cutter.
 */
package com.telvoria.multiplevideocutter.VideoGallery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.telvoria.multiplevideocutter.MultiVideoCutterActivity;
import com.telvoria.multiplevideocutter.R;
import com.telvoria.multiplevideocutter.SelectedPaths;
import com.telvoria.multiplevideocutter.SplashPackage.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickImageActivityTest {

    /**
     * Creates the parent folders first so nested paths such as DCIM/Camera work, writes the given
     * number of zero bytes, and returns the absolute path that the picker's results are compared
     * against.
     */
    private static String makeFile(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    @Test
    public void pickedVideosReachTheCutter() throws Exception {
        String first = makeFile("first.mp4", 2048);
        makeFile("Movies/second.mkv", 2048);
        String third = makeFile("DCIM/Camera/third.mov", 2048);
        makeFile("notes.txt", 2048);
        // Of the five files, the test expects only three in the list, so neither this 100-byte
        // video nor notes.txt is shown.
        makeFile("tiny.mp4", 100);
        // Granted before any activity is built, so storage access is allowed from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work posted to the main thread during setup, so any load callbacks have fired
        // before Start is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        // Start shows the loaded interstitial; its close opens the picker.
        home.findViewById(R.id.lnStart).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, started.intent).setup().get();
        assertEquals(3, picker.listView.getCount());
        for (int i = 0; i < 3; i++) {
            // Chooses entries by path, not by position, because the test does not fix the listing
            // order; only second.mkv is skipped, which leaves first and third selected.
            if (!picker.videoPaths.get(i).contains("second")) {
                picker.listView.performItemClick(null, i, i);
            }
        }
        picker.findViewById(R.id.btnDone).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(2, result.getStringArrayListExtra("KEY_DATA_RESULT").size());
        assertTrue(result.getStringArrayListExtra("KEY_DATA_RESULT").containsAll(Arrays.asList(first, third)));

        // Hands the picker's result back to the home screen on the same intent it started with.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(result.getStringArrayListExtra("KEY_DATA_RESULT"), SelectedPaths.videoList);
        assertEquals(MultiVideoCutterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneOutsideTheLimitsReturnsNothing() throws Exception {
        makeFile("first.mp4", 2048);
        makeFile("second.mp4", 2048);
        // Both limits are 1, so exactly one picked video would be accepted.
        Intent limits = new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 1).putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, limits).setup().get();

        // With nothing picked, 0 is below the minimum of 1.
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Too few videos picked: at least 1", ShadowToast.getTextOfLatestToast());
        picker.listView.performItemClick(null, 0, 0);
        // Two picked videos exceed the maximum of 1.
        picker.listView.performItemClick(null, 1, 1);
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Too many videos picked: at most 1", ShadowToast.getTextOfLatestToast());
        // Neither rejected Done finishes the picker.
        assertFalse(picker.isFinishing());
    }
}
