/*
 * Drives the settings screen in a simulated Android runtime and checks that its controls write the
 * shared static game state: spin mode, theme and sound. Each test resets that state, builds the
 * screen, clicks views and then reads the statics back, along with the label text and the source
 * of the click sound.
 */
package bottle.stripordrink;

import static bottle.stripordrink.MenuTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImpostazioniGiocoTest {

    /**
     * Statics outlive a single test in the same process, so every test starts from sound on, theme
     * 2 and mode 1 by reusing the menu tests' reset.
     */
    @Before
    public void freshStart() {
        new MenuTest().freshStart();
    }

    /**
     * Reads the text currently shown on a radio button; the theme test uses it to see the
     * relabelled mode choices.
     */
    static String label(ImpostazioniGioco settings, int id) {
        return ((RadioButton) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void modeButtonsSetTheSpinMode() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        settings.findViewById(R.id.soloschiaffi).performClick();
        // The soloschiaffi button stores mode 3, solobaci stores 2 and normal stores 1. The first
        // click also plays the click sound because the reset left sound on.
        assertEquals(3, Gioco.getMode());
        assertEquals(R.raw.click, shadowOf(settings.mediaPlayer).getSourceResId());
        settings.findViewById(R.id.solobaci).performClick();
        assertEquals(2, Gioco.getMode());
        settings.findViewById(R.id.normal).performClick();
        assertEquals(1, Gioco.getMode());
    }

    @Test
    public void themeButtonsSetTheThemeAndRelabelTheModes() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        // Both arrays are indexed by theme minus one, so theme 2 pairs theme2 with the labels Only
        // drink and Only strip.
        int[] themes = {R.id.theme1, R.id.theme2, R.id.theme3};
        String[][] labels = {{"Only dare", "Only truth"}, {"Only drink", "Only strip"}, {"Only slaps", "Only kisses"}};
        for (int theme = 1; theme <= 3; theme++) {
            settings.findViewById(themes[theme - 1]).performClick();
            assertEquals(theme, MainActivity.getThemeApp());
            assertEquals(labels[theme - 1][0], label(settings, R.id.soloschiaffi));
            assertEquals(labels[theme - 1][1], label(settings, R.id.solobaci));
        }
    }

    @Test
    public void soundCheckBoxTurnsSoundOffAndOn() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        // Sound starts on, so the first click unchecks the box, turns sound off and must leave no
        // player. The second click turns sound back on and plays the click.
        settings.findViewById(R.id.suoni).performClick();
        assertFalse(MainActivity.getIfEnabledSound());
        assertNull(settings.mediaPlayer);
        settings.findViewById(R.id.suoni).performClick();
        assertTrue(MainActivity.getIfEnabledSound());
        assertEquals(R.raw.click, shadowOf(settings.mediaPlayer).getSourceResId());
    }

    @Test
    public void controlsShowTheCurrentValuesOnResume() {
        // State is set before the screen is built because setupActivity runs create, start and
        // resume, and resume is what checks the matching controls.
        Gioco.setMode(2);
        MainActivity.setThemeApp(1);
        MainActivity.setSoundSettings(false);
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        assertTrue(((RadioButton) settings.findViewById(R.id.solobaci)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.theme1)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.suoni)).isChecked());
        assertEquals("Only truth", label(settings, R.id.solobaci));
    }

    @Test
    public void menuButtonGoesBackToTheMenu() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        // Finds the button by the text of the menu string rather than by id.
        click(settings, R.string.menu);
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
