/*
 * Tests the tips screen, whose rows depend on location and airplane mode, and the exit screen,
 * which fills its grid from MainActivity12's static more-apps list or from the JSON list cached in
 * preferences. Every test starts online with an empty more-apps list.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppItem;

/** The tips screen (J) and the exit screen (E). */
@RunWith(RobolectricTestRunner.class)
public class TipsAndExitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void online() {
        // moreAppList is static, so an earlier test's entries would otherwise show in the exit
        // grid.
        MainActivity12.moreAppList.clear();
        Network.setOnline(true);
    }

    private TipsActivity startTips() {
        return Robolectric.buildActivity(TipsActivity.class).setup().get();
    }

    @Test
    public void tipsShowWhatCanBeSavedAndOpenItsSettings() {
        TipsActivity tips = startTips();
        View location = tips.findViewById(R.id.turnoff_location_container);
        View airplane = tips.findViewById(R.id.turnon_airplane_container);
        // By default location is on and airplane mode off, so both rows are offered.
        assertEquals(View.VISIBLE, location.getVisibility());
        assertEquals(View.VISIBLE, airplane.getVisibility());
        location.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The back container finishes the screen.
        tips.findViewById(R.id.iv_back_container).performClick();
        assertTrue(tips.isFinishing());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        tips = startTips();
        // With location off the location row hides, but the screen stays open for the airplane
        // row.
        assertEquals(View.GONE, tips.findViewById(R.id.turnoff_location_container).getVisibility());
        assertEquals(View.VISIBLE, tips.findViewById(R.id.turnon_airplane_container).getVisibility());
        assertFalse(tips.isFinishing());

        ShadowSettings.setAirplaneMode(true);
        // With location off and airplane mode on, the screen finishes as soon as it starts.
        assertTrue(startTips().isFinishing());
    }

    /**
     * Each item's package name holds a link and its store URL a developer link, the two values the
     * exit screen opens.
     */
    private static ArrayList<AppItem> apps(String... names) {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (String name : names) {
            AppItem app = new AppItem();
            app.setName(name);
            app.setPackageName("https://apps.example/" + name);
            app.setStoreUrl("https://apps.example/dev/" + name);
            apps.add(app);
        }
        return apps;
    }

    /**
     * Reads row names straight from the adapter, so no layout pass is needed.
     */
    private static List<String> names(Exit_Activity exit) {
        GridView grid = exit.findViewById(R.id.list_exit);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname))
                    .getText().toString());
        }
        return names;
    }

    @Test
    public void exitGridShowsMoreAppsOrTheCachedList() {
        MainActivity12.moreAppList.addAll(apps("a", "b", "c"));
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        List<String> shown = names(exit);
        assertEquals(3, shown.size());
        // Only membership is checked, not order.
        assertTrue(shown.containsAll(List.of("a", "b", "c")));

        ((GridView) exit.findViewById(R.id.list_exit)).performItemClick(null, 1, 1);
        // A tap opens the tapped item's package name as the intent data.
        assertEquals(MainActivity12.moreAppList.get(1).getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnMore).performClick();
        // More opens the store URL of the first item in the list.
        assertEquals(MainActivity12.moreAppList.get(0).getStoreUrl(),
                shadowOf(app).getNextStartedActivity().getDataString());

        MainActivity12.moreAppList.clear();
        // With the static list empty, the screen reads its grid from the Gson list stored under
        // this key.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(MainActivity12.appGridBackPrefKey, new Gson().toJson(apps("cached"))).commit();
        exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        assertEquals(List.of("cached"), names(exit));
        ((GridView) exit.findViewById(R.id.list_exit)).performItemClick(null, 0, 0);
        assertEquals("https://apps.example/cached", shadowOf(app).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnMore).performClick();
        assertEquals("https://apps.example/dev/cached", shadowOf(app).getNextStartedActivity().getDataString());

        Network.setOnline(false);
        exit.findViewById(R.id.btnMore).performClick();
        // Offline, More shows a toast instead of opening a link.
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitButtonsCloseReturnOrStay() {
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        exit.onBackPressed();
        // Back on the exit screen does nothing, so the screen stays.
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.btnno).performClick();
        // No returns to the home screen and finishes this one.
        assertEquals(MainActivity12.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        exit.findViewById(R.id.btnyes).performClick();
        assertTrue(exit.isFinishing());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Yes finishes the screen, and the last broadcast sent is "ACTION_CLOSE".
        assertEquals("ACTION_CLOSE", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
