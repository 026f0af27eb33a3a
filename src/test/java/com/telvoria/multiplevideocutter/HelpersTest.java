/*
 * Checks the duration and size formatting helpers and SelectedPaths.findVideos under Robolectric.
 */
package com.telvoria.multiplevideocutter;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void formatDurationShowsHoursOnlyWhenThereAreSome() {
        // 3725000 ms is 1 h 2 min 5 s, giving "1:02:05"; 65000 ms has no hours, so only two-digit
        // minutes and seconds appear.
        assertEquals("1:02:05", SelectedPaths.formatDuration(3725000));
        assertEquals("01:05", SelectedPaths.formatDuration(65000));
    }

    @Test
    public void formatSizeScalesByPowersOf1024() {
        assertEquals("0", VideoGalleryAdapter.formatSize(0));
        assertEquals("500 B", VideoGalleryAdapter.formatSize(500));
        // 1536 / 1024 = 1.5 gives "1.5 kB"; 5000000 / 1024 / 1024 is about 4.77, shown as "4.8
        // MB".
        assertEquals("1.5 kB", VideoGalleryAdapter.formatSize(1536));
        assertEquals("4.8 MB", VideoGalleryAdapter.formatSize(5000000));
    }

    @Test
    public void findVideosKeepsVideoNamesOverOneKilobyteInTheAppFolderOnly() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Video Cutter");
        new File(folder, "sub").mkdirs();
        for (String name : new String[]{"cut.mp4", "cut.mp4.tmp", "CUT.MP4", "sub/deep.mp4", "notes.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[2048]);
        }
        Files.write(new File(folder, "small.mkv").toPath(), new byte[1024]);

        String[] found = SelectedPaths.findVideos(RuntimeEnvironment.getApplication()).toArray(new String[0]);
        Arrays.sort(found);
        // Only cut.mp4 and cut.mp4.tmp are expected: the upper-case name, the file in sub,
        // notes.txt and the 1024-byte small.mkv are all left out.
        assertEquals(Arrays.asList(new File(folder, "cut.mp4").getPath(), new File(folder, "cut.mp4.tmp").getPath()), Arrays.asList(found));
    }
}
