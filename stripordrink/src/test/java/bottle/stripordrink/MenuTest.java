/*
 * Exercises the main menu in a simulated Android runtime: the launch reading stored sound and
 * theme, the navigation buttons, the sound toggle and its stored preference, sharing, and the
 * rating prompt's counting of launches and days. The static helpers here are also used by the
 * settings screen tests. click idles the main looper after clicking, so started screens and shown
 * dialogs are recorded before the asserts read them. Preferences are seeded and read through the
 * application's private files named bottle_truthordare and apprater.
 */
package bottle.stripordrink;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Milliseconds in one day, 86,400,000, used to backdate the first launch.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void freshStart() {
        MainActivity.setSoundSettings(true);
        MainActivity.setThemeApp(2);
        Gioco.setMode(1);
        // Every media source is described as 500 ms long with no preparation delay, so the
        // simulated players can be created for any sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Collects every view whose text equals the given string resource and clicks the first one; if
     * no view matches, get(0) throws. Idling the main looper then runs anything the click posted.
     */
    static void click(Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent off the recorded queue and resolves it against the package's
     * activities to get the target class name. Each call consumes one intent.
     */
    static String startedScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsStoredSoundThemeBannerAndCountsLaunch() {
        // A stored value of 0 means sound off, so the launch is expected to turn sound off even
        // though the reset turned it on.
        prefs("bottle_truthordare").edit().putInt("audiopreferencestored", 0).commit();
        MainActivity.setThemeApp(1);
        Context app = RuntimeEnvironment.getApplication();
        // Launching through the package's launcher intent also checks that the launcher entry
        // points at the menu.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(MainActivity.getIfEnabledSound());
        assertEquals(R.drawable.speaker2, shadowOf(((ImageButton) menu.findViewById(R.id.audio)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.backgroundmenu1, shadowOf(menu.findViewById(R.id.backgroundMenu).getBackground()).getCreatedFromResId());
        assertSame(menu.findViewById(R.id.adView), MainActivity.getAdView());
        // Exactly one launch has been counted by the rating logic in this test's fresh
        // preferences.
        assertEquals(1, prefs("apprater").getLong("launch_count", 0));
    }

    @Test
    public void playOpensTheSpinScreenWithAClick() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.play);
        assertEquals(Gioco.class.getName(), startedScreen(menu));
        assertEquals(R.raw.click, shadowOf(menu.mediaPlayer).getSourceResId());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.settings);
        assertEquals(ImpostazioniGioco.class.getName(), startedScreen(menu));
    }

    @Test
    public void otherAppsListsTheOtherGamesStorePages() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.other_apps);
        assertEquals(LinksOtherApps.class.getName(), startedScreen(menu));
        LinksOtherApps links = Robolectric.setupActivity(LinksOtherApps.class);
        click(links, R.string.truthordare);
        assertEquals("https://play.google.com/store/apps/details?id=bottle.truthordare", shadowOf(links).getNextStartedActivity().getDataString());
        click(links, R.string.schiaffoobacio);
        assertEquals("https://play.google.com/store/apps/details?id=bottle.schiaffoobacio", shadowOf(links).getNextStartedActivity().getDataString());
    }

    @Test
    public void soundButtonTogglesStoresAndIsReadAtNextStart() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        // One tap turns sound off: the stored value becomes 0 and the icon switches to speaker2.
        // Playing afterwards creates no player.
        menu.findViewById(R.id.audio).performClick();
        assertEquals(0, prefs("bottle_truthordare").getInt("audiopreferencestored", 1));
        assertEquals(R.drawable.speaker2, shadowOf(((ImageButton) menu.findViewById(R.id.audio)).getDrawable()).getCreatedFromResId());
        click(menu, R.string.play);
        assertNull(menu.mediaPlayer);
        // Turning the static back on before building a new menu shows that the stored 0 wins at
        // startup. The next tap then stores 1 and restores the speaker icon.
        MainActivity.setSoundSettings(true);
        menu = Robolectric.setupActivity(MainActivity.class);
        assertFalse(MainActivity.getIfEnabledSound());
        menu.findViewById(R.id.audio).performClick();
        assertEquals(1, prefs("bottle_truthordare").getInt("audiopreferencestored", 0));
        assertEquals(R.drawable.speaker, shadowOf(((ImageButton) menu.findViewById(R.id.audio)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheStoreAddress() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.share);
        Intent sent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Only the end of the shared text is checked, so any leading message may change.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=bottle.stripordrink"));
    }

    @Test
    public void ratingPromptWaitsForLaunchesAndDaysAndRateOpensStorePage() {
        // Reaching the launch count alone is not enough: the first launch date is now, so no
        // dialog appears.
        for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++)
            Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Backdating the first launch by exactly the required days makes the next launch pass both
        // checks and show the prompt.
        prefs("apprater").edit().putLong("date_firstlaunch", System.currentTimeMillis() - AppRater.DAYS_UNTIL_PROMPT * DAY).commit();
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=bottle.stripordrink", shadowOf(menu).getNextStartedActivity().getDataString());
        // Rate stored the stop flag, so this launch adds no dialog and the count stays at one.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratingPromptLaterAsksAgainNoThanksStops() {
        // Seeded at the launch threshold with an old first launch, so the very next launch
        // prompts.
        prefs("apprater").edit().putLong("launch_count", AppRater.LAUNCHES_UNTIL_PROMPT)
                .putLong("date_firstlaunch", System.currentTimeMillis() - AppRater.DAYS_UNTIL_PROMPT * DAY).commit();
        Robolectric.setupActivity(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Later stores nothing, so the following launch prompts again, giving two dialogs.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No thanks stores the stop flag, so this launch adds no dialog and the count stays at
        // two.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
