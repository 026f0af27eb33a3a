/*
 * Drives MultiVideoCutterActivity under Robolectric with real videos made by this machine's
 * ffmpeg, and lets the activity cut them with that same binary copied into the app's files. One
 * test checks that a bad cut shows a toast and starts nothing. The other carries two cuts through
 * VideoMakingActivity and measures the output lengths with ffprobe. The tests need ffmpeg, ffprobe
 * and which on the path.
 */
package com.telvoria.multiplevideocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MultiVideoCutterActivityTest {

    /**
     * Runs a command and returns the first line of its merged output, failing the test unless the
     * exit code is 0; for which, that line is the binary's path.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        assertEquals(0, process.waitFor());
        return output;
    }

    /**
     * A 4-second video made with ffmpeg, each frame a key frame so that a cut is exact; the
     * retriever is told its length, as a device would read it.
     */
    private static String makeVideo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // -y overwrites a file left from an earlier run, and -v error keeps ffmpeg quiet unless it
        // fails.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10", "-g", "1", file.getPath());
        // The shadow retriever reads no real file, so the 4000 ms registered here is what the
        // activity shows as 00:04.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        return file.getPath();
    }

    private static MultiVideoCutterActivity openCutter(String... paths) throws Exception {
        // The library's CPU probe and binaries are Android's own: it is told that this CPU has no
        // binary of its, and this machine's ffmpeg is put where it runs one, in the app's files.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "unknown");
        // Clearing the library's singleton makes the activity's FFmpeg.getInstance build a new
        // instance for this test instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        File binary = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ffmpeg");
        // REPLACE_EXISTING lets the copy succeed when a binary is already in place.
        Files.copy(new File(run("which", "ffmpeg")).toPath(), binary.toPath(), StandardCopyOption.REPLACE_EXISTING);
        binary.setExecutable(true);
        // The activity builds one row per entry of the static videoList, so paths from an earlier
        // test are dropped first.
        SelectedPaths.videoList.clear();
        SelectedPaths.videoList.addAll(Arrays.asList(paths));
        // setup runs onCreate, which builds the rows and loads the binary here.
        MultiVideoCutterActivity cutter = Robolectric.buildActivity(MultiVideoCutterActivity.class).setup().get();
        // The library's debug check masks the app's flags down to FLAG_DEBUGGABLE, and this
        // package manager shares that object: the app is marked installed again.
        cutter.getApplicationInfo().flags |= ApplicationInfo.FLAG_INSTALLED;
        return cutter;
    }

    /**
     * Rows are the children of videoRows in videoList order, so row is the same index as the path
     * passed to openCutter.
     */
    private static void enterCut(MultiVideoCutterActivity cutter, int row, String start, String end) {
        View view = cutter.videoRows.getChildAt(row);
        ((EditText) view.findViewById(R.id.edtStart)).setText(start);
        ((EditText) view.findViewById(R.id.edtEnd)).setText(end);
    }

    @Test
    public void badCutStartsNothing() throws Exception {
        MultiVideoCutterActivity cutter = openCutter(makeVideo("holiday.mp4"));
        assertEquals("holiday.mp4", ((TextView) cutter.videoRows.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("00:04", ((TextView) cutter.videoRows.getChildAt(0).findViewById(R.id.txtLength)).getText().toString());

        // An empty end parses to NaN, which fails the end-after-start check; 3 to 1 fails it as
        // well. Each failure adds one toast, hence the count of 2.
        enterCut(cutter, 0, "1", "");
        cutter.findViewById(R.id.btnCut).performClick();
        assertEquals("holiday.mp4: enter a start and an end after it", ShadowToast.getTextOfLatestToast());
        enterCut(cutter, 0, "3", "1");
        cutter.findViewById(R.id.btnCut).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        // No intent was started, so VideoMakingActivity never opens on a bad cut.
        assertNull(shadowOf(cutter).getNextStartedActivity());
    }

    @Test
    public void cutsEveryVideoIntoTheAppFolderThenOpensAlbum() throws Exception {
        // Each test gets its own storage folder here, while storageDir was read once.
        SelectedPaths.storageDir = Environment.getExternalStorageDirectory().getPath() + "/";
        MultiVideoCutterActivity cutter = openCutter(makeVideo("first_clip_of_day.mp4"), makeVideo("second_clip_of_day.mp4"));
        enterCut(cutter, 0, "0", "1");
        // Row 1 cuts from 1 s to 2.5 s, so its VideoItem has start 1 and duration 1.5, the length
        // later checked with ffprobe.
        enterCut(cutter, 1, "1", "2.5");
        cutter.findViewById(R.id.btnCut).performClick();
        Intent making = shadowOf(cutter).getNextStartedActivity();
        assertEquals(VideoMakingActivity.class.getName(), making.getComponent().getClassName());

        final VideoMakingActivity maker = Robolectric.buildActivity(VideoMakingActivity.class, making).setup().get();
        // Waits until the maker starts its next activity, and on each poll checks that every path
        // already handed to the media scanner exists on disk.
        Await.until(() -> {
            // A cut goes to the media store once ffmpeg has written it.
            for (String scanned : ShadowMediaScannerConnection.getSavedPaths()) {
                assertTrue(scanned, new File(scanned).exists());
            }
            return shadowOf(maker).peekNextStartedActivity() != null;
        });
        assertEquals(MyGalleryActivity.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ((LinearLayout) maker.findViewById(R.id.native_ad_container)).getChildCount());

        // Sorting fixes the order that the lengths array below is matched against.
        File[] cuts = new File(SelectedPaths.storageDir, "Video Cutter").listFiles();
        Arrays.sort(cuts);
        assertEquals(2, cuts.length);
        assertEquals(2, ShadowMediaScannerConnection.getSavedPaths().size());
        // The path text shown by the maker must equal the second file in sorted order.
        assertEquals(maker.pathText.getText().toString(), cuts[1].getPath());
        float[] lengths = {1f, 1.5f};
        for (int i = 0; i < 2; i++) {
            String length = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", cuts[i].getPath());
            // ffprobe reports seconds; the 0.2 s tolerance is allowed either side of 1 s and 1.5
            // s.
            assertEquals(lengths[i], Float.parseFloat(length), 0.2f);
        }
    }
}
