package bottle.schiaffoobacio;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Spin screen. Where the bottle stops decides the result: 180 degrees or more gives the slap
 * result, less gives the kiss. mode is static, so a mode set here or on the settings screen
 * applies to every instance and outlives this activity.
 */
public class Gioco extends Activity {

    public ImageView imgview; //variable for the ImageView -- this is the bottle
    public int angolo; //variable for the degree of rotation
    /**
     * 1 = either side, 2 = kiss side only (below 180), 3 = slap side only (180 and above).
     */
    static int mode = 1; //default mode -- normal
    Vibrator v; //device vibrator
    Random random; //random variable
    AdView mAdView;  //bottom AdView
    AdRequest adRequest;
    MediaPlayer mediaPlayer;
    CountDownTimer cd = null;
    InterstitialAd mInterstitialAd; //full-screen AdView (more or less)
    int adCont = 0;
    int j, n; //auxiliary variables to ensure a good distribution of random results
    Toast toastSlap, toastKiss; //Toasts are the animations displayed after the bottle stops

    //when it starts
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gioco);
        imgview = (ImageView) findViewById(R.id.bottle);
        random = new Random(); //instance of random
        //instance the interstitial
        mInterstitialAd = new InterstitialAd(this);
        //access the interstitial id ad
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            //load the next interstitial when this one is closed
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial(); //load
        //instance of the inflater to build toasts
        LayoutInflater inflater = getLayoutInflater();
        //set their view, duration,..
        View layout = inflater.inflate(R.layout.slap_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        // Both toasts are built once here and reused for every result.
        toastSlap = new Toast(getApplicationContext());
        toastSlap.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastSlap.setDuration(Toast.LENGTH_SHORT);
        toastSlap.setView(layout);
        View layout2 = inflater.inflate(R.layout.kiss_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastKiss = new Toast(getApplicationContext());
        toastKiss.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastKiss.setDuration(Toast.LENGTH_SHORT);
        toastKiss.setView(layout2);

        //load the ad bottom
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    //load the interstitial
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    //back to menu using the button
    public void onClickToMenu(View view) {
        // Leaving for the menu also cancels the pending result, so no sound or toast fires after
        // this screen is left.
        Intent intent = new Intent(Gioco.this, MainActivity.class);
        startActivity(intent);
        bip("click");
        if (cd != null)
            cd.cancel();
    }

    //when the button is pressed
    public void onClickRuota(View view) throws NullPointerException {
        // adCont counts spins since the last interstitial. The ad replaces a spin once seven
        // spins are counted and the ad has loaded. The counter then restarts at
        // zero.
        if (mInterstitialAd.isLoaded() && adCont >= 7) {
            // A result still pending from the previous spin is cancelled so it cannot appear over
            // the ad.
            if (cd != null)
                cd.cancel();
            mInterstitialAd.show();
            adCont = 0;
        } else {
            bip("spinning");
            adCont = adCont + 1;
            //this part is just to make sure that there is a good distribution of random degree of rotation
            if (mode == 1) {
                angolo = 180; //start inside the excluded range so the loop runs at least once
                while (angolo > 175 && angolo < 185) {
                    j = 5;
                    n = 355 - j;
                    // nextInt(350) + 5 gives 5..354, and draws from 176..184 are repeated.
                    angolo = random.nextInt(n) + j;
                }
                //in the normal mode the angles within 180+-5 are excluded so the bottle
                //always points clearly at one side; in the other modes the range already excludes them

            }
            if (mode == 2) {
                j = 5;
                n = 175 - j; //the angle never reaches 180
                // nextInt(170) + 5 gives 5..174, so the result is always the kiss.
                angolo = random.nextInt(n) + j;

            }
            if (mode == 3) {
                j = 180 + 5;
                n = 355 - j;
                // nextInt(170) + 185 gives 185..354, so the result is always the slap.
                angolo = random.nextInt(n) + j;

            }
            // Three full turns are added so the bottle ends at angolo, e.g. 200 animates from 0 to
            // 1280. It pivots on the image centre and every spin restarts from 0.
            RotateAnimation rotateAnim = new RotateAnimation(0.0f, angolo + 360 * 3, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnim.setDuration(3000);
            // Keeps the bottle at its final angle after the animation ends.
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            // From the first spin on, this banner is hidden and destroyed, together with the
            // banners held statically by the settings and menu screens.
            findViewById(R.id.adView).setVisibility(View.GONE);
            if (mAdView != null)
                mAdView.destroy();
            if (ImpostazioniGioco.getAdView() != null)
                ImpostazioniGioco.getAdView().destroy();
            if (MainActivity.getAdView() != null)
                MainActivity.getAdView().destroy();
            imgview.startAnimation(rotateAnim);
            if (cd != null)
                cd.cancel();
            // 3100 ms is 100 ms longer than the 3000 ms animation, so the result comes just after
            // the bottle stops. Ticks are not used.
            cd = new CountDownTimer(3100, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    //if the angle is bottom, you get slapped
                    if (angolo >= 180) {
                        // Each side picks one of two sounds with equal odds.
                        String suono;
                        if (random.nextInt(2) == 0) //handle the sound file
                            suono = "slap";
                        else
                            suono = "slap2";
                        bip(suono);
                        //show the toast
                        toastSlap.show();
                    } else {
                        String suono;
                        if (random.nextInt(2) == 0)
                            suono = "kiss";
                        else
                            suono = "kiss2";
                        bip(suono);
                        toastKiss.show();
                    }
                }
            }.start(); //start the timer --> shows the result when the spin ends


        }
    }

    //for every click action switch the mode value and activate the vibrator on your device
    public void onClickLeft(View view) {
        // Left button switches to slap-side-only, right button to kiss-side-only. The choice stays
        // until changed, since mode is static.
        mode = 3;
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(500); //vibrate for 500 milliseconds
    }

    public void onClickRight(View view) {
        mode = 2;
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    //function to play sound
    public void bip(String soundName) {
        // A name with no matching raw resource gives id 0, and then nothing plays.
        if (ImpostazioniGioco.getIfEnabledSound()) {
            //retrieve the ID for the sound
            int sound_id = getApplicationContext().getResources().getIdentifier(soundName, "raw",
                    getApplicationContext().getPackageName());
            if (sound_id != 0) {
                // The previous player is released first, so only one sound plays at a time.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                //create the mediaPlayer
                mediaPlayer = MediaPlayer.create(getApplicationContext(), sound_id);
                //start function
                mediaPlayer.start();
            }
        }
    }

    /**
     * Called from the settings screen. A value outside 1..3 matches no branch in onClickRuota, so
     * angolo keeps its previous value.
     */
    public static void setMode(int modeSet) {
        mode = modeSet;
    }

    public static int getMode() {
        return mode;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null)
            mAdView.pause();
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity itself is torn down.
        if (mAdView != null)
            mAdView.destroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

}
