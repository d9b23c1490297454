/*
 * Runs the main menu and holds the app-wide sound flag and theme number in static fields that the
 * settings and game screens read and change. On create it loads the stored sound preference, then
 * paints the speaker icon and the theme's menu background. Resume and pause paint them again, so
 * changes made on other screens show when the menu returns. The speaker button flips the flag and
 * writes it to shared preferences, the only path here that stores it; the theme is kept only in
 * memory. Menu buttons start other screens by action string and play a click through bip.
 */
package bottle.stripordrink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends Activity
{
    /**
     * Player for the latest click. bip releases it before making the next one, and onDestroy
     * releases the last.
     */
    MediaPlayer mediaPlayer;
    static ImageButton audioButton;
    static AdView mAdView;
    static RelativeLayout backgroundMenu;
    /**
     * Boxed flag that starts true. A stored 0 turns it off in onCreate, and setSoundSettings
     * changes it without storing anything.
     */
    static Boolean soundEnabled = true;
    /**
     * 1, 2 or 3 selects the theme; any other value is painted as theme 3. It starts at 2 and is
     * never stored, so each new process begins on theme 2.
     */
    static int themeApp = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        audioButton = (ImageButton)findViewById(R.id.audio);
        backgroundMenu = (RelativeLayout) findViewById(R.id.backgroundMenu);
        // Only a stored 0 changes the flag here. A stored 1 leaves whatever value the static field
        // already holds.
        if(getDBAudioPreference()==0) soundEnabled = false;

        //richiamare stato audio del db e se stato audio è 0 allora soundEnabled = false altrimenti se è 1 allora = true
        if(soundEnabled)
        {
            audioButton.setImageResource(R.drawable.speaker);
        }
        else {
            audioButton.setImageResource(R.drawable.speaker2);
        }
        if(themeApp==1)
        {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
        }
        else if(themeApp==2) {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
        }
        else {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
        }
        AppRater.app_launched(this);
        // The banner is static so getAdView can hand it out; it is paused, resumed and destroyed
        // along with this activity.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Static, so it can run without a menu instance. If no menu has been created, audioButton is
     * null and the NullPointerException is dropped, leaving nothing to repaint.
     */
    public static void refreshGraphic()
    {
        try {
            if(soundEnabled)
            {
                audioButton.setImageResource(R.drawable.speaker);
            }
            else {
                audioButton.setImageResource(R.drawable.speaker2);
            }
        }catch(NullPointerException e)
        {
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(mAdView!=null)
        {
            mAdView.resume();
        }
        // Repaints from the static state, so a sound or theme change made in the settings screen
        // shows when the menu returns.
        if(soundEnabled)
        {
            audioButton.setImageResource(R.drawable.speaker);
        }
        else {
            audioButton.setImageResource(R.drawable.speaker2);
        }
        if(themeApp==1)
        {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
        }
        else if(themeApp==2) {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
        }
        else {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
        }
    }

    @Override
    public void onPause() {
        if(mAdView!=null)
        {
            mAdView.pause();
        }
        // Icon and background are set before super.onPause and match what onResume sets.
        if(soundEnabled)
        {
            audioButton.setImageResource(R.drawable.speaker);
        }
        else {
            audioButton.setImageResource(R.drawable.speaker2);
        }
        if(themeApp==1)
        {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
        }
        else if(themeApp==2) {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
        }
        else {
            backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
        }
        super.onPause();
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        if(mAdView!=null){
            mAdView.destroy();
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        super.onDestroy();
    }
    public static AdView getAdView()
    {
        return mAdView;
    }
    public void onClickToGame(View view)
    {
        // The target is resolved by action string, so the manifest must declare a matching intent
        // filter. The click plays after the start is requested.
        Intent intent = new Intent("android.intent.action.GiocoSD");
        startActivity(intent);
        bip("click");
    }
    public void onClickToSettings(View view)
    {
        Intent intent2 = new Intent("android.intent.action.ImpostazioniGiocoSD");
        startActivity(intent2);
        bip("click");
    }
    public void onClickToLinks(View view)
    {
        Intent intent2 = new Intent("android.intent.action.LinksOtherAppsSD");
        startActivity(intent2);
        bip("click");
    }
    /**
     * Flips and stores the sound flag first, so the icon shows the new state: turning sound off
     * stores 0 and shows speaker2. No click plays for this button.
     */
    public void audio(View view)
    {
        setSoundSettingsChange();
        if(soundEnabled)
        {
            audioButton.setImageResource(R.drawable.speaker);
        }
        else {
            audioButton.setImageResource(R.drawable.speaker2);
        }
    }

    public void share(View view)
    {
        bip("click");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Plain-text ACTION_SEND carrying a store link to this app's own package.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out this cool app at: https://play.google.com/store/apps/details?id=bottle.stripordrink");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    /**
     * Looks the sound up by name among raw resources; an unknown name gives id 0 and nothing
     * plays. Comparing the Boolean to true unboxes it.
     */
    public void bip(String nome) {
        if(soundEnabled==true) {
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
    /**
     * Writes 1 or 0 under one key in a private preferences file. apply writes in the background,
     * so the call returns at once.
     */
    private void setDBAudioSettings(int settingAudio){

        SharedPreferences settings = getApplicationContext().getSharedPreferences("bottle_truthordare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("audiopreferencestored",settingAudio);
        editor.apply();
    }

    /**
     * Returns 1 when nothing is stored, so sound starts enabled on a first run.
     */
    private int getDBAudioPreference(){
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("bottle_truthordare", Context.MODE_PRIVATE);
        return prefs.getInt("audiopreferencestored", 1);//default: 1 perchè è true
    }

    public static boolean getIfEnabledSound()
    {
        return soundEnabled;
    }

    /**
     * Flips the flag, then stores 1 for on or 0 for off, so the next onCreate restores it.
     */
    public void setSoundSettingsChange()
    {
        soundEnabled = !soundEnabled;
        if(soundEnabled)
        {
            setDBAudioSettings(1);//se è true setti nel db audio a YES =1
        }
        else {
            setDBAudioSettings(0);//se è false setta nel DB audio a NO =0
        }
    }

    /**
     * Sets the flag for this process only; nothing is written to preferences.
     */
    public static void setSoundSettings(Boolean set)
    {
        soundEnabled = set;
    }

    public static int getThemeApp()
    {
        return themeApp;
    }
    /**
     * There is no range check; a value outside 1..3 is drawn as theme 3 on the menu.
     */
    public static void setThemeApp(int themeAppSet)
    {
        themeApp=themeAppSet;
    }



}
