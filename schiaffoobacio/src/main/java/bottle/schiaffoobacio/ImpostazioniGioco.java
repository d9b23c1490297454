package bottle.schiaffoobacio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**--The game's settings
 * a radioGroup for the mode and a sound checkbox
 *
 */
public class ImpostazioniGioco extends Activity {

    /**
     * Static so Gioco can reach this banner through getAdView and destroy it when a spin starts.
     */
    static AdView mAdView;
    /**
     * Read by Gioco through getIfEnabledSound before it plays a sound.
     */
    static boolean soundEnabled = true;

    //when it starts
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);
        //ad bottom view
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    //back to the menu
    public void onClickToMenu(View view) {
        Intent intent = new Intent(ImpostazioniGioco.this, MainActivity.class);
        startActivity(intent);
    }

    //for the checkbox
    public void onCheckboxClicked(View view) {
        soundEnabled = ((CheckBox) view).isChecked();
    }

    //game mode actions: soloschiaffi is the slap side (3), solobaci the kiss side (2)
    public void onRadioButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.normal:
                Gioco.setMode(1);
                break;
            case R.id.soloschiaffi:
                Gioco.setMode(3);
                break;
            case R.id.solobaci:
                Gioco.setMode(2);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode and sound live in static fields, so the controls are set from them each time this
        // screen resumes.
        if (Gioco.getMode() == 1)
            ((RadioButton) findViewById(R.id.normal)).setChecked(true);
        if (Gioco.getMode() == 2)
            ((RadioButton) findViewById(R.id.solobaci)).setChecked(true);
        if (Gioco.getMode() == 3)
            ((RadioButton) findViewById(R.id.soloschiaffi)).setChecked(true);
        ((CheckBox) findViewById(R.id.suoni)).setChecked(soundEnabled);
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    public static AdView getAdView() {
        return mAdView;
    }

    public static boolean getIfEnabledSound() {
        return soundEnabled;
    }
}
