/*
 * Shows a start screen with a grid of promoted apps, ad slots, and buttons that open the main
 * screen, this app's store listing or a privacy page. The app list comes from a JSON fetch run by
 * AppListTask. parseApps puts entries 0 to 7 into the static appList and the rest into
 * moreAppList, and saves each list as Gson JSON in the default SharedPreferences. With no network
 * at start, init shows the cached list, and NetworkReceiver later calls loadAfterDelay, which
 * retries the fetch four seconds after connectivity returns. Both lists are static, so while the
 * process lives a later onCreate reuses them without fetching.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AppItem;
import unnamed.AppListAdapter;
import unnamed.JsonFetcher;

public class MainActivity12 extends Activity {

    /**
     * Being static, this list outlives the activity; init skips the fetch when it already holds
     * entries, and the grid click handler indexes it by position.
     */
    public static ArrayList<AppItem> appList = new ArrayList<>();
    /**
     * Receives entries from index 8 onward of the fetched array; it is saved under
     * appGridBackPrefKey but not shown by this class.
     */
    public static ArrayList<AppItem> moreAppList = new ArrayList<>();
    /**
     * JSON keys read in parseApps: dataKey names the response array, app_link is stored as the
     * package name and account_link as the store URL.
     */
    static String dataKey = "data";
    static String appNameKey = "app_name";
    static String appLinkKey = "app_link";
    static String appIconKey = "app_icon";
    static String accountLinkKey = "account_link";
    /**
     * Preference keys under which saveAppList stores the lists; readAppList reads appListPrefKey
     * to fill the grid while offline.
     */
    public static String appListPrefKey = "applistmain";
    public static String appGridBackPrefKey = "appgridback";

    File tempPhotoFile;
