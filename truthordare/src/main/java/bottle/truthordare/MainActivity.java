/*
 * Main menu screen: onCreate reads the stored sound preference, sets the speaker icon and one of
 * three menu backgrounds, calls AppRater.app_launched and loads a banner ad. Sound state and theme
 * sit in static fields exposed through static getters and setters, and onResume and onPause
 * repaint icon and background from them. The buttons start other activities by action string,
 * toggle and persist sound, or share a link, and each click sound goes through one reused
 * MediaPlayer.
 */
package bottle.truthordare;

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

public class MainActivity extends Activity {

	/**
	 * Static so refreshGraphic can reach them without an instance; they hold the views of the most
	 * recently created instance.
	 */
	static ImageButton audioButton;
	static RelativeLayout backgroundMenu;
	/**
	 * Starts true; onCreate can only switch it off (stored preference 0), never back on.
	 */
	static Boolean soundEnabled = true;
	/**
	 * Values 1 and 2 choose their own backgrounds; any other value, including the default 3, falls
	 * through to backgroundmenu3.
	 */
	static int themeApp = 3;
	
	
	static AdView mAdView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		audioButton = (ImageButton) findViewById(R.id.audio);
		backgroundMenu = (RelativeLayout) findViewById(R.id.backgroundMenu);
		
		// With nothing stored the default 1 is returned, so sound stays enabled on first run.
		if( getDBAudioPreference() == 0)
			soundEnabled = false;
		
		if(soundEnabled == true) audioButton.setImageResource(R.drawable.speaker);
		else audioButton.setImageResource(R.drawable.speaker2);
		
		if(themeApp == 1)	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
		else if(themeApp == 2) 	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
		else   backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
		
		AppRater.app_launched(this);
		
	    mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	   
	}
	
	
	/**
	 * Repaints only the speaker icon from static state, so it can be called from other classes
	 * without an instance.
	 */
	public static void refreshGraphic() {
		
		try{
			if(soundEnabled == true) audioButton.setImageResource(R.drawable.speaker);
			else audioButton.setImageResource(R.drawable.speaker2);
		}
		catch(NullPointerException e)
		{ // il pulsante non esiste ancora se l'activity non è stata creata
			
		}
	}
	
	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		
	    if (mAdView != null) {
	        mAdView.resume();
	     }
		
		if(soundEnabled == true) audioButton.setImageResource(R.drawable.speaker);
		else audioButton.setImageResource(R.drawable.speaker2);
		
		if(themeApp == 1)	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
		else if(themeApp == 2) 	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
		else   backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
	}
	
	@Override
	public void onPause() {
		
		if (mAdView != null) {
			   mAdView.pause();
		  }
		
		if(soundEnabled == true) audioButton.setImageResource(R.drawable.speaker);
		else audioButton.setImageResource(R.drawable.speaker2);
		
		if(themeApp == 1)	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu1);
		else if(themeApp == 2) 	backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu2);
		else   backgroundMenu.setBackgroundResource(R.drawable.backgroundmenu3);
		
		super.onPause();
	}
	
	@Override
	public void onDestroy() {

	    if (mAdView != null) {
	        mAdView.destroy();
	     }
	    // Frees the click player held by bip so its resources do not outlive the screen.
	    if (mediaPlayer != null) {
	        mediaPlayer.release();
	     }
		 super.onDestroy();
	  }
	
	public static AdView getAdView() {
	    return mAdView;
	  }
	
	
	public void onClickToGame(View view) { 
		// Starts the screen bound to this custom action; the click sound plays after startActivity
		// returns.
		Intent intent = new Intent("android.intent.action.Gioco");
		startActivity(intent);
		bip("click");
	}
	
	public void onClickToSettings(View view) { 
		Intent intent = new Intent("android.intent.action.ImpostazioniGioco");
		startActivity(intent);
		bip("click");
	}
	
	public void onClickToLinks(View view) { 
		Intent intent = new Intent("android.intent.action.LinksOtherApps");
		startActivity(intent);
		bip("click");
	}
	
	public void audio(View view) {
		
		// Flips and persists first so the icon below shows the new value.
		setSoundSettingsChange();
		
		if(soundEnabled == true) audioButton.setImageResource(R.drawable.speaker);
		else audioButton.setImageResource(R.drawable.speaker2);
	}
	
	public void share(View view) {

		bip("click"); 
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out this cool app at: https://play.google.com/store/apps/details?id=bottle.truthordare");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
	    
	}
	
	/**
	 * Looks up a raw resource by name; an identifier of 0 means no such resource and nothing
	 * plays. Any previous player is released first so only one is held at a time.
	 */
	public void bip(String nomeCanzone) {
		
		if(soundEnabled == true ) {
			
			int sound_id = getApplicationContext().getResources().getIdentifier(nomeCanzone, 
					"raw",getApplicationContext().getPackageName());
			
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
	
	MediaPlayer mediaPlayer;
	
	/**
	 * Stores 1 for enabled and 0 for disabled under the key read by getDBAudioPreference; apply
	 * writes in the background.
	 */
	private void setDBAudioSettings(int audiopreference) {
		SharedPreferences settings = getApplicationContext().getSharedPreferences("bottle_truthordare", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("audiopreferencestored", audiopreference);
		editor.apply();
	}
	
	private int getDBAudioPreference() {
		SharedPreferences settings = getApplicationContext().getSharedPreferences("bottle_truthordare", Context.MODE_PRIVATE);
		return settings.getInt("audiopreferencestored", 1);  // default = abilitato
	}
	
	public static boolean getIfEnabledSound() {
		return soundEnabled;
	}
	
	/**
	 * Example: soundEnabled true becomes false and 0 is stored, so the next onCreate reads 0 and
	 * starts muted.
	 */
	public void setSoundSettingsChange() {
		soundEnabled = !soundEnabled;
		if(soundEnabled == true)
			setDBAudioSettings(1);
		else 
			setDBAudioSettings(0);
	}
	
	/**
	 * Changes memory only: nothing is stored and the icon is not repainted until refreshGraphic or
	 * a lifecycle method runs.
	 */
	public static void setSoundSettings(Boolean set) {
		soundEnabled = set;
	}

	public static int getThemeApp() {
		return themeApp;
	}

	public static void setThemeApp(int themeAppSet) {
		themeApp = themeAppSet;
	}
	
	
}
