/*
 * Robolectric tests tap the spin screen's buttons by their label text and check the result. They
 * cover the background for each theme, the sounds given to the shadow media player, the toast word
 * once the main looper clock has moved on, and the side the angle lands on for each mode. They
 * also cover vibration and the interstitial taking over a tap.
 */
package bottle.truthordare;

import static bottle.truthordare.MenuTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import java.time.Duration;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiocoTest {

    @Before
    public void freshStart() {
        // Sound, theme and mode are static fields that outlast each activity, so every test first
        // resets them to sound on, theme 3 and mode 1.
        new MenuTest().freshStart();
    }

    static void waitForResult() {
        // Moves the main looper clock on by 3.1 seconds, which runs every task posted with a delay
        // up to then; the tests expect the result toast and sound to be there by that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    static String toastWord() {
        // Expects the latest toast to have a custom view whose first child is a TextView; if no
        // toast was shown, getView is called on null and throws.
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void eachThemeShowsItsBackgroundAndEachSideItsSoundAndToast() {
        int[] backgrounds = {R.drawable.backgroundgame1, R.drawable.backgroundgame2, R.drawable.backgroundgame3};
        // per theme: the side of 180 degrees and more (mode 3), then the side below (mode 2)
        String[][] outcomes = {{"Dare!", "dare"}, {"Truth!", "truth"}, {"Drink!", "drink"},
                {"Strip!", "strip"}, {"Slap!", "slap"}, {"Kiss!", "kiss"}};
        // The outcome row is (theme - 1) * 2 + side: theme 2 with side 1 (mode 2) reads row 3, so
        // it expects Strip! and a sound named strip1 or strip2.
        for (int theme = 1; theme <= 3; theme++) {
            for (int side = 0; side < 2; side++) {
                MainActivity.setThemeApp(theme);
                Gioco.setMode(3 - side);
                Gioco game = Robolectric.setupActivity(Gioco.class);
                assertEquals(backgrounds[theme - 1], shadowOf(game.findViewById(R.id.backgroundGame).getBackground()).getCreatedFromResId());
                click(game, R.string.spin);
                assertEquals(R.raw.spinning, shadowOf(game.mediaPlayer).getSourceResId());
                assertNotNull(game.imgview.getAnimation());
                waitForResult();
                String[] expected = outcomes[(theme - 1) * 2 + side];
                assertEquals(expected[0], toastWord());
                assertTrue(game.getResources().getResourceEntryName(shadowOf(game.mediaPlayer).getSourceResId()).matches(expected[1] + "[12]"));
            }
        }
    }

    @Test
    public void eighthTapShowsTheInterstitialInsteadOfSpinning() {
        Gioco game = Robolectric.setupActivity(Gioco.class);
        // Seven taps spin normally; the eighth should go to the loaded interstitial, so the
        // seventh animation stays, the tap counter drops to 0, and the ninth tap spins again.
        for (int i = 0; i < 7; i++)
            click(game, R.string.spin);
        Animation seventh = game.imgview.getAnimation();
        click(game, R.string.spin);
        assertSame(seventh, game.imgview.getAnimation());
        assertEquals(0, game.adCont);
        assertTrue(game.mInterstitialAd.isLoaded());
        click(game, R.string.spin);
        assertNotSame(seventh, game.imgview.getAnimation());
    }

    @Test
    public void interstitialLoadedAfterTheSeventhSpinShowsOnTheNextTap() {
        Gioco game = Robolectric.setupActivity(Gioco.class);
        // A fresh ad object replaces the one the activity made, so it counts as loaded only after
        // the loadAd call that follows the eight taps.
        game.mInterstitialAd = new InterstitialAd(game);
        for (int i = 0; i < 8; i++)
            click(game, R.string.spin);
        game.mInterstitialAd.loadAd(null);
        click(game, R.string.spin);
        assertEquals(0, game.adCont);
    }

    @Test
    public void leftAndRightChooseASideAndVibrate() {
        Gioco game = Robolectric.setupActivity(Gioco.class);
        Vibrator vibrator = (Vibrator) game.getSystemService(Gioco.VIBRATOR_SERVICE);
        click(game, R.string.left);
        assertEquals(3, Gioco.getMode());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        click(game, R.string.right);
        assertEquals(2, Gioco.getMode());
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void menuButtonGoesBackAndCancelsThePendingResult() {
        Gioco game = Robolectric.setupActivity(Gioco.class);
        click(game, R.string.spin);
        // Leaving during a spin must cancel the pending result: after the wait there is no toast,
        // and the last sound is the menu's click, not an outcome sound.
        click(game, R.string.menu);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        waitForResult();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(R.raw.click, shadowOf(game.mediaPlayer).getSourceResId());
    }

    @Test
    public void eachModeKeepsTheAngleOnItsSideAndClearOfTheLine() {
        Gioco game = Robolectric.setupActivity(Gioco.class);
        int[][] ranges = {{5, 354}, {5, 174}, {185, 354}};
        for (int mode = 1; mode <= 3; mode++) {
            Gioco.setMode(mode);
            for (int i = 0; i < 300; i++) {
                // Resetting the tap counter on every call keeps it away from the count where a tap
                // may go to the interstitial instead of spinning.
                game.adCont = 0;
                game.onClickRuota(null);
                assertTrue(game.angolo >= ranges[mode - 1][0] && game.angolo <= ranges[mode - 1][1]);
                // No angle may lie strictly between 175 and 185, the band around 180 degrees that
                // splits the two sides.
                assertFalse(game.angolo > 175 && game.angolo < 185);
            }
        }
    }

    @Test
    public void spinWithSoundOffPlaysNothing() {
        MainActivity.setSoundSettings(false);
        Gioco game = Robolectric.setupActivity(Gioco.class);
        click(game, R.string.spin);
        waitForResult();
        assertNull(game.mediaPlayer);
        assertNotNull(ShadowToast.getLatestToast());
    }
}