private ImageView rateButton;
    private ImageView startButton;

    ImageView moreButton;

    private GridView gridView;
    private AppListAdapter adapter;
    BroadcastReceiver networkReceiver;
    boolean pendingNetworkCheck = false;
    /**
     * Set true once parseApps receives a non-null response; loadAfterDelay skips its retry while
     * it is true, and NetworkReceiver resets it to false when it schedules a retry.
     */
    boolean appsLoaded = false;

    /**
     * Binds gridView and its click handler; it must run before showAdapter or showCachedApps call
     * setAdapter on gridView, which is why init calls it first.
     */
    private void setupGrid() {

        this.gridView = findViewById(R.id.serviceGv);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Offline, a tap only shows a toast and opens nothing; any failure to parse or
                // start the link is swallowed.
                if (AdManager.isNetworkAvailable(MainActivity12.this)) {

                    try {
                        // The position indexes the static appList, or the cached list that the grid
                        // shows while appList is empty. The stored app_link value is opened as a URI.
                        Uri uri = Uri.parse((appList.isEmpty() ? readAppList(MainActivity12.this, appListPrefKey) : appList).get(position).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                        MainActivity12.this.startActivity(intent);
                    } catch (Exception ex) {
                    }
                } else {
                    Toast.makeText(MainActivity12.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    /**
     * Opens this app's page through a market: link; if no app handles it a toast says so, and any
     * other exception is swallowed. Offline, only a toast appears.
     */
    private void rateApp() {

        if (AdManager.isNetworkAvailable(MainActivity12.this)) {

            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();

                }
            } catch (Exception ex) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so back does not finish this activity; CLEAR_TOP reuses an
        // Exit_Activity already in the task by clearing the activities above it.
        Intent exitIntent = new Intent(this, Exit_Activity.class);
        exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(exitIntent);
    }

    //Dynamic Grant Permissions
    private void requestBluetoothPermission() {

        // Request code 1 is the value that onRequestPermissionsResult switches on.
        ActivityCompat.requestPermissions(MainActivity12.this, new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, 1);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 1: {

                // Only the first result, for BLUETOOTH, is checked; a denial shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(MainActivity12.this, "Permission Granted", Toast.LENGTH_LONG).show();

                }


            }


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, and the SDK is initialized
        // before AppEventsLogger.activateApp uses it.
        setContentView(R.layout.activity_splash);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
        // The interstitial is loaded here so that the start button can show it later.
        AdManager.loadNativeAd(MainActivity12.this, nativeAdContainer, AdManager.fbPlacementId1, NativeAdView.Type.HEIGHT_300);
        AdManager.loadInterstitialAd(this, AdManager.interstitialAdUnitId);

        if (!hasBluetoothPermission()) {

            requestBluetoothPermission();
        }


        this.startButton = findViewById(R.id.img_start);
        rateButton = findViewById(R.id.img_rate);

        // Determine the file for the temporary camera image.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");

        } else {

            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // init builds the grid, fills or fetches the list and registers the network receiver,
        // before the button listeners are attached.
        init();

        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started first, then AdManager is asked to show the interstitial
                // loaded in onCreate.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                AdManager.showInterstitial();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });


        moreButton = findViewById(R.id.img_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh popup anchored on the more button is built on each click from
                // R.menu.select_album.
                PopupMenu popup = new PopupMenu(MainActivity12.this, moreButton);

                MenuInflater inflater = popup.getMenuInflater();

                inflater.inflate(R.menu.select_album, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.draft:

                                if (AdManager.isNetworkAvailable(MainActivity12.this)) {

                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // NO_HISTORY keeps the store screen off the back stack;
                                    // NEW_DOCUMENT with MULTIPLE_TASK opens it as its own task.
                                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(myAppLinkToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // If no app takes the market: link, the same listing opens
                                        // as an http store page.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                } else {

                                    Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();

                                }

                                break;

                            case R.id.privacy_policy:

                                if (AdManager.isNetworkAvailable(MainActivity12.this)) {
                                    // Unlike the draft item, this one shows no toast when offline.
                                    Uri uri = Uri.parse(AdManager.siteUrl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }

                                break;


                        }

                        // Every item is reported as handled, including ids matched by neither
                        // case.
                        return true;
                    }
                });

                popup.show();

            }
        });


    }

    /**
     * Returns null when nothing is stored under the key, since Gson maps a null string to null;
     * init checks for that before showing the cache.
     */
    public static ArrayList<AppItem> readAppList(Context ctx, String KeyForList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String json = prefs.getString(KeyForList, null);
        ArrayList<AppItem> apps = new Gson().fromJson(json,
                new TypeToken<ArrayList<AppItem>>() {
                }.getType());
        return apps;
    }


    /**
     * True only when both BLUETOOTH and BLUETOOTH_ADMIN are granted.
     */
    public boolean hasBluetoothPermission() {

        int bluetoothPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH);
        int bluetoothAdminPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN);

        return bluetoothPermissionResult == PackageManager.PERMISSION_GRANTED &&
                bluetoothAdminPermissionResult == PackageManager.PERMISSION_GRANTED;


    }

    /**
     * Handles the Wi-Fi state and connectivity broadcasts registered in init, and schedules a
     * delayed reload each time a network is usable.
     */
    public class NetworkReceiver extends BroadcastReceiver {


        /**
         * Per receiver instance, so only its first event sets pendingNetworkCheck.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.d("Network Available ", "Flag No 11");

            if (firstEvent) {
                firstEvent = false;
                pendingNetworkCheck = true;
                Log.d("Network Available ", "Flag No 22");
            }

            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Devices without a mobile radio or Wi-Fi report no info for that type
            if ((wifi != null && wifi.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable())) {

                Log.d("Network Available ", "Flag No 1");

                // Stricter than the check above: it requires an active network that is connected
                // or connecting, not just an available type.
                if (isNetworkAvailable(context)) {
                    Log.d("Network Available ", "Flag No 2");
                    loadAfterDelay(context);
                    // appsLoaded is reset so that the delayed run acts even after an earlier load;
                    // it then fetches only if appList is empty, else it rebinds the adapter.
                    pendingNetworkCheck = false;
                    appsLoaded = false;
                }

            }
        }
    }

    public void init() {
        pendingNetworkCheck = true;
        setupGrid();


        // A non-empty static appList means an earlier fetch in this process succeeded, so it is
        // reused.
        if (appList.size() == 0) {
            if (isNetworkAvailable(this)) {
                // The empty String array is ignored by the task, which fetches from the URL passed
                // to its constructor.
                new AppListTask(AdManager.jsonUrl, this).execute(new String[0]);
            } else {
                appsLoaded = false;

                // The preferences are parsed again for the log and once more in showCachedApps.
                if (readAppList(this, appListPrefKey) != null) {
                    System.out.println("DD-" + readAppList(this, appListPrefKey));
                    showCachedApps(this);
                }
            }
        } else {
            showAdapter(this);
        }


        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered on every init call, that is, once per onCreate, and unregistered in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    /**
     * A new adapter is built each time but bound only when appList has entries, so an empty or
     * failed fetch leaves the grid with whatever adapter it had.
     */
    void showAdapter(Context context) {
        adapter = new AppListAdapter(context, appList);
        if (appList.size() != 0) {
            gridView.setAdapter(adapter);
        }

    }

    /**
     * Each call replaces the stored JSON for the key; commit writes synchronously.
     */
    void saveAppList(Context context, ArrayList<AppItem> arrayList, String KeyForList) {

        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefsEditor.putString(KeyForList, new Gson().toJson(arrayList));
        prefsEditor.commit();
    }

    /**
     * A network that is still connecting counts as available.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Runs the fetch off the UI thread in doInBackground; onPreExecute and onPostExecute run on
     * the UI thread, so list changes and grid updates stay there.
     */
    class AppListTask extends AsyncTask {

        String url;
        JSONArray items = new JSONArray();
        Context context;

        AppListTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Both lists are emptied before the request, so during the fetch the grid click
            // handler falls back to the cached list.
            appList.clear();
            moreAppList.clear();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because execute is always given a String array.
            return fetchApps((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            parseApps((JSONObject) o);
        }

        protected JSONObject fetchApps(String... params) {
            // The params are not used; the URL comes from the task's field.
            return new JsonFetcher().fetch(url);
        }


        protected void parseApps(JSONObject jsonObject) {
            // On a null response the lists stay empty and appsLoaded is unchanged, and showAdapter
            // below binds nothing.
            if (jsonObject != null) {
                appsLoaded = true;
                // A response replaces the lists, so a second fetch that overlapped this one does
                // not append the same apps again.
                appList.clear();
                moreAppList.clear();
                try {
                    // A JSONException midway keeps what was parsed so far: for example, a bad
                    // fifth item leaves four apps in appList, and a missing data array leaves both
                    // lists empty.
                    items = jsonObject.getJSONArray(dataKey);

                    for (int i = 0; i < items.length(); i++) {
                        AppItem app = new AppItem();

                        JSONObject appJson = items.getJSONObject(i);

                        String appName = appJson.getString(appNameKey);
                        String packageName = appJson.getString(appLinkKey);
                        String storeUrl = appJson.getString(accountLinkKey);
                        String iconUrl = appJson.getString(appIconKey);

                        app.setName(appName);
                        app.setPackageName(packageName);
                        app.setStoreUrl(storeUrl);
                        app.setIconUrl(iconUrl);
                        // Items are split by index: with 12 items, 0 to 7 go to appList for the
                        // grid and 8 to 11 to moreAppList; the else branch covers every index from
                        // 8.
                        if (i <8) {
                            appList.add(app);

                            // Saving after each add keeps the stored list equal to the entries
                            // parsed so far, so an exception later still leaves that prefix
                            // cached.
                            saveAppList(this.context, appList, appListPrefKey);
                        } else if (i>7) {

                            moreAppList.add(app);

                            saveAppList(this.context, moreAppList, appGridBackPrefKey);


                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // Runs on every response, including null and partial ones.
            showAdapter(this.context);

        }
    }

    /**
     * The result of readAppList is passed straight to the adapter; init calls this only after
     * checking that it is non-null.
     */
    void showCachedApps(Context context) {

        AppListAdapter cachedAdapter = new AppListAdapter(context, readAppList(this, appListPrefKey));
        gridView.setAdapter(cachedAdapter);

    }

    /**
     * new Handler() binds to the calling thread's looper; the calls come from onReceive on the
     * main thread, so the retry runs there too.
     */
    public void loadAfterDelay(final Context context) {
        System.out.println("SA-okok");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Four seconds later, nothing happens if parseApps has set appsLoaded in the
                // meantime or the network has gone.
                if (!appsLoaded) {
                    if (isNetworkAvailable(context)) {
                        try {
                            // A non-empty appList means a fetch already filled it, so only the
                            // adapter is rebound.
                            if (appList.size() == 0) {
                                new AppListTask(AdManager.jsonUrl, context).execute(new String[0]);
                            } else {
                                showAdapter(context);
                            }

                        } catch (Exception e) {

                        }


                    }

                }

            }
        }, 4000);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Releases the native ad held by AdManager, then unregisters the receiver that init
        // registered for this instance.
        if (AdManager.nativeAd != null) {
            AdManager.nativeAd.destroy();
        }
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

}
