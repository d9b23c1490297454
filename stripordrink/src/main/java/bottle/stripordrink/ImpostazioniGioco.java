/*
 * Settings screen that writes the game mode into Gioco's static mode, and the theme and sound flag
 * into MainActivity's static settings. On resume it reads them back to check the matching radio
 * buttons and checkbox. The two limited-mode buttons are relabelled for the current theme in
 * onCreate, onPause and onResume and whenever a theme is picked, so their text names that theme's
 * results. The banner is kept in a static field so Gioco can destroy it through getAdView.
 */
package bottle.stripordrink;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**--The game's settings
 * there are 2 radioGroup and a sound checkbox
 *
 */

public class ImpostazioniGioco extends Activity {


    /**
     * Static so getAdView can hand it to Gioco; it refers to the banner of the most recently
     * created instance of this screen.
     */
    static AdView mAdView;
    MediaPlayer mediaPlayer;

    //when it start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);
        // Theme 1 uses the obbligo and verita labels, theme 2 drink and strip, and any other value
        // schiaffi and baci.
        if (MainActivity.getThemeApp() == 1) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloobbligo);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.soloverita);
        } else if (MainActivity.getThemeApp() == 2) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.solodrink);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solostrip);
        } else {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloschiaffi);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solobaci);

        }
        //ad bottom view
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


    }

    //back to the menu
    public void onClickToMenu(View view) {
        // Starts a new MainActivity instead of finishing this screen.
        bip("click");
        Intent intent = new Intent(ImpostazioniGioco.this, MainActivity.class);
        startActivity(intent);
    }

    //for the checkbox
    public void onCheckboxClicked(View view) {
        //is it checked ?
        boolean checked = ((CheckBox) view).isChecked();

        // Only the suoni checkbox is handled. The sound flag is set before the click plays,
        // because bip checks that flag, so turning sound on is heard and turning it off plays
        // nothing.
        switch (view.getId()) {
            case R.id.suoni:
                if (checked) {
                    MainActivity.setSoundSettings(true); //static function of MainActivity
                    bip("click");
                } else {
                    MainActivity.setSoundSettings(false);
                }
                break;
            default:
                break;
        }
    }

    //game mode actions
    public void onRadioButtonClicked(View view) {
        //is it checked ?
        boolean checked = ((RadioButton) view).isChecked();
        // soloschiaffi maps to mode 3, the dare/drink/slap half from 185 up, and solobaci to mode
        // 2, the truth/strip/kiss half below 180. The mode is set whether or not the button
        // reports checked; the click plays only when it is checked.
        switch (view.getId()) {
            case R.id.normal:
                if (checked)
                    bip("click");
                Gioco.setMode(1);
                break;
            case R.id.soloschiaffi:
                if (checked)
                    bip("click");
                Gioco.setMode(3);
                break;
            case R.id.solobaci:
                if (checked)
                    bip("click");
                Gioco.setMode(2);
                break;

            default:
                break;
        }
    }

    //theme actions
    public void onRadioButtonClicked2(View view) {
        //is it checked ?
        boolean checked = ((RadioButton) view).isChecked();
        // Stores the theme in MainActivity and relabels the two limited-mode buttons at once, so
        // the labels match before the screen is left.
        if (checked) {
            bip("click");
        }
        switch (view.getId()) {
            case R.id.theme1:
                MainActivity.setThemeApp(1);
                ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloobbligo);
                ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.soloverita);
                break;
            case R.id.theme2:
                MainActivity.setThemeApp(2);
                ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.solodrink);
                ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solostrip);
                break;
            case R.id.theme3:
                MainActivity.setThemeApp(3);
                ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloschiaffi);
                ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solobaci);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null)
            mAdView.pause();
        // Same relabelling as in onCreate, using the theme stored at the time of the pause.
        if (MainActivity.getThemeApp() == 1) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloobbligo);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.soloverita);
        } else if (MainActivity.getThemeApp() == 2) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.solodrink);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solostrip);
        } else {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloschiaffi);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solobaci);

        }

    }

    /**
     * Restores the radio buttons and checkbox from the stored state. A mode or theme outside 1..3
     * checks no button in that group.
     */
    @Override
    public void onResume() {
        super.onResume();
        //check the radio button of the current mode
        if (Gioco.getMode() == 1)
            ((RadioButton) findViewById(R.id.normal)).setChecked(true);
        if (Gioco.getMode() == 2)
            ((RadioButton) findViewById(R.id.solobaci)).setChecked(true);
        if (Gioco.getMode() == 3)
            ((RadioButton) findViewById(R.id.soloschiaffi)).setChecked(true);
        //check the radio button of the current theme
        if (MainActivity.getThemeApp() == 1)
            ((RadioButton) findViewById(R.id.theme1)).setChecked(true);
        if (MainActivity.getThemeApp() == 2)
            ((RadioButton) findViewById(R.id.theme2)).setChecked(true);
        if (MainActivity.getThemeApp() == 3)
            ((RadioButton) findViewById(R.id.theme3)).setChecked(true);
        //set the CheckBox
        if (MainActivity.getIfEnabledSound())
            ((CheckBox) findViewById(R.id.suoni)).setChecked(true);
        else
            ((CheckBox) findViewById(R.id.suoni)).setChecked(false);
        //repeat the pause code if resuming
        if (mAdView != null)
            mAdView.resume();
        if (MainActivity.getThemeApp() == 1) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloobbligo);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.soloverita);
        } else if (MainActivity.getThemeApp() == 2) {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.solodrink);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solostrip);
        } else {
            ((RadioButton) findViewById(R.id.soloschiaffi)).setText(R.string.soloschiaffi);
            ((RadioButton) findViewById(R.id.solobaci)).setText(R.string.solobaci);

        }
    }

    /**
     * Same sound routine as in Gioco: an unknown name gives id 0 and is skipped, and the previous
     * player is released before a new one is created.
     */
    public void bip(String soundName) {
        if (MainActivity.getIfEnabledSound()) {
            int sound_id = getApplicationContext().getResources().getIdentifier(soundName, "raw",
                    getApplicationContext().getPackageName());
            if (sound_id != 0) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), sound_id);
                mediaPlayer.start();
            }
        }
    }

    /**
     * Releases the banner and the last sound player.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Returns the static banner, or null before any instance of this screen has set it.
     */
    public static AdView getAdView() {
        return mAdView;
    }
}
