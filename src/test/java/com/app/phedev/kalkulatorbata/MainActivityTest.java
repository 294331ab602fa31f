/*
 * Drives MainActivity under Robolectric through its tabs, drawer, companion-app links, back press
 * and app-indexing lifecycle. Each test starts from a fresh activity built by start and reads the
 * activity's own fields, such as tabLayout, viewPager, drawerLayout and presstwice, directly. The
 * helpers press buttons by visible label or content description and then call idle, so posted work
 * and drawer animations finish before anything is asserted. The app-indexing check reads log lines
 * written by the Play services stubs.
 */
package com.app.phedev.kalkulatorbata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Indexed like the input fields of every calculator tab: entry i is the toast expected when
     * field i is the first field that cannot be read.
     */
    private static final String[] EMPTY_FIELD_TOASTS = {"please enter your 'length data'",
            "please enter your 'width data'", "please enter your 'wide of wall'"};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, so the app-indexing client is already connected and
        // its view already started before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startsOnHomeWithDrawerToggleAndFourTabs() {
        assertPage(HomeFragment.class, "Home", View.VISIBLE);
        assertTabs();
        openDrawerThroughToggle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void bataMerahTab() {
        // The expected count is the reciprocal of one brick face with 2 cm added to each side, in
        // metres, for a wall of 1: 20 and 5 give 1/(0.22 × 0.07) ≈ 64.94.
        checkCalculator(0, new String[]{"20", "5", "1"},
                new int[]{R.id.editText, R.id.editText2, R.id.editText3},
                new int[]{R.id.textViewHasilBata}, 1 / (0.22 * 0.07));
    }

    @Test
    public void batakoPressTab() {
        // Same rule: 40 and 20 give 1/(0.42 × 0.22) ≈ 10.82; the second and third expected values
        // pair with the second and third output views.
        checkCalculator(1, new String[]{"40", "20", "1"},
                new int[]{R.id.editText4, R.id.editText5, R.id.editText6},
                new int[]{R.id.textView18, R.id.textView6, R.id.textView24}, 1 / (0.42 * 0.22), 0.015, 0.125);
    }

    @Test
    public void batakoTrassTab() {
        checkCalculator(2, new String[]{"25", "14", "1"},
                new int[]{R.id.editText7, R.id.editText8, R.id.editText9},
                new int[]{R.id.textView17, R.id.textView36, R.id.textView37}, 1 / (0.27 * 0.16), 0.0253, 0.215);
    }

    @Test
    public void bataRinganTab() {
        checkCalculator(3, new String[]{"60", "20", "1"},
                new int[]{R.id.editText10, R.id.editText11, R.id.editText12},
                new int[]{R.id.textView21, R.id.textView30, R.id.textView31}, 1 / (0.62 * 0.22), 11.43, 0.16);
    }

    @Test
    public void drawerAboutShowsAboutPageOverHiddenTabs() {
        openDrawerThroughToggle();
        select(R.id.about_id);
        assertPage(AboutFragment.class, "About", View.INVISIBLE);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerContributeShowsDonatePageOverHiddenTabs() {
        select(R.id.donate_id);
        assertPage(DonateFragment.class, "Contribute", View.INVISIBLE);
    }

    @Test
    public void drawerHomeAfterAboutRebuildsTheSameTabs() {
        // Coming back must show exactly the same four labels, so returning to Home must not add a
        // second set of tabs.
        select(R.id.about_id);
        select(R.id.home_id);
        assertPage(HomeFragment.class, "Home", View.VISIBLE);
        assertTabs();
    }

    @Test
    public void companionAppsLaunchWhenInstalledElseOpenTheirStorePage() {
        int[] items = {R.id.wood_app, R.id.roof_app, R.id.floor_app};
        String[] packages = {"com.app.phedev.kalkulatorkayu", "com.app.phedev.kalkulatoratap",
                "com.app.phedev.floorcalc"};
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        for (int i = 0; i < items.length; i++) {
            // No package is registered yet, so the item must fall back to a Play Store view intent
            // for that package.
            select(items[i]);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[i], store.getDataString());

            ComponentName launcher = new ComponentName(packages[i], packages[i] + ".Main");
            // Registering an activity with a MAIN and LAUNCHER filter makes the package appear
            // installed, and the same item must then start that activity instead.
            packageManager.addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(launcher, filter);
            select(items[i]);
            assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        }
    }

    @Test
    public void firstBackPressWarnsAndTheWindowClosesAfterThreeSeconds() {
        activity.onBackPressed();
        assertEquals("Press Back Again to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The flag must still be set 1 ms before the 3000 ms window ends and cleared exactly at
        // it, which pins the delay from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(activity.presstwice);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(activity.presstwice);
    }

    @Test
    public void appIndexingViewRunsFromStartToStop() {
        String view = "http://schema.org/ViewAction 'Main Page' http://host/path"
                + " android-app://com.app.phedev.kalkulatorbata/http/host/path";
        // Pausing and stopping must end the view and then disconnect the client, after the connect
        // and start done during setup; the expected strings come from the stubs' Action.toString
        // and log calls.
        controller.pause().stop();
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("AppIndex") || item.tag.equals("GoogleApiClient")) {
                log.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("connected to [AppIndex.API]", "start " + view, "end " + view,
                "disconnected"), log);
    }

    /**
     * Runs one calculator tab through its buttons: Default, Calculate, Clear, then Calculate with
     * the fields filled one by one, where each field left empty or holding only a dot is reported
     * in turn and nothing is computed.
     */
    private void checkCalculator(int tab, String[] defaults, int[] inputs, int[] outputs, double... expected) {
        // Selecting the tab and idling lets the pager create the page, so getView can be used
        // below; the adapter returns the same fragment instance that the pager shows.
        activity.tabLayout.getTabAt(tab).select();
        idle();
        View page = activity.viewPagerAdapter.getItem(tab).getView();

        click(page, "Default");
        for (int i = 0; i < inputs.length; i++) {
            assertEquals(defaults[i], text(inputs[i]));
        }
        click(page, "Calculate");
        for (int i = 0; i < outputs.length; i++) {
            assertEquals(expected[i], Double.parseDouble(text(outputs[i])), 1e-9);
        }
        click(page, "Clear");
        for (int id : inputs) {
            assertEquals("", text(id));
        }
        for (int id : outputs) {
            assertEquals("", text(id));
        }

        // After Clear every field is empty, and each earlier field has been put back to its
        // default, so field i is the first unreadable one and its message must be the one shown;
        // the first output staying empty proves nothing was computed.
        for (int i = 0; i < inputs.length; i++) {
            for (String unreadable : new String[]{"", "."}) {
                ((EditText) activity.findViewById(inputs[i])).setText(unreadable);
                click(page, "Calculate");
                assertEquals(EMPTY_FIELD_TOASTS[i], ShadowToast.getTextOfLatestToast());
                assertEquals("", text(outputs[0]));
            }
            ((EditText) activity.findViewById(inputs[i])).setText(defaults[i]);
        }
        click(page, "Calculate");
        assertEquals(expected[0], Double.parseDouble(text(outputs[0])), 1e-9);
    }

    private void assertTabs() {
        String[] labels = {"Bata Merah", "Batako Press", "Batako Trass", "Bata Ringan (Hebel)"};
        assertEquals(labels.length, activity.tabLayout.getTabCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], activity.tabLayout.getTabAt(i).getText().toString());
        }
    }

    private void assertPage(Class<?> page, String title, int tabsVisibility) {
        // main_container holds the page outside the tabs; the pager and the tab strip share one
        // visibility, visible on Home and invisible on About and Contribute.
        assertEquals(page, activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        assertEquals(title, activity.getSupportActionBar().getTitle());
        assertEquals(tabsVisibility, activity.viewPager.getVisibility());
        assertEquals(tabsVisibility, activity.tabLayout.getVisibility());
    }

    private void openDrawerThroughToggle() {
        // The drawer toggle's navigation button carries the drawer_open string as its content
        // description, so clicking by that label goes through the toggle as a tap would.
        click(activity.toolbar, activity.getString(R.string.drawer_open));
    }

    private void select(int item) {
        // performIdentifierAction runs the item's selection handling without showing the menu, so
        // the drawer need not be open first; flags 0 sets no extra behaviour.
        activity.navigationView.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Clicks the one view under root whose text or content description is label. */
    private void click(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, so a label that also matches another view fails the test
        // instead of clicking the wrong view; performClick returning true shows that a listener
        // was attached.
        assertEquals(label, 1, found.size());
        assertTrue(found.get(0).performClick());
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper for a second and draws the window at each frame, as the screen would:
     * the drawer slides only while it is drawn.
     */
    private void idle() {
        // Ten 100 ms steps make up the second; the bitmap only gives the decor view something to
        // draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }
}
