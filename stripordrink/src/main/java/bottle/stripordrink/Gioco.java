/*
 * Runs the spin-the-bottle screen. Each tap on the spin button picks a random final angle and
 * animates the bottle image to it. A countdown timer that runs a little longer than the animation
 * then plays a sound and shows a toast, chosen from which half the angle fell in and from the
 * current theme. The game mode is a static field shared with the settings screen and also set by
 * the left and right buttons, and it limits the range the angle is drawn from. The theme comes
 * from MainActivity and picks both the background and the result set. Sounds go through bip, which
 * holds one MediaPlayer at a time.
 */
package bottle.stripordrink;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Gioco extends Activity {

    /**
     * The bottle view that the rotation animation is applied to.
     */
    public ImageView imgview;
    /**
     * Final angle of the current spin in degrees, read by the timer's onFinish, so a new spin
     * replaces the value any later result uses.
     */
    public int angolo;
    /**
     * Static so the settings screen can change it through setMode: 1 draws from both halves, 2
     * only below 180, 3 only from 185 up.
     */
    static int mode = 1;
    Vibrator v;
    Random random;
    AdView mAdView;
    AdRequest adRequest;
    MediaPlayer mediaPlayer;
    /**
     * Pending result timer, null until the first spin. It is cancelled before a new spin, before
     * the interstitial and when leaving for the menu, so an old result does not show later.
     */
    CountDownTimer cd = null;
    InterstitialAd mInterstitialAd;
    /**
     * Spins counted since the interstitial was last shown.
     */
    int adCont = 0;
    /**
     * Lower bound and span given to nextInt: the drawn angle is nextInt(n) + j, so it lies in j to
     * j + n - 1.
     */
    int j, n;
    /**
     * Built once in onCreate and reused for every result; a given theme uses only two of them, one
     * per half.
     */
    Toast toastSlap, toastKiss, toastTruth, toastDare, toastDrink, toastStrip;
    RelativeLayout backgroundGame;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gioco);
        imgview = (ImageView) findViewById(R.id.bottle);
        random = new Random();
        // Closing the interstitial requests the next one, so a fresh ad starts loading each time
        // one is dismissed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_slap, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastSlap = new Toast(getApplicationContext());
        toastSlap.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastSlap.setDuration(Toast.LENGTH_SHORT);
        toastSlap.setView(layout);
        View layout2 = inflater.inflate(R.layout.toast_kiss, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastKiss = new Toast(getApplicationContext());
        toastKiss.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastKiss.setDuration(Toast.LENGTH_SHORT);
        toastKiss.setView(layout2);
        View layout3 = inflater.inflate(R.layout.toast_truth, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastTruth = new Toast(getApplicationContext());
        toastTruth.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastTruth.setDuration(Toast.LENGTH_SHORT);
        toastTruth.setView(layout3);
        View layout4 = inflater.inflate(R.layout.toast_dare, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastDare = new Toast(getApplicationContext());
        toastDare.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastDare.setDuration(Toast.LENGTH_SHORT);
        toastDare.setView(layout4);
        View layout5 = inflater.inflate(R.layout.toast_drink, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastDrink = new Toast(getApplicationContext());
        toastDrink.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastDrink.setDuration(Toast.LENGTH_SHORT);
        toastDrink.setView(layout5);
        View layout6 = inflater.inflate(R.layout.toast_strip, (ViewGroup) findViewById(R.id.toast_layout_root));
        toastStrip = new Toast(getApplicationContext());
        toastStrip.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastStrip.setDuration(Toast.LENGTH_SHORT);
        toastStrip.setView(layout6);
        backgroundGame = (RelativeLayout) findViewById(R.id.backgroundGame);
        // Themes 1 and 2 have their own background; any other value falls through to the third.
        if (MainActivity.getThemeApp() == 1)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        else if (MainActivity.getThemeApp() == 2)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        else
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);
        mAdView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Opens a new MainActivity instead of finishing this one, and cancels the pending timer so no
     * result sound or toast plays after leaving.
     */
    public void onClickToMenu(View view) {
        Intent intent = new Intent(Gioco.this, MainActivity.class);
        startActivity(intent);
        bip("click");
        if (cd != null)
            cd.cancel();
    }

    public void onClickRuota(View view) throws NullPointerException {
        // adCont counts spins since the last interstitial. The ad replaces a spin once seven
        // spins are counted and the ad has loaded. A pending result is cancelled
        // first so it does not show over the ad.
        if (mInterstitialAd.isLoaded() && adCont >= 7) {
            if (cd != null)
                cd.cancel();
            mInterstitialAd.show();
            adCont = 0;
        } else {
            bip("spinning");
            adCont = adCont + 1;
            // Mode 1: nextInt(350) + 5 gives 5..354. Seeding angolo with 180 forces at least one
            // draw, and any result from 176 to 184 is drawn again; for example 178 loops once
            // more, while 190 ends the loop.
            if (mode == 1) {
                angolo = 180;
                while (angolo > 175 && angolo < 185) {
                    j = 5;
                    n = 355 - j;
                    angolo = random.nextInt(n) + j;
                }

            }
            // Mode 2: nextInt(170) + 5 gives 5..174, so onFinish always takes the below-180
            // branch. If mode holds any value other than 1, 2 or 3, angolo keeps its previous
            // value.
            if (mode == 2) {
                j = 5;
                n = 175 - j;
                angolo = random.nextInt(n) + j;

            }
            // Mode 3: j = 185 and n = 170 give 185..354, so the result always falls in the
            // 180-and-up branch.
            if (mode == 3) {
                j = 180 + 5;
                n = 355 - j;
                angolo = random.nextInt(n) + j;

            }
            // The rotation ends at three full turns plus angolo about the view's centre; for
            // example angolo 200 rotates to 1280 degrees. Each spin starts from 0 rather than from
            // where the last one stopped, and fillAfter keeps the bottle at its final angle after
            // the 3000 ms run.
            RotateAnimation rotateAnim = new RotateAnimation(0.0f, angolo + 360 * 3, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            rotateAnim.setDuration(3000);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());

            // The bottom banner is hidden and destroyed, together with the banners that the
            // settings and main screens hold in static fields.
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
            // 3100 ms outlasts the 3000 ms animation, so the result appears only after the bottle
            // has stopped; onTick does nothing.
            cd = new CountDownTimer(3100, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // At 180 and above, theme 1, 2 or 3 gives dare, drink or slap; below 180 it
                    // gives truth, strip or kiss. Each case picks one of two sound variants at
                    // random. A theme outside 1..3 matches no case, so nothing plays or shows.
                    if (angolo >= 180) {
                        switch (MainActivity.getThemeApp()) {
                            case 1:
                                // suono is declared in case 1 but stays in scope for the later
                                // cases of the same switch, and each of them assigns it before
                                // use.
                                String suono;
                                if (random.nextInt(2) == 0)
                                    suono = "dare1";
                                else
                                    suono = "dare2";
                                bip(suono);
                                toastDare.show();
                                break;
                            case 2:
                                if (random.nextInt(2) == 0)
                                    suono = "drink1";
                                else
                                    suono = "drink2";
                                bip(suono);
                                toastDrink.show();
                                break;
                            case 3:
                                if (random.nextInt(2) == 0)
                                    suono = "slap1";
                                else
                                    suono = "slap2";
                                bip(suono);
                                toastSlap.show();
                                break;
                        }
                    } else {
                        switch (MainActivity.getThemeApp()) {
                            case 1:
                                String suono;
                                if (random.nextInt(2) == 0)
                                    suono = "truth1";
                                else
                                    suono = "truth2";
                                bip(suono);
                                toastTruth.show();
                                break;
                            case 2:
                                if (random.nextInt(2) == 0)
                                    suono = "strip1";
                                else
                                    suono = "strip2";
                                bip(suono);
                                toastStrip.show();
                                break;
                            case 3:
                                if (random.nextInt(2) == 0)
                                    suono = "kiss1";
                                else
                                    suono = "kiss2";
                                bip(suono);
                                toastKiss.show();
                                break;
                        }
                    }
                }
            }.start(); //countdowntimer that shows the result when the spin ends


        }
    }


    /**
     * The left button selects mode 3, where results come only from 180 up, and vibrates for 500
     * ms; the right button does the same with mode 2.
     */
    public void onClickLeft(View view) {
        mode = 3;
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    public void onClickRight(View view) {
        mode = 2;
        v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * Plays a raw resource by name only when sound is enabled in MainActivity. getIdentifier
     * returns 0 for an unknown name, and that skips playback. The previous player is released
     * first, so at most one is held.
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
     * Called by the settings screen; the next spin reads the new value.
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
        // The background is reapplied from the current theme on pause and on resume, so a theme
        // chosen in settings shows when this screen comes back.
        if (MainActivity.getThemeApp() == 1)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        else if (MainActivity.getThemeApp() == 2)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        else
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);

    }


    /**
     * Releases the banner and the last sound player before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null)
            mAdView.destroy();
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        //repeat the pause code if resuming
        if (mAdView != null)
            mAdView.resume();
        if (MainActivity.getThemeApp() == 1)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        else if (MainActivity.getThemeApp() == 2)
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        else
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);

    }


}
