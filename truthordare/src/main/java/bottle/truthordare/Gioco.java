/*
 * Runs the spinning bottle screen. A tap either shows a full-screen ad, once seven spins have
 * passed and one is loaded, or picks a random final angle allowed by the current mode. It then
 * rotates the bottle for three seconds and, when a timer ends just after, plays a sound and shows
 * the toast for the half it landed in, chosen per theme. Mode is a static shared with the settings
 * screen, while theme and sound are read from the menu's statics. Sounds go through bip, which
 * keeps a single player.
 */
package bottle.truthordare;

import android.app.Activity;
import android.content.Context;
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

public class Gioco extends Activity{
    AdView mAdView;
    MediaPlayer mediaPlayer;
    public ImageView imgview;
    /**
     * Final angle of the last spin in degrees, read by the timer to pick the result: 180 and above
     * is one half, below 180 the other.
     */
    public int angolo;
    /**
     * Spins since the last full-screen ad; reset to 0 when one is shown.
     */
    int adCont = 0;
    /**
     * The pending result timer. It is cancelled before a new spin, before an ad and when leaving
     * for the menu, so an old result never fires late.
     */
    CountDownTimer cd = null;
    RelativeLayout backgroundGame;
    /**
     * Lower bound and span for random.nextInt, so angolo falls between j and j plus n minus one.
     */
    int j, n;
    InterstitialAd mInterstitialAd;
    Random random;
    /**
     * Shared spin mode: 1 allows either half, 2 only below 180, 3 only 180 or above. It is static
     * so the settings screen can set it and it outlasts this activity.
     */
    static int mode =1;
    Vibrator v;
    AdRequest adRequest;

