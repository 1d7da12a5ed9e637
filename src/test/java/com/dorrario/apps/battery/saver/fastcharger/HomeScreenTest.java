/*
 * Tests the home screen's more-apps grid against a local HTTP feed of eleven apps, plus its
 * buttons, menu and Bluetooth permission request. Network.serveFeed points the feed URL at the
 * server. Loading runs off the main thread, so tests wait with Network.waitFor or hold fetches
 * through an overridden AsyncTask executor. MainActivity12 keeps its lists in static fields, so
 * they are cleared before every test.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static com.dorrario.apps.battery.saver.fastcharger.Network.setOnline;
import static com.dorrario.apps.battery.saver.fastcharger.Network.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;

/** Home screen: the more-apps grid (B), its buttons and menu (C), and Bluetooth permissions (D). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * A new server is started before each test and stopped after it, so no port stays bound
     * between tests.
     */
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void serveElevenApps() throws Exception {
        // Entries 0 to 10 get names "App i" and links ending in "app" plus i; every entry has the
        // same developer link.
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < 11; i++) {
            json.append(i == 0 ? "" : ",").append("{\"app_name\":\"App ").append(i)
                    .append("\",\"app_link\":\"https://apps.example/app").append(i)
                    .append("\",\"app_icon\":\"http://127.0.0.1:9/icon.png\",\"account_link\":\"https://apps.example/dev\"}");
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        server = Network.serveFeed(body);
        // Static lists outlive an activity, so apps from an earlier test would otherwise count
        // toward the expected sizes.
        MainActivity12.appList.clear();
        MainActivity12.moreAppList.clear();
        setOnline(true);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private MainActivity12 startHome() {
        return Robolectric.buildActivity(MainActivity12.class).setup().get();
    }

    private static String nameAt(GridView grid, int position) {
        // Builds the row view straight from the adapter, so no layout pass or visible grid is
        // needed.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.appname))
                .getText().toString();
    }

    private static int count(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        // No adapter yet means the list hasn't loaded, counted as 0.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void gridShowsFirstEightAppsAndCachesThemForOffline() throws Exception {
        GridView grid = startHome().findViewById(R.id.serviceGv);
        // The fetch runs on a background thread over real HTTP, so the test polls instead of
        // idling once.
        waitFor(() -> count(grid) == 8);
        for (int i = 0; i < 8; i++) {
            assertEquals("App " + i, nameAt(grid, i));
        }
        // Of the 11 entries the first 8 fill the grid and the remaining 3, starting with App 8, go
        // to moreAppList.
        assertEquals(3, MainActivity12.moreAppList.size());
        assertEquals("App 8", MainActivity12.moreAppList.get(0).getName());

        shadowOf(app).clearNextStartedActivities();
        // Position 2 opens App 2's app_link as a VIEW intent.
        grid.performItemClick(null, 2, 2);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://apps.example/app2", open.getDataString());

        // Emptying the in-memory list while offline forces the new screen to use the copy cached
        // by the first load.
        MainActivity12.appList.clear();
        setOnline(false);
        GridView offlineGrid = startHome().findViewById(R.id.serviceGv);
        assertEquals(8, count(offlineGrid));
        assertEquals("App 7", nameAt(offlineGrid, 7));
        offlineGrid.performItemClick(null, 0, 0);
        // Offline, a click on a cached app shows a toast instead of opening its link.
        assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectivityChangeLoadsTheListAfterFourSeconds() throws Exception {
        setOnline(false);
        GridView grid = startHome().findViewById(R.id.serviceGv);
        // Offline at start, no adapter is set at all.
        assertNull(grid.getAdapter());

        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The reload waits four seconds after the connectivity broadcast: nothing has loaded at
        // 3900 ms, and the fetch starts at 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(grid.getAdapter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> count(grid) == 8);
    }

    @Test
    public void aReloadDuringASlowFetchKeepsEightAppsAndDestroyReleasesTheReceiver() {
        List<Runnable> fetches = new ArrayList<>();
        // Fetch tasks are collected instead of run, so both can be made to finish together, as in
        // a slow network.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<MainActivity12> home = Robolectric.buildActivity(MainActivity12.class).setup();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Two fetches: one from start-up and one from the broadcast's reload.
        assertEquals(2, fetches.size());
        // Running both fetches still gives 8 grid apps and 3 more-apps, so a second result
        // replaces the first instead of adding to it.
        fetches.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, count(home.get().findViewById(R.id.serviceGv)));
        assertEquals(3, MainActivity12.moreAppList.size());

        home.destroy();
        // After destroy, no NetworkReceiver may stay registered with the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof MainActivity12.NetworkReceiver));
    }

    @Test
    public void buttonsOpenChargingScreenStoreAndPrivacyPolicy() {
        MainActivity12 home = startHome();
        shadowOf(app).clearNextStartedActivities();

        home.findViewById(R.id.img_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.img_rate).performClick();
        // Rate opens the store page for this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());

        home.findViewById(R.id.img_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the menu item, since the test shows no real
        // popup.
        shadowOf(menu).getOnMenuItemClickListener()
                .onMenuItemClick(menu.getMenu().findItem(R.id.privacy_policy));
        assertEquals(AdManager.siteUrl, shadowOf(app).getNextStartedActivity().getDataString());

        // Offline, Rate shows a toast and starts nothing.
        setOnline(false);
        home.findViewById(R.id.img_rate).performClick();
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bluetoothPermissionsAreRequestedUntilGranted() {
        MainActivity12 home = startHome();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Start-up asks for both Bluetooth permissions with request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN},
                request.requestedPermissions);
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // Once both permissions are granted, a new home screen doesn't ask again.
        assertNull(shadowOf(startHome()).getLastRequestedPermission());
    }
}
