/*
 * Checks the settings screen under Robolectric. The radio buttons write Gioco's static mode and
 * the checkbox writes soundEnabled. onResume copies both statics back into the controls, and the
 * menu button starts MainActivity.
 */
package bottle.schiaffoobacio;

import static bottle.schiaffoobacio.MenuTest.click;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImpostazioniGiocoTest {

    @Before
    public void freshStart() {
        new MenuTest().freshStart();
    }

    @Test
    public void modeButtonsSetTheSpinMode() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        // Starting from mode 1 after the reset, clicking 3, then 2, then 1 makes each assertion
        // see a change.
        settings.findViewById(R.id.soloschiaffi).performClick();
        assertEquals(3, Gioco.getMode());
        settings.findViewById(R.id.solobaci).performClick();
        assertEquals(2, Gioco.getMode());
        settings.findViewById(R.id.normal).performClick();
        assertEquals(1, Gioco.getMode());
    }

    @Test
    public void soundCheckBoxTurnsSoundOffAndOn() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        // getAdView hands out the banner found in this screen's layout.
        assertSame(settings.findViewById(R.id.adView), ImpostazioniGioco.getAdView());
        // The box starts checked because onResume copied soundEnabled true into it, so the first
        // click turns sound off and the second turns it back on.
        settings.findViewById(R.id.suoni).performClick();
        assertFalse(ImpostazioniGioco.getIfEnabledSound());
        settings.findViewById(R.id.suoni).performClick();
        assertTrue(ImpostazioniGioco.getIfEnabledSound());
    }

    @Test
    public void controlsShowTheCurrentValuesOnResume() {
        // These are set before setup, so the first onResume has these values to show.
        Gioco.setMode(3);
        ImpostazioniGioco.soundEnabled = false;
        ActivityController<ImpostazioniGioco> controller = Robolectric.buildActivity(ImpostazioniGioco.class).setup();
        ImpostazioniGioco settings = controller.get();
        assertTrue(((RadioButton) settings.findViewById(R.id.soloschiaffi)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.suoni)).isChecked());
        Gioco.setMode(2);
        ImpostazioniGioco.soundEnabled = true;
        // Only a new onResume reads the changed statics, so the controls are checked again after
        // pause and resume.
        controller.pause().resume();
        assertTrue(((RadioButton) settings.findViewById(R.id.solobaci)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.suoni)).isChecked());
    }

    @Test
    public void menuButtonGoesBackToTheMenu() {
        ImpostazioniGioco settings = Robolectric.setupActivity(ImpostazioniGioco.class);
        click(settings, R.string.menu);
        assertEquals(MainActivity.class.getName(), MenuTest.startedScreen(settings));
    }
}
