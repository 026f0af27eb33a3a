/*
 * Tests HomeActivity: launch from the app's launch intent, the storage permission request from
 * Start and Album, the rate link with its web fallback, and the exit dialog. It also covers the
 * more-apps grid, fetched from a Python HTTP server that serves stubs/server on a free local port.
 * The static appList is cleared before each test, and any server process is destroyed after it.
 * ApiClient.baseUrl points at that port, optionally with a path prefix that makes the fetch fail.
 */
package com.telvoria.multiplevideocutter.SplashPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoria.multiplevideocutter.Await;
import com.telvoria.multiplevideocutter.R;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private Process server;

    @Before
    public void setUp() {
        // appList is static and would otherwise carry apps from an earlier test into this test's
        // grid.
        HomeActivity.appList.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.destroy();
        }
    }

    private HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Serves stubs/server with the stand-in command of the README, on a free port.
     */
    private void startAppListServer(String page) throws Exception {
        int port;
        // Port 0 makes the system pick a free port; the socket is closed so the server can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("python3", "-m", "http.server", "" + port, "--bind", "127.0.0.1", "--directory", "stubs/server").start();
        // page follows the port, so "missing/" sends every request under a folder the server
        // lacks, and it answers with an error status.
        ApiClient.baseUrl = "http://127.0.0.1:" + port + "/" + page;
        // The server starts in its own process, so connecting is retried every 100 ms, up to 100
        // tries or about 10 seconds, before the test fails.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                assertTrue(tries < 100);
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so this opens whatever class is declared as
        // the launcher; the casts below require it to be HomeActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The more-apps fetch ends, whether a server answers or not.
        Await.until(() -> ((HomeActivity) home).appGrid.getAdapter() != null);

        assertNotNull(((TextView) home.findViewById(R.id.apptitle)).getTypeface());
        for (int id : new int[]{R.id.lnStart, R.id.lnAlbum, R.id.lnRate}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The native ad replaced the small banner.
        assertEquals(View.GONE, home.findViewById(R.id.imgSmallBanner).getVisibility());
        assertEquals(1, ((LinearLayout) home.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void startAndAlbumAskForStoragePermission() {
        HomeActivity home = openHome();
        for (int id : new int[]{R.id.lnStart, R.id.lnAlbum}) {
            home.findViewById(id).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            // Both buttons use request code 7 and ask for WRITE_EXTERNAL_STORAGE as the second
            // permission.
            assertEquals(7, request.requestCode);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        }
    }

    @Test
    public void rateOpensStoreOrElseWebPage() {
        HomeActivity home = openHome();
        home.findViewById(R.id.lnRate).performClick();
        // Robolectric does not check activities by default, so the market intent starts even
        // though nothing handles it.
        assertEquals(Uri.parse("market://details?id=com.telvoria.multiplevideocutter"), shadowOf(home).getNextStartedActivity().getData());

        // No store app: only the web page answers.
        Application application = RuntimeEnvironment.getApplication();
        // With checks on, an intent that nothing resolves fails to start, so only the web intent,
        // given a resolver here, can open.
        shadowOf(application).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.telvoria.multiplevideocutter"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.lnRate).performClick();
        // The second click falls back to the web page because the market intent no longer
        // resolves.
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsExitDialog() {
        HomeActivity home = openHome();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((TextView) dialog.findViewById(R.id.exittextid)).getTypeface());
        assertEquals(1, ((LinearLayout) dialog.findViewById(R.id.native_ad_container)).getChildCount());

        // Cancel only closes the dialog; a second back press reopens it, and then rate opens the
        // store and quit finishes the activity.
        dialog.findViewById(R.id.quitcancle).performClick();
        assertTrue(!dialog.isShowing() && !home.isFinishing());

        home.onBackPressed();
        dialog.findViewById(R.id.rateapp).performClick();
        assertEquals(Uri.parse("market://details?id=com.telvoria.multiplevideocutter"), shadowOf(home).getNextStartedActivity().getData());
        dialog.findViewById(R.id.quit).performClick();
        assertTrue(!dialog.isShowing() && home.isFinishing());
    }

    @Test
    public void moreAppsFetchedOnlineAndCachedForOffline() throws Exception {
        // An empty page makes the server answer from the root of stubs/server.
        startAppListServer("");
        final HomeActivity home = openHome();
        Await.until(() -> home.appGrid.getAdapter() != null);
        // The grid shows 6 apps while all 8 from the server are saved under cacheKey.
        assertEquals(6, home.appGrid.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.adTitleView.getVisibility());
        assertEquals(8, HomeActivity.loadAppList(home, HomeActivity.cacheKey).size());

        View cell = home.appGrid.getAdapter().getView(0, null, home.appGrid);
        cell.findViewById(R.id.cardView).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.app1"), opened.getData());

        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and the server gone, the second home screen must fill its grid
        // from the saved list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.destroy();
        HomeActivity offline = openHome();
        assertEquals(6, offline.appGrid.getAdapter().getCount());
        // cachedList holds all 8 saved apps, of which the grid again shows 6.
        assertEquals(8, HomeActivity.cachedList.size());
    }

    @Test
    public void serverErrorLeavesGridEmptyUntilFetchedOnReturn() throws Exception {
        // The missing/ prefix makes the fetch get an error status.
        startAppListServer("missing/");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        Await.until(() -> home.appGrid.getAdapter() != null);
        // A failed fetch still sets an adapter, but an empty one, and saves nothing under
        // cacheKey.
        assertEquals(0, home.appGrid.getAdapter().getCount());
        assertNull(HomeActivity.loadAppList(home, HomeActivity.cacheKey));

        // Back on the home screen with the server up: while the worker fetches, the grid's list
        // stays as the grid last saw it.
        ApiClient.baseUrl = ApiClient.baseUrl.replace("missing/", "");
        // Pausing and resuming runs the fetch again, now against the working address.
        controller.pause().resume();
        // Plain sleeps are used here, not the looper, so the main thread does not update the grid
        // while the worker saves the list.
        for (int tries = 0; HomeActivity.loadAppList(home, HomeActivity.cacheKey) == null || HomeActivity.loadAppList(home, HomeActivity.cacheKey).size() < 8; tries++) {
            assertTrue(tries < 100);
            Thread.sleep(100);
        }
        // Before the looper runs, the grid's count must still match its adapter's count, so the
        // worker has not changed the adapter's list underneath the grid.
        assertEquals(home.appGrid.getCount(), home.appGrid.getAdapter().getCount());
        // Once the looper runs, the grid shows the 6 fetched apps.
        Await.until(() -> home.appGrid.getCount() == 6);
    }
}
