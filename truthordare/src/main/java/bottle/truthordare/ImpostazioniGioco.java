/*
 * Settings screen that writes the game's shared statics: spin mode through Gioco.setMode, and
 * theme and sound through MainActivity's setters. The two mode buttons soloschiaffi and solobaci
 * get labels that depend on the theme; the labels are reapplied on create, on every theme change,
 * on pause and on resume. onResume also checks the radio buttons and the box that match the
 * current statics. The banner is held in a static field so the game screen can destroy it through
 * getAdView.
 */
package bottle.truthordare;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ImpostazioniGioco extends Activity {
    /**
     * Player for the last click sound; it is replaced on each bip and released in onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * Static so getAdView can hand it to other screens; each new instance overwrites it in
     * onCreate.
     */
    static AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);
        // Label pairs per theme: theme 1 uses soloobbligo and soloverita, theme 2 uses solodrink
        // and solostrip, and any other value uses soloschiaffi and solobaci.
        if(MainActivity.getThemeApp()==1)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloobbligo);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.soloverita);
        }
        else if(MainActivity.getThemeApp()==2)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.solodrink);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solostrip);
        }
        else {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloschiaffi);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solobaci);
        }
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    public void onClickToMenu(View view){
        // Here the click plays before the menu is started.
        bip("click");
        Intent intent= new Intent(this,MainActivity.class);
        startActivity(intent);

    }

    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.suoni:
                if (checked)
                {
                    // Sound is turned on before bip because bip plays only when sound is on.
                    // Turning sound off plays nothing.
                    MainActivity.setSoundSettings(true);
                    bip("click");
                }
                else
                {
                    MainActivity.setSoundSettings(false);
                }
                break;
        }
    }

    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            // A click sound plays only when the button ends up checked, but the mode is stored on
            // every click of these three buttons. Other ids change nothing.
            case R.id.normal:
                if (checked)
                {
                    bip("click");
                }
                Gioco.setMode(1);
                break;
            case R.id.soloschiaffi:
                if (checked)
                {
                    bip("click");
                }
                // The soloschiaffi button stores mode 3 and solobaci stores mode 2. In the game
                // screen, mode 3 always lands at 180 or above and mode 2 always below.
                Gioco.setMode(3);
                break;
            case R.id.solobaci:
                if (checked)
                {
                    bip("click");
                }
                Gioco.setMode(2);
                break;
        }
    }


    /**
     * Stores theme 1, 2 or 3 and relabels the two mode buttons at once, so the labels match
     * without waiting for resume.
     */
    public void onRadioButtonClicked2(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        if (checked)
        {
            bip("click");
        }
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.theme1:
                    MainActivity.setThemeApp(1);
                RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
                btn2.setText(R.string.soloobbligo);
                RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
                btn.setText(R.string.soloverita);
                break;
            case R.id.theme2:
                MainActivity.setThemeApp(2);
                    RadioButton btn2bis = (RadioButton)findViewById(R.id.soloschiaffi);
                    btn2bis.setText(R.string.solodrink);
                    RadioButton btnbis = (RadioButton)findViewById(R.id.solobaci);
                    btnbis.setText(R.string.solostrip);
            break;
            case R.id.theme3:
                MainActivity.setThemeApp(3);
                RadioButton btn2bisbis = (RadioButton)findViewById(R.id.soloschiaffi);
                btn2bisbis.setText(R.string.soloschiaffi);
                RadioButton btnbisbis = (RadioButton)findViewById(R.id.solobaci);
                btnbisbis.setText(R.string.solobaci);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdView!=null)
        {
            mAdView.pause();
        }
        // Same relabelling as in onCreate, keyed by the stored theme.
        if(MainActivity.getThemeApp()==1)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloobbligo);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.soloverita);
        }
        else if(MainActivity.getThemeApp()==2)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.solodrink);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solostrip);
        }
        else {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloschiaffi);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solobaci);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each check compares against a single value, so a mode or theme outside 1 to 3 leaves the
        // previously checked buttons unchanged.
        if (Gioco.getMode() == 1) {
            RadioButton btn = (RadioButton) findViewById(R.id.normal);
            btn.setChecked(true);
        }
        if (Gioco.getMode() == 2) {
            RadioButton btn = (RadioButton) findViewById(R.id.solobaci);
            btn.setChecked(true);
        }
        if (Gioco.getMode() == 3) {
            RadioButton btn = (RadioButton) findViewById(R.id.soloschiaffi);
            btn.setChecked(true);
        }
        if (MainActivity.getThemeApp() == 1) {
            RadioButton btn = (RadioButton) findViewById(R.id.theme1);
            btn.setChecked(true);
        }
        if (MainActivity.getThemeApp() == 2) {
            RadioButton btn = (RadioButton) findViewById(R.id.theme2);
            btn.setChecked(true);
        }
        if (MainActivity.getThemeApp() == 3) {
            RadioButton btn = (RadioButton) findViewById(R.id.theme3);
            btn.setChecked(true);
        }
        // The box is set both ways so it always reflects the current sound static.
        if(MainActivity.getIfEnabledSound()==true)
        {
            CheckBox btnn = (CheckBox) findViewById(R.id.suoni);
            btnn.setChecked(true);
        }
        else
        {
            CheckBox btnn = (CheckBox) findViewById(R.id.suoni);
            btnn.setChecked(false);

        }

        if(mAdView!=null)
        {
            mAdView.resume();
        }
        if(MainActivity.getThemeApp()==1)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloobbligo);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.soloverita);
        }
        else if(MainActivity.getThemeApp()==2)
        {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.solodrink);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solostrip);
        }
        else {
            RadioButton btn2 = (RadioButton)findViewById(R.id.soloschiaffi);
            btn2.setText(R.string.soloschiaffi);
            RadioButton btn = (RadioButton)findViewById(R.id.solobaci);
            btn.setText(R.string.solobaci);
        }
    }
    /**
     * Looks up the raw sound by name and does nothing when sound is off or no resource matches. It
     * releases the previous player before creating the next.
     */
    public void bip(String nome){
        if(MainActivity.getIfEnabledSound()==true) {
            int res_id = getApplicationContext().getResources().getIdentifier(nome, "raw", getApplicationContext().getPackageName());//ottieni ID suono dato il nome come stringa
            if (res_id != 0) {//controlla se esiste il suono
                if (mediaPlayer != null) {//if e reinizializzo
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(getApplicationContext(), res_id);//poi creo di nuovo il mediaplayer
                mediaPlayer.start();//faccio partire
            }
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the banner and the player before the framework's teardown.
        if(mAdView!=null){
            mAdView.destroy();
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
    /**
     * Returns the banner of the most recently created settings screen, or null before any has been
     * created. The game screen destroys it through this before spinning.
     */
    public static AdView getAdView()
    {
        return mAdView;
    }

}