    /**
     * Each result has its own prepared toast with its own inflated layout, centred vertically and
     * shown briefly.
     */
    Toast toastSlap;
    LayoutInflater inflater;
    Toast toastKiss;
    Toast toastTruth;
    Toast toastDare;
    Toast toastDrink;
    Toast toastStrip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gioco);
        imgview = (ImageView)findViewById(R.id.bottle);
        random = new Random();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // When the ad is closed a new one is requested, so one can be ready the next time the spin
        // count is reached.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // The first request is made here so an ad may already be loaded by the time seven spins
        // have passed.
        requestNewInterstitial();

        inflater = getLayoutInflater();


        View layout = inflater.inflate(R.layout.toast_slap,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastSlap = new Toast(getApplicationContext());
        toastSlap.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastSlap.setDuration(Toast.LENGTH_SHORT);
        toastSlap.setView(layout);


        View layout2 = inflater.inflate(R.layout.toast_kiss,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastKiss = new Toast(getApplicationContext());
        toastKiss.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastKiss.setDuration(Toast.LENGTH_SHORT);
        toastKiss.setView(layout2);

        View layout3 = inflater.inflate(R.layout.toast_truth,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastTruth = new Toast(getApplicationContext());
        toastTruth.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastTruth.setDuration(Toast.LENGTH_SHORT);
        toastTruth.setView(layout3);

        View layout4 = inflater.inflate(R.layout.toast_dare,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastDare = new Toast(getApplicationContext());
        toastDare.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastDare.setDuration(Toast.LENGTH_SHORT);
        toastDare.setView(layout4);

        View layout5 = inflater.inflate(R.layout.toast_drink,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastDrink = new Toast(getApplicationContext());
        toastDrink.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastDrink.setDuration(Toast.LENGTH_SHORT);
        toastDrink.setView(layout5);

        View layout6 = inflater.inflate(R.layout.toast_strip,(ViewGroup) findViewById(R.id.toast_layout_root));

        toastStrip = new Toast(getApplicationContext());
        toastStrip.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastStrip.setDuration(Toast.LENGTH_SHORT);
        toastStrip.setView(layout6);


        backgroundGame = (RelativeLayout) findViewById(R.id.backgroundGame);
        // Themes 1 and 2 each have their own background; any other value falls back to the third.
        if(MainActivity.getThemeApp()==1)
        {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        }
        else if(MainActivity.getThemeApp()==2) {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        }
        else {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);
        }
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
    public void onClickToMenu(View view){
        Intent intent= new Intent(this,MainActivity.class);
        startActivity(intent);
        // In this handler the menu is started before the click sound plays. The timer is cancelled
        // so a spin in progress shows no result after leaving.
        bip("click");
        if(cd!=null) cd.cancel();
    }


    public void onClickRuota(View view) throws NullPointerException {
        // Example: after seven spins adCont is 7, so the next tap shows the ad instead of spinning
        // if one is loaded. If none is loaded, the tap spins and the count keeps growing until an
        // ad is ready.
        if (mInterstitialAd.isLoaded() && adCont >= 7) {
            if(cd!=null) cd.cancel();
            mInterstitialAd.show();
            adCont = 0;
        } else {
            bip("spinning");
            adCont++;
            if (mode == 1) {
                // Starting at 180 makes the loop draw at least once. Draws span 5 to 354, and
                // draws from 176 to 184 are redrawn.
                angolo = 180;
                // avoid landing right on the dividing line
                while (angolo > 175 && angolo < 185) {
                    j = 5;
                    n = 355 - j;
                    angolo = random.nextInt(n) + j;
                }
            }
            if (mode == 2) {
                // Mode 2 draws from 5 to 174, always below 180, so the result is always truth,
                // strip or kiss.
                j = 5;
                n = 175 - j;
                angolo = random.nextInt(n) + j;
            }
            if (mode == 3) {
                // Mode 3 draws from 185 to 354, always 180 or above, giving dare, drink or slap.
                j = 185;
                n = 355 - j;
                angolo = random.nextInt(n) + j;
            }
            // Adding 1080 gives three full turns before the bottle stops at angolo, pivoting about
            // the image centre. fillAfter keeps the bottle at its final angle after the animation
            // ends.
            final RotateAnimation rotateAnim = new RotateAnimation(0.0f, angolo + 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(3000);
            rotateAnim.setFillAfter(true);
            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            // Before spinning, the banner here is hidden, and the banners held by this screen, the
            // settings screen and the menu are destroyed.
            findViewById(R.id.adView).setVisibility(View.GONE);
            if (mAdView != null) {
                mAdView.destroy();
            }
            if (ImpostazioniGioco.getAdView() != null) {
                ImpostazioniGioco.getAdView().destroy();
            }
            if (MainActivity.getAdView() != null) {
                MainActivity.getAdView().destroy();
            }
            imgview.startAnimation(rotateAnim);
            if(cd!=null) cd.cancel();
            // 3100 ms is just past the 3000 ms animation, so the result appears after the bottle
            // stops; ticks do nothing.
            cd=new CountDownTimer(3100, 1000) {
                String suono;
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    // At 180 and above the theme picks dare, drink or slap; below 180 it picks
                    // truth, strip or kiss. Each case picks one of two sounds at random, and a
                    // theme value other than 1 to 3 shows nothing.
                    if (angolo >= 180) {

                        switch (MainActivity.getThemeApp()) {
                            case 1:
                                if (random.nextInt(2) == 0) {
                                    suono = "dare1";
                                } else {
                                    suono = "dare2";
                                }
                                bip(suono);
                                toastDare.show();
                                break;
                            case 2:
                                if (random.nextInt(2) == 0) {
                                    suono = "drink1";
                                } else {
                                    suono = "drink2";
                                }
                                bip(suono);
                                toastDrink.show();
                                break;
                            case 3:
                                if (random.nextInt(2) == 0) {
                                    suono = "slap1";
                                } else {
                                    suono = "slap2";
                                }
                                bip(suono);
                                toastSlap.show();
                                break;
                        }
                    } else {

                        switch (MainActivity.getThemeApp()) {
                            case 1:
                                if (random.nextInt(2) == 0) {
                                    suono = "truth1";
                                } else {
                                    suono = "truth2";
                                }
                                bip(suono);
                                toastTruth.show();
                                break;
                            case 2:
                                if (random.nextInt(2) == 0) {
                                    suono = "strip1";
                                } else {
                                    suono = "strip2";
                                }
                                bip(suono);
                                toastStrip.show();
                                break;
                            case 3:
                                if (random.nextInt(2) == 0) {
                                    suono = "kiss1";
                                } else {
                                    suono = "kiss2";
                                }
                                bip(suono);
                                toastKiss.show();
                                break;
                        }
                    }
                }
            }.start();

        }
    }
    /**
     * The left button selects mode 3 and the right one selects mode 2, each with a 500 ms
     * vibration. The choice lasts until settings or another tap changes it.
     */
    public void onClickLeft(View view)
    {
        mode = 3;

        v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }
    public void onClickRight(View view)
    {
        mode = 2;
        v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * Plays a raw sound by name only when sound is on, and names with no matching resource are
     * skipped. Any earlier player is released first, so only one player exists at a time.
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
    /**
     * Accepts any int. A value other than 1, 2 or 3 matches no branch in the spin, which then
     * reuses the previous angolo.
     */
    public static void setMode(int modeSet)
    {
        mode = modeSet;
    }

    public static int getMode()
    {
        return mode;
    }
    @Override
    public void onPause() {
        super.onPause();
        if(mAdView!=null)
        {
            mAdView.pause();
        }
        // Re-applying the theme background on pause and on resume makes a theme changed in
        // settings show on return.
        if(MainActivity.getThemeApp()==1)
        {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        }
        else if(MainActivity.getThemeApp()==2) {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        }
        else {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner and the player before the framework's teardown.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdView!=null)
        {
            mAdView.resume();
        }
        if(MainActivity.getThemeApp()==1)
        {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame1);
        }
        else if(MainActivity.getThemeApp()==2) {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame2);
        }
        else {
            backgroundGame.setBackgroundResource(R.drawable.backgroundgame3);
        }
    }
}
