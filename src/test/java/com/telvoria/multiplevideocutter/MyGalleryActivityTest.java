/*
 * Exercises MyGalleryActivity as reached from the home screen's album button, with files written
 * into the Video Cutter folder of each test's external storage. openAlbum waits until the gallery
 * has either set its adapter or shown the no-video text, then lets one frame pass so the list has
 * child rows. pickMenuItem opens a row's popup through its share icon and picks an item by index.
 * The tests cover listing, viewing and sharing through the provider's content URI, and deleting
 * after a confirmation dialog.
 */
package com.telvoria.multiplevideocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoria.multiplevideocutter.SplashPackage.HomeActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyGalleryActivityTest {
    private File folder;

    /**
     * FileProvider keeps the storage roots of the first call, while each test here has a storage
     * folder of its own.
     */
    @Before
    public void forgetProviderRoots() throws Exception {
        // The field is private, so reflection is needed to reach the static map and clear it
        // before each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Opens the album from the home screen, as My Album does, with the named videos in the app's
     * folder.
     */
    private MyGalleryActivity openAlbum(String... names) throws Exception {
        folder = new File(Environment.getExternalStorageDirectory(), "Video Cutter");
        folder.mkdirs();
        for (String name : names) {
            // 1536 bytes make each row's size read "Size = 1.5 kB".
            Files.write(new File(folder, name).toPath(), new byte[1536]);
        }
        // Both storage permissions are granted up front, so the album click goes on to start
        // MyGalleryActivity instead of requesting them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.lnAlbum).performClick();
        Intent album = shadowOf(home).getNextStartedActivity();
        final MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, album).setup().get();
        // An empty folder shows the no-video text and never sets an adapter, so either signal
        // means loading is done.
        Await.until(() -> gallery.adapter != null || gallery.novideoText.getVisibility() == View.VISIBLE);
        // A frame, so that the list lays out its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return gallery;
    }

    private static View row(MyGalleryActivity gallery, int position) {
        ListView list = (ListView) gallery.findViewById(R.id.lstList);
        // Builds a fresh row from the adapter, which works even before the list has laid out
        // children.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Opens a row's menu and picks the item at the given place: Play, Share, Delete.
     */
    private static void pickMenuItem(MyGalleryActivity gallery, int position, int item) {
        ListView list = (ListView) gallery.findViewById(R.id.lstList);
        // getChildAt needs laid-out rows, which is why openAlbum idles one frame; the imgShare
        // icon opens the menu for its own row.
        list.getChildAt(position).findViewById(R.id.imgShare).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content wraps the menu list in view groups, so first children are followed
        // down until the ListView is reached.
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        ((ListView) menu).performItemClick(null, item, item);
    }

    @Test
    public void listsTheAppFolderOrSaysItIsEmpty() throws Exception {
        // notes.txt is not a video, so only cut.mp4 is listed.
        MyGalleryActivity gallery = openAlbum("cut.mp4", "notes.txt");
        assertEquals(1, ((ListView) gallery.findViewById(R.id.lstList)).getCount());
        assertEquals("cut.mp4", ((TextView) row(gallery, 0).findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Size = 1.5 kB", ((TextView) row(gallery, 0).findViewById(R.id.txtDuration)).getText().toString());
        assertEquals(View.GONE, gallery.novideoText.getVisibility());

        new File(folder, "cut.mp4").delete();
        // With no names, openAlbum reuses the now-empty folder, so this second gallery must show
        // its no-video text.
        MyGalleryActivity empty = openAlbum();
        assertEquals(View.VISIBLE, empty.novideoText.getVisibility());
    }

    @Test
    public void tapOrPlayViewsTheVideoThroughTheProvider() throws Exception {
        MyGalleryActivity gallery = openAlbum("cut.mp4");
        ListView list = (ListView) gallery.findViewById(R.id.lstList);
        // The row tap and the Play item each start one view intent, and the loop reads both in
        // that order.
        list.performItemClick(null, 0, 0);
        pickMenuItem(gallery, 0, 0);
        for (int i = 0; i < 2; i++) {
            Intent view = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("video/*", view.getType());
            assertEquals(Uri.parse("content://com.telvoria.multiplevideocutter.provider/videos/cut.mp4"), view.getData());
        }
    }

    @Test
    public void shareSendsTheVideoThroughChooser() throws Exception {
        MyGalleryActivity gallery = openAlbum("cut.mp4");
        pickMenuItem(gallery, 0, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.telvoria.multiplevideocutter.provider/videos/cut.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        MyGalleryActivity gallery = openAlbum("one.mp4", "two.mp4");
        ListView list = (ListView) gallery.findViewById(R.id.lstList);

        // Item 2 is Delete; the negative button cancels, leaving both files and both rows.
        pickMenuItem(gallery, 0, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.getCount());
        assertEquals(2, folder.list().length);

        // Each confirmed delete removes the first row and its file, so the counts go from 2 to 1
        // and then to 0.
        for (int left = 1; left >= 0; left--) {
            pickMenuItem(gallery, 0, 2);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the list refresh after the delete before the counts are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, list.getCount());
            assertEquals(left, folder.list().length);
        }
        // Removing the last video shows the no-video toast, hides the list and leaves videoPaths
        // empty.
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, gallery.novideoText.getVisibility());
        assertFalse(list.getVisibility() == View.VISIBLE);
        assertTrue(gallery.videoPaths.isEmpty());
    }
}
