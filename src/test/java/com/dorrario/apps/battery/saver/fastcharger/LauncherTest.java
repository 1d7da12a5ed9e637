/*
 * Boots the app as a launcher would, serving the stub file stubs/more-apps.json as the feed. It
 * checks the application class and the service it starts, then resolves the launch activity from
 * the package's launch intent. Once the grid fills, it prints every visible text on a 360 by 800
 * dp screen.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would (job A), with stubs/more-apps.json served as the more-apps
 * feed, and prints the texts its first screen shows on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class LauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsTheHomeScreen() throws Exception {
        // The stub is read relative to the working directory, so the test must run from the module
        // root.
        HttpServer server = Network.serveFeed(Files.readAllBytes(Path.of("stubs/more-apps.json")));
        MainActivity12.appList.clear();

        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FastChargeApplication);
        // Creating the application must already have started ScreenOffService.
        assertEquals(ScreenOffService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is looked up by its class name, so the test follows whatever activity the
        // launch intent names.
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = home.findViewById(R.id.serviceGv);
        // Child count counts only laid-out grid cells, not adapter rows, so all eight must fit on
        // the configured screen.
        Network.waitFor(() -> grid.getChildCount() == 8);
        // The server is stopped only after the grid has filled, once the feed is no longer needed.
        server.stop(0);

        List<String> texts = new ArrayList<>();
        collectTexts(home.getWindow().getDecorView(), texts);
        // Printing comes before the assertions, so the texts appear in the output even when a
        // check fails.
        System.out.println("Screen " + launcher.getSimpleName() + " shows: " + texts);
        assertEquals(MainActivity12.class, launcher);
        assertTrue(texts.containsAll(List.of("Start", "Rate", "More", "Flashlight", "Music Player")));
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks ancestors, so a hidden parent hides its whole subtree and stops the
        // walk there.
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth first in child order; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
