package bottle.schiaffoobacio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The menu: the way to the spin screen and to the settings, with a banner at the bottom.
 */
public class MainActivity extends Activity {

    /**
     * Static so Gioco can reach this banner through getAdView and destroy it when a spin starts.
     */
    static AdView mAdView;

    //when it starts
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //ad bottom view
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onPause() {
        if (mAdView != null)
            mAdView.pause();
        super.onPause();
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

    //to the spin screen
    public void onClickToGame(View view) {
        Intent intent = new Intent(MainActivity.this, Gioco.class);
        startActivity(intent);
    }

    //to the settings
    public void onClickToSettings(View view) {
        Intent intent = new Intent(MainActivity.this, ImpostazioniGioco.class);
        startActivity(intent);
    }
}
