/*
 * Cuts each selected video in turn with ffmpeg, one output file per input, then moves on to
 * MyGalleryActivity. Each CutVideoTask reads the start and duration for item currentIndex, builds
 * the output path and the command, then runs ffmpeg 4 seconds later. When ffmpeg finishes, it
 * starts a new task for the next index until currentIndex reaches videoCount. After the last cut,
 * navigateRunnable waits 4 seconds, then shows an interstitial ad if a network is available and
 * opens the gallery when the ad is dismissed or fails, or opens the gallery at once without a
 * network. SelectedPaths.videoList and MultiVideoCutterActivity.videoItems are read at the same
 * index, so both need an entry for every index below videoCount.
 */
package com.telvoria.multiplevideocutter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoMakingActivity extends AppCompatActivity {
    /**
     * Either the first 10 characters of the item name plus "_" or "Video Cutter_"; see
     * onPreExecute.
     */
    String fileNamePrefix;
    /**
     * Index of the next input to cut. It is advanced in onPostExecute before ffmpeg runs and set
     * back to 0 after the last cut.
     */
    public int currentIndex = 0;
    TextView pathText;
    private String outputPath;
    /**
     * 12-hour hour, minute, second and day of month, set for each cut; it makes the output file
     * name unique.
     */
    private String timestamp;
    ProgressWheel progressWheel;
    /**
     * Taken from videoList in onCreate; the cut loop stops when currentIndex reaches this count.
     */
    int videoCount;
    private NativeAd nativeAd;
    Handler handler = new Handler();


    /**
     * Every outcome opens MyGalleryActivity with CLEAR_TOP and NEW_TASK and closes this screen.
     * With a network, the ad is shown as soon as it loads, and the gallery opens when it is
     * dismissed or fails to load.
     */
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isNetworkAvailable()) {

                final InterstitialAd fbInterstitial = new InterstitialAd(VideoMakingActivity.this, getResources().getString(R.string.fb_interestial));

                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent intent = new Intent(VideoMakingActivity.this, MyGalleryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Intent intent = new Intent(VideoMakingActivity.this, MyGalleryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        fbInterstitial.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                fbInterstitial.loadAd();


            } else {
                Intent intent = new Intent(VideoMakingActivity.this, MyGalleryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * onAdLoaded ignores callbacks for any ad other than the current nativeAd. Errors leave the
     * container empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * unregisterView first clears any earlier binding of this ad. Each call adds one more ad view
     * to the container.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(VideoMakingActivity.this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ads_units, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(VideoMakingActivity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button is hidden but still takes up space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Loading happens in onCreate; the first cut starts here and the rest chain from ffmpeg's
     * onFinish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videomaking);
        videoCount = SelectedPaths.videoList.size();
        pathText = (TextView) findViewById(R.id.txtPath);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // When the ad is closed, it loads a new ad and opens the gallery with CLEAR_TOP.
        if (interstitialAd == null) {
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.admob_Interstitial));
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                    Intent intent = new Intent(getApplicationContext(), MyGalleryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();


                }
            });
            interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        }
        // The first cut uses currentIndex, which starts at 0.
        new CutVideoTask().execute();
        loadNativeAd();
    }

    /**
     * Back presses are ignored, so the cut chain and the navigation that follows run to the end.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * True when an active network is connected or connecting. getActiveNetworkInfo returns null
     * when there is no network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    /**
     * One task per input. The background step only builds the argument array; ffmpeg is started
     * from nextCutRunnable 4 seconds after onPostExecute.
     */
    private class CutVideoTask extends AsyncTask<Void, Void, Void> {
        float startSeconds;
        float durationSeconds;
        private String[] commandArgs;
        /**
         * Each task has its own handler, so removeCallbacks only affects this task's runnable.
         */
        Handler handler = new Handler();
        Runnable nextCutRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // MultiVideoCutterActivity.ffmpeg must be ready before this runs. If a command
                    // is already running, the exception is caught and nothing else follows: no
                    // next cut and no navigation.
                    MultiVideoCutterActivity.ffmpeg.execute(commandArgs, new FFmpegExecuteResponseHandler() {
                        @Override
                        public void onStart() {
                            System.out.println("FFMPEG==success");

                        }

                        @Override
                        public void onFailure(String message) {
                            System.out.println("FFMPEG==onFailure");

                        }

                        @Override
                        public void onSuccess(String message) {
                            System.out.println("FFMPEG==success");
                            // After a successful cut, the new file is passed to the media scanner
                            // so other apps can see it. Failures are only logged, and the chain
                            // still moves on in onFinish.
                            MediaScannerConnection.scanFile(VideoMakingActivity.this, new String[]{outputPath}, new String[]{"video/*"}, null);

                        }

                        @Override
                        public void onProgress(String message) {
                            System.out.println("FFMPEG==onProgress");

                        }

                        @Override
                        public void onFinish() {
                            // currentIndex was already advanced in onPostExecute. With 2 videos,
                            // the first finish sees 1 < 2 and starts the second cut; the second
                            // finish sees 2 and stops.
                            if (currentIndex < videoCount) {
                                new CutVideoTask().execute();
                            } else {
                                currentIndex = 0;
                                handler.removeCallbacks(nextCutRunnable);
                                // Navigation runs on the activity's handler 4 seconds after the
                                // last cut finishes.
                                VideoMakingActivity.this.handler.postDelayed(navigateRunnable, 4000);

                            }
                        }
                    });
                } catch (FFmpegCommandAlreadyRunningException e) {
                }

            }
        };

        /**
         * Uses startSeconds, durationSeconds and outputPath, which this task set in onPreExecute,
         * together with the input at the index at that time.
         */
        @Override
        protected Void doInBackground(Void... params) {
            commandArgs = FfmpegCommandBuilder.buildCutCommand(startSeconds, durationSeconds, SelectedPaths.videoList.get(currentIndex), outputPath);
            return null;
        }

        @Override
        protected void onPreExecute() {
            // The timestamp is taken before outputPath is built below, so the file name uses this
            // task's time.
            timestamp = DateFormat.format("hh_mm_ss_dd", new Date()).toString();
            startSeconds = MultiVideoCutterActivity.videoItems.get(currentIndex).getStartTime();
            durationSeconds = MultiVideoCutterActivity.videoItems.get(currentIndex).getDuration();
            // Makes sure the app-named folder exists; if it already exists, mkdirs returns false
            // and that is ignored.
            new File(SelectedPaths.storageDir + getString(R.string.app_name) + "/").mkdirs();
            System.out.println("input = " + SelectedPaths.videoList.get(currentIndex));
            System.out.println("output = " + outputPath);
            String output = SelectedPaths.storageDir + getString(R.string.app_name) + "/";

            // Names longer than 10 characters keep their first 10 plus "_". For example,
            // "holiday_clip_1" (14 characters) becomes "holiday_cl_"; names of 10 characters or
            // fewer all use "Video Cutter_".
            if (MultiVideoCutterActivity.videoItems.get(currentIndex).getName().length() > 10) {

                fileNamePrefix = TextUtils.substring(MultiVideoCutterActivity.videoItems.get(currentIndex).getName(), 0, 10) + "_";


            } else {
                fileNamePrefix = "Video Cutter" + "_";

            }
            // For example, folder + "holiday_cl_" + timestamp + ".mp4".
            outputPath = output + fileNamePrefix + timestamp + ".mp4";
            pathText.setText("" + outputPath);
        }

        /**
         * Advances currentIndex before ffmpeg runs, so the next task's onPreExecute reads the next
         * item. ffmpeg itself starts 4 seconds later.
         */
        @Override
        protected void onPostExecute(Void result) {
            currentIndex++;
            handler.postDelayed(nextCutRunnable, 4000);

        }
    }
}
