/*
 * Lists the cut videos saved in the app's folder and lets the user open them. onCreate starts
 * LoadVideosTask, which shows a spinner and clears videoPaths. In the background it replaces
 * videoPaths with the result of SelectedPaths.findVideos. Back on the UI thread, showResult shows
 * either the empty message or a VideoGalleryAdapter built on that same list. Tapping a row opens
 * its file in a viewer through the app's FileProvider. The adapter reports deletions back through
 * its listener, so the empty message comes back once the last video is gone.
 */
package com.telvoria.multiplevideocutter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.io.File;
import java.util.ArrayList;

public class MyGalleryActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * The background task assigns a new list here rather than filling this one. The adapter then
     * holds this same list, so removals made in the adapter also shrink videoPaths and keep row
     * positions in step with it.
     */
    ArrayList<String> videoPaths = new ArrayList();
    VideoGalleryAdapter adapter;
    Activity activity;
    TextView novideoText;
    private LoadVideosTask loadVideosTask;

    /**
     * Loads a native banner 120 high. Only onAdLoaded does anything: it renders the banner into
     * native_ad_container unless the ad was invalidated. On errors the container stays empty.
     */
    private void loadBannerAd() {
        final NativeBannerAd banner = new NativeBannerAd(this, getResources().getString(R.string.FBNativeBanner));
        banner.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                if (ad.isAdInvalidated()) {
                    return;
                }

                View adView = NativeBannerAdView.render(MyGalleryActivity.this, banner, NativeBannerAdView.Type.HEIGHT_120);
                LinearLayout container = (LinearLayout) MyGalleryActivity.this.findViewById(R.id.native_ad_container);
                container.addView(adView);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        banner.loadAd();
    }

    protected void onCreate(Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);
        this.setContentView(R.layout.mystorage_activity);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.activity = this;
        this.novideoText = (TextView) this.findViewById(R.id.novideotext);
        this.listView = (ListView) this.findViewById(R.id.lstList);
        (this.loadVideosTask = new MyGalleryActivity.LoadVideosTask()).execute(new String[0]);
        // The ad load and the video scan run side by side; neither one waits for the other.
        this.loadBannerAd();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The position indexes videoPaths directly; this stays correct because the adapter
                // removes entries from this same list. getUriForFile needs an authority that
                // matches a declared FileProvider, and here it is the package name plus
                // ".provider".
                Uri uri = FileProvider.getUriForFile(MyGalleryActivity.this, MyGalleryActivity.this.getApplicationContext().getPackageName() + ".provider", new File(MyGalleryActivity.this.videoPaths.get(position)));
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(uri, "video/*");
                // Without this grant the receiving viewer could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                MyGalleryActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog with this window; a later dismiss in showResult does nothing.
        this.loadVideosTask.progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, the same as the up arrow does.
        finish();
    }

    /**
     * The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen. Every
     * other item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The String parameters and result carry nothing. The task works only through the activity's
     * videoPaths field and views.
     */
    private class LoadVideosTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        /**
         * Runs on the background thread through doInBackground. It puts a newly scanned list in
         * videoPaths, then sleeps 500 ms, which delays onPostExecute by at least that long. If the
         * sleep is interrupted, the stack trace is printed and the method goes on. It always
         * returns null.
         */
        protected String loadVideos(String... strings) {
            MyGalleryActivity.this.videoPaths = SelectedPaths.findVideos(MyGalleryActivity.this);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadVideos(strings);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        /**
         * Runs on the UI thread before the background work. Clearing here empties the list object
         * that existed before loadVideos replaces the field.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(MyGalleryActivity.this.activity);
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            MyGalleryActivity.this.videoPaths.clear();
            this.progressDialog.show();
        }

        /**
         * Called from onPostExecute on the UI thread. The result is always null and is only handed
         * to super. The dialog it dismisses was created in onPreExecute.
         */
        protected void showResult(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // On an empty result the message is shown and the list hidden; INVISIBLE keeps the
            // list's space.
            if (MyGalleryActivity.this.videoPaths.size() == 0) {
                MyGalleryActivity.this.novideoText.setVisibility(View.VISIBLE);
                MyGalleryActivity.this.novideoText.setVisibility(View.VISIBLE);
                MyGalleryActivity.this.listView.setVisibility(View.INVISIBLE);
            } else {
                // GONE removes the message from the layout.
                MyGalleryActivity.this.novideoText.setVisibility(View.GONE);
                // The listener only handles the list becoming empty. By the time it is called, the
                // adapter has already removed the item and refreshed itself.
                MyGalleryActivity.this.adapter = new VideoGalleryAdapter(MyGalleryActivity.this.activity, MyGalleryActivity.this.videoPaths, new VideoGalleryAdapter.OnListChangedListener() {
                    public void onListChanged(ArrayList<String> items) {
                        if (items.size() < 1) {
                            MyGalleryActivity.this.novideoText.setVisibility(View.VISIBLE);
                            MyGalleryActivity.this.listView.setVisibility(View.INVISIBLE);
                        }

                    }
                });
                MyGalleryActivity.this.listView.setAdapter(MyGalleryActivity.this.adapter);
            }

        }
    }
}
