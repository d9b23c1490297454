/*
 * Tests the menu's launch and its two buttons under Robolectric, and holds the reset and click
 * helpers that the other test classes share.
 */
package bottle.schiaffoobacio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void freshStart() {
        // Restores the static defaults each test expects: sound on and mode 1.
        ImpostazioniGioco.soundEnabled = true;
        Gioco.setMode(1);
        // Gives every data source media info of 500 ms with no preparation delay, so the shadow
        // player can back each sound bip creates.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static void click(Activity screen, int text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the string, ignoring case; if nothing matches,
        // this fails with an index error.
        found.get(0).performClick();
        // idle runs only tasks already due, so a spin's 3100 ms result is still pending
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String startedScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startOpensTheMenuWithItsBanner() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The launcher entry in the manifest must resolve to the menu.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(menu.findViewById(R.id.adView), MainActivity.getAdView());
    }

    @Test
    public void playOpensTheSpinScreen() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.play);
        assertEquals(Gioco.class.getName(), startedScreen(menu));
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        click(menu, R.string.settings);
        assertEquals(ImpostazioniGioco.class.getName(), startedScreen(menu));
    }
}
