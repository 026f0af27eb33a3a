/*
 * Home screen with buttons to open the picker, open the gallery or rate the app, above a grid of
 * other apps listed by a remote request or, when offline, by a JSON copy cached in shared
 * preferences. onCreate sets up the native ads and the exit dialog and starts loading an
 * interstitial. Start and Album first require both storage permissions. When the interstitial is
 * loaded they show it and record in pendingAction where to go, and onAdClosed launches that
 * screen; otherwise they launch it at once. The picker's result reaches onActivityResult, which
 * passes the paths to the cutter screen through the static SelectedPaths.videoList.
 */
package com.telvoria.multiplevideocutter.SplashPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvoria.multiplevideocutter.MultiVideoCutterActivity;
import com.telvoria.multiplevideocutter.MyGalleryActivity;
import com.telvoria.multiplevideocutter.R;
import com.telvoria.multiplevideocutter.SelectedPaths;
import com.telvoria.multiplevideocutter.VideoGallery.activity.PickImageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {
    /**
     * Shared across instances. It is cleared before each fetch and filled once the fetch ends.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Preference key under which the fetched list's JSON is saved and read back.
     */
    public static String cacheKey = "applistmain";
    /**
     * Holds the list read from the cache. Each read replaces it with a new list that is then
     * shuffled in place, so the six cells the grid shows can differ between visits.
     */
    public static ArrayList<AppItem> cachedList = new ArrayList<>();
    ExtendedGridView appGrid;
    private AppAdapter appAdapter;
    LinearLayout bannerLayout;
    TextView adTitleView;
    TextView appTitleView;
    /**
     * Built in onCreate by showExitDialog and shown on each back press; onBackPressed depends on
     * onCreate having built it.
     */
    Dialog exitDialog;

    private NativeAd nativeAd;
    private NativeAd bannerAd;

    private InterstitialAd interstitialAd;
    /**
     * 1 opens the picker and 2 opens the gallery once the interstitial callback onAdClosed() fires. 0
     * launches nothing.
     */
    private int pendingAction = 0;

    /**
     * Reads the JSON string stored under the key and turns it back into a list. With nothing
     * stored, getString yields null, Gson returns null for it, and the callers treat null as "no
     * cache".
     */
    public static ArrayList<AppItem> loadAppList(Context context, String str) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return (ArrayList<AppItem>) new Gson().fromJson(defaultSharedPreferences.getString(str, null), new TypeToken<ArrayList<AppItem>>() {
        }.getType());
    }

    public static boolean isNetworkAvailable(Context context) {
        // A network that is still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void requestStoragePermission() {
        // Asks for both storage permissions under request code 7, the code
        // onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 7);
    }

    /**
     * Loads the ad shown inside the exit dialog. When it loads, the SDK renders it with its
     * 300-height template, a dark gray background and white text, and the result is added to the
     * dialog's native_ad_container. It must run after the dialog's setContentView, because
     * onAdLoaded looks up the container in exitDialog.
     */
    private void loadBannerNativeAd() {
        this.bannerAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAdViewAttributes attributes = new NativeAdViewAttributes().setBackgroundColor(Color.DKGRAY).setTitleTextColor(Color.WHITE).setButtonColor(Color.WHITE).setDescriptionTextColor(Color.WHITE);
                View render = NativeAdView.render(HomeActivity.this, bannerAd, NativeAdView.Type.HEIGHT_300, attributes);
                ((LinearLayout) HomeActivity.this.exitDialog.findViewById(R.id.native_ad_container)).addView(render);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Loads the home screen's native ad. When it loads, its view is built by hand from
     * native_ads_units inside the activity's native_ad_container.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_300));
        this.nativeAd.setAdListener(new NativeAdListener() {


            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores the callback for any ad other than the current nativeAd.
                if (HomeActivity.this.nativeAd == null || HomeActivity.this.nativeAd != ad) {
                    return;
                }
                // Drops any earlier view registration before binding the ad to the new layout.
                HomeActivity.this.nativeAd.unregisterView();
                // The banner gives up its space to the ad.
                HomeActivity.this.bannerLayout.setVisibility(View.GONE);
                LinearLayout nativeAdContainer = HomeActivity.this.findViewById(R.id.native_ad_container);
                // Inflated against the container so it gets the container's layout params, but not
                // attached; it is added once on the next line.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(HomeActivity.this).inflate(R.layout.native_ads_units, nativeAdContainer, false);
                nativeAdContainer.addView(adView);
                ((RelativeLayout) adView.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(HomeActivity.this, HomeActivity.this.nativeAd, true), 0);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(HomeActivity.this.nativeAd.getAdvertiserName());
                nativeAdBody.setText(HomeActivity.this.nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(HomeActivity.this.nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space in the layout.
                nativeAdCallToAction.setVisibility(HomeActivity.this.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(HomeActivity.this.nativeAd.getAdCallToAction());
                sponsoredLabel.setText(HomeActivity.this.nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are passed as clickable views; the
                // media and icon views are handed over separately.
                HomeActivity.this.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(nativeAdTitle, nativeAdCallToAction));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
        });
        this.nativeAd.loadAd();
    }

    /**
     * Stores the list as a JSON string under the key. commit writes before returning, so each call
     * in the parse loop leaves the cache holding every item parsed so far.
     */
    void saveAppList(Context context, String str, ArrayList<AppItem> arrayList) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(str, new Gson().toJson(arrayList));
        edit.commit();
    }

    public boolean hasStoragePermission() {
        // True only when both read and write storage are granted. If either is missing, the Start
        // and Album buttons call requestStoragePermission instead.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds the exit dialog without showing it. It cannot be cancelled, so only its buttons close
     * it: cancel dismisses it, quit dismisses it and finishes the activity, and rate opens the
     * store page.
     */
    public void showExitDialog() {
        this.exitDialog = new Dialog(this, R.style.Theme_Exit_Dialog);
        this.exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.exit_dialog);
        this.exitDialog.setCancelable(false);
        // Sizes the activity's own window, not the dialog's, to match its parent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadBannerNativeAd();
        ((TextView) this.exitDialog.findViewById(R.id.exittextid)).setTypeface(Typeface.createFromAsset(getAssets(), "font/exitfont.TTF"));
        Button rateButton = this.exitDialog.findViewById(R.id.rateapp);
        Button quitButton = this.exitDialog.findViewById(R.id.quit);
        Button cancelButton = this.exitDialog.findViewById(R.id.quitcancle);
        cancelButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));
        rateButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));
        quitButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.lefttoright));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.exitDialog.dismiss();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri parse = Uri.parse("market://details?id=" + HomeActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    HomeActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // When no app handles the market scheme, the same details page opens over HTTP
                    // instead.
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                }
            }
        });
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.exitDialog.dismiss();
                HomeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the selected paths untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1001 belongs to the picker, whether it was started by the Start button or
        // after the interstitial. Its KEY_DATA_RESULT list replaces SelectedPaths.videoList before
        // the cutter starts.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // Clearing empties the old list for anything still holding it; the next line then
            // points the field at the returned list.
            SelectedPaths.videoList.clear();
            SelectedPaths.videoList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            Intent cutterIntent = new Intent(getApplicationContext(), MultiVideoCutterActivity.class);
            cutterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cutterIntent);
        }
    }

    @Override
    public void onBackPressed() {
        this.exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mainhomepage);
        this.appGrid = (ExtendedGridView) findViewById(R.id.listAppListFooter);
        this.bannerLayout = (LinearLayout) findViewById(R.id.imgSmallBanner);
        this.adTitleView = (TextView) findViewById(R.id.adtitle);
        this.appTitleView = (TextView) findViewById(R.id.apptitle);
        this.appTitleView.setTypeface(Typeface.createFromAsset(getAssets(), "font/apptitle_font.ttf"));
        // Both ad SDKs are initialised before any ad is created below.
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        loadNativeAd();
        // Built now so the dialog's ad can load before the first back press.
        showExitDialog();
        // interstitialAd starts null on each new instance, so this block runs on every create.
        if (this.interstitialAd == null) {
            this.interstitialAd = new InterstitialAd(this);
            this.interstitialAd.setAdUnitId(getApplicationContext().getString(R.string.admob_Interstitial));
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Starts loading the next interstitial as soon as this one closes, so a later
                    // tap can show one again.
                    HomeActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                    // pendingAction is not reset here. It keeps the last choice until another tap
                    // sets it.
                    if (HomeActivity.this.pendingAction == 1) {
                        Intent intent = new Intent(HomeActivity.this.getApplicationContext(), PickImageActivity.class);
                        // The picker allows at least 1 and at most 10 selections.
                        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 10);
                        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                        HomeActivity.this.startActivityForResult(intent, 1001);
                    }
                    if (HomeActivity.this.pendingAction == 2) {
                        Intent galleryIntent = new Intent(HomeActivity.this.getApplicationContext(), MyGalleryActivity.class);
                        galleryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeActivity.this.startActivity(galleryIntent);
                    }
                }
            });
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        findViewById(R.id.lnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both permissions a tap only requests them. Nothing is launched after
                // they are granted, so the user has to tap again.
                if (HomeActivity.this.hasStoragePermission()) {
                    // When an interstitial is ready, the picker waits for onAdClosed; otherwise it
                    // opens at once with the same limits.
                    if (HomeActivity.this.interstitialAd.isLoaded()) {
                        HomeActivity.this.pendingAction = 1;
                        HomeActivity.this.interstitialAd.show();
                        return;
                    }
                    Intent intent = new Intent(HomeActivity.this.getApplicationContext(), PickImageActivity.class);
                    intent.putExtra("KEY_LIMIT_MAX_IMAGE", 10);
                    intent.putExtra("KEY_LIMIT_MIN_IMAGE", 1);
                    HomeActivity.this.startActivityForResult(intent, 1001);
                    return;
                }
                HomeActivity.this.requestStoragePermission();
            }
        });
        findViewById(R.id.lnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.this.hasStoragePermission()) {
                    // Same flow as Start, with pendingAction 2 leading to the gallery.
                    if (HomeActivity.this.interstitialAd.isLoaded()) {
                        HomeActivity.this.pendingAction = 2;
                        HomeActivity.this.interstitialAd.show();
                        return;
                    }
                    Intent intent = new Intent(HomeActivity.this.getApplicationContext(), MyGalleryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeActivity.this.startActivity(intent);
                    return;
                }
                HomeActivity.this.requestStoragePermission();
            }
        });
        findViewById(R.id.lnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same store link and web fallback as the exit dialog's rate button.
                Uri parse = Uri.parse("market://details?id=" + HomeActivity.this.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    HomeActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    HomeActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName())));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases both native ads, whose listeners hold this activity.
        this.nativeAd.destroy();
        this.bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to the storage request sent with code 7 are read. The results go into
        // locals, and nothing further follows from them.
        if (requestCode != 7) {
            return;
        }
        if (grantResults.length > 0) {
            int readResult = grantResults[0];
            int writeResult = grantResults[1];
        }
    }

    @Override
    protected void onResume() {
        // Chooses what the app grid shows. Offline, it shows the cached list, shuffled. Online
        // with an empty appList, it starts a new fetch. Online with a filled appList, it shows
        // that list again.
        super.onResume();
        if (!isNetworkAvailable(getApplicationContext())) {
            // Offline with no cache, or an empty one, leaves the grid as it was. Each loadAppList
            // call parses the stored JSON again.
            if (loadAppList(getApplicationContext(), cacheKey) == null || loadAppList(getApplicationContext(), cacheKey).size() <= 0) {
                return;
            }
            cachedList = loadAppList(getApplicationContext(), cacheKey);
            Collections.shuffle(cachedList);
            // The grid's heading is made visible only in this branch, after fetching and in
            // showApps.
            this.adTitleView.setVisibility(View.VISIBLE);
            this.appAdapter = new AppAdapter(this, cachedList, true);
            this.appGrid.setAdapter(this.appAdapter);
            return;
        }
        if (appList.size() <= 0) {
            // The network is checked again here. If it is still up, the fetch starts; otherwise
            // the cache is tried as in the offline branch.
            if (isNetworkAvailable(getApplicationContext())) {
                new LoadAppsTask().execute(new String[0]);
                return;
            }
            try {
                cachedList.clear();
                if (loadAppList(getApplicationContext(), cacheKey) == null || loadAppList(getApplicationContext(), cacheKey).size() <= 0) {
                    return;
                }
                cachedList = loadAppList(getApplicationContext(), cacheKey);
                Collections.shuffle(cachedList);
                this.appAdapter = new AppAdapter(this, cachedList, true);
                this.appGrid.setAdapter(this.appAdapter);
                return;
            } catch (Exception unused) {
                return;
            }
        }
        try {
            // appList is static and already filled by an earlier fetch, so returning to this
            // screen, or opening a new instance of it, reuses that list without a new request.
            this.appAdapter = new AppAdapter(this, appList, true);
            this.appGrid.setAdapter(this.appAdapter);
        } catch (Exception unused2) {
        }
    }

    /**
     * Untyped AsyncTask. It clears appList before it starts, runs the request in doInBackground,
     * and then on the UI thread copies the parsed items into appList and rebinds the grid.
     */
    private class LoadAppsTask extends AsyncTask {
        /**
         * Filled on the worker thread, and handed on to appList on the UI thread by showApps.
         */
        private final ArrayList<AppItem> fetchedList = new ArrayList<>();

        /**
         * Returns null, so showApps receives a null string; the parsed items travel through
         * fetchedList instead.
         */
        protected String fetchApps(String... strArr) {
            // The request calls back on this thread, so onSuccess has run before onPostExecute.
            ApiClient.request("", "photovideo.php", false, new ApiClient.ResponseListener() {
                @Override
                public void onFailure(int i, String str) {
                }

                @Override
                public void onSuccess(int code, String body) {
                    System.out.println("Response-" + body);
                    System.out.println("Code-" + code);
                    try {
                        // Expects a top-level object with a details array whose elements each have
                        // hash_name, hash_url and hash_img. A missing key throws, which ends the
                        // loop at that element but keeps the items parsed before it.
                        JSONArray details = new JSONObject(body).getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            AppItem appItem = new AppItem();
                            JSONObject entry = details.getJSONObject(i);
                            String name = entry.getString("hash_name");
                            String url = entry.getString("hash_url");
                            String icon = entry.getString("hash_img");
                            System.out.println("photo_name -" + name);
                            System.out.println("photo_link -" + url);
                            System.out.println("photo_icon -" + icon);
                            appItem.setIcon(icon);
                            appItem.setUrl(url);
                            appItem.setName(name);
                            fetchedList.add(appItem);
                            // The cache is rewritten after every item: with 3 entries it is saved
                            // three times, and the last save holds all three.
                            HomeActivity.this.saveAppList(HomeActivity.this.getApplicationContext(), HomeActivity.cacheKey, fetchedList);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }

        protected void showApps(String str) {
            super.onPostExecute(str);
            // appList was cleared in onPreExecute, so after this it holds this fetch's items only.
            HomeActivity.appList.addAll(fetchedList);
            try {
                HomeActivity.this.appAdapter = new AppAdapter(HomeActivity.this, HomeActivity.appList, true);
                HomeActivity.this.appGrid.setAdapter(HomeActivity.this.appAdapter);
                HomeActivity.this.adTitleView.setVisibility(View.VISIBLE);
                ((ScrollView) HomeActivity.this.findViewById(R.id.scrool)).scrollTo(0, 0);
            } catch (Exception e) {
            }
        }

        @Override
        protected Object doInBackground(Object[] objArr) {
            // Casts the untyped array to String[]; onResume calls execute with a String array, so
            // the cast holds.
            return fetchApps((String[]) objArr);
        }

        @Override
        protected void onPostExecute(Object obj) {
            showApps((String) obj);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the shared list on the UI thread before the background work starts.
            HomeActivity.appList.clear();
        }
    }
}
