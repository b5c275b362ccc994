/*
 * Shows a grid of nine item-category buttons, each previewing the icon of the first item in a list
 * held statically in AMain: the upcoming set or the full set, depending on the "tipo" extra this
 * screen was started with. A tap stores the category in tipo. flow then uses AMain.type and
 * AMain.eFlow to choose between a simulated progress dialog with a follow-up notice and going
 * straight to interAds. interAds shows a loaded interstitial from the ad network that AMain.adType
 * selects and opens DList once it closes, or opens DList at once when no ad is ready or ads are
 * off. The tipo and option fields are the state shared by the click handlers, the background
 * progress threads and nextScreen.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.daldera.itemshopforfortnite2020.R;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class CTypes extends AppCompatActivity {
    /**
     * tipo holds the category of the last tapped button and is read later by the progress messages
     * and by nextScreen; option holds the "tipo" extra this screen was started with and is passed
     * on unchanged to DList.
     */
    private String tipo, option;
    /**
     * The nine category buttons, in the order backpack, music, outfit, emote, glider, pickaxe,
     * loading screen, spray, wrap, which matches both the icon lists loaded into them and the tipo
     * each click sets.
     */
    private ImageButton t1, t2, t3, t4, t5, t6, t7, t8, t9;
    /**
     * AMain.adType selects which interstitial onCreate creates: interFBScreenAd for 0 and
     * interScreenAd for 1; FBadView is the banner used for type 0.
     */
    private InterstitialAd interFBScreenAd;
    private AdView FBadView;
    private com.google.android.gms.ads.InterstitialAd interScreenAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctypes);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        t4 = findViewById(R.id.t4);
        t5 = findViewById(R.id.t5);
        t6 = findViewById(R.id.t6);
        t7 = findViewById(R.id.t7);
        t8 = findViewById(R.id.t8);
        t9 = findViewById(R.id.t9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is read under the key "tipo" but kept in option; only the values "upcoming"
        // and "all" load icons, and any other value leaves the buttons without images while their
        // listeners still work.
        option = getIntent().getStringExtra("tipo");
        //Caso item UPCOMING
        if (option.equals("upcoming")){
            // Each icon comes from element 0 of its list, so every list must hold at least one
            // item before this screen opens; Picasso loads the image asynchronously and scales it
            // to 250 by 250 pixels.
            Picasso.get().load(AMain.aUpcomingBackPack.get(0).images.icon).resize(250,250).into(t1);
            Picasso.get().load(AMain.aUpcomingMusic.get(0).images.icon).resize(250,250).into(t2);
            Picasso.get().load(AMain.aUpcomingOutfit.get(0).images.icon).resize(250,250).into(t3);
            Picasso.get().load(AMain.aUpcomingEmote.get(0).images.icon).resize(250,250).into(t4);
            Picasso.get().load(AMain.aUpcomingGlider.get(0).images.icon).resize(250,250).into(t5);
            Picasso.get().load(AMain.aUpcomingPickaxe.get(0).images.icon).resize(250,250).into(t6);
            Picasso.get().load(AMain.aUpcomingScreen.get(0).images.icon).resize(250,250).into(t7);
            Picasso.get().load(AMain.aUpcomingSpray.get(0).images.icon).resize(250,250).into(t8);
            Picasso.get().load(AMain.aUpcomingWrap.get(0).images.icon).resize(250,250).into(t9);
        }
        else if (option.equals("all")){
            Picasso.get().load(AMain.aBackPack.get(0).images.icon).resize(250,250).into(t1);
            Picasso.get().load(AMain.aMusic.get(0).images.icon).resize(250,250).into(t2);
            Picasso.get().load(AMain.aOutfit.get(0).images.icon).resize(250,250).into(t3);
            Picasso.get().load(AMain.aEmote.get(0).images.icon).resize(250,250).into(t4);
            Picasso.get().load(AMain.aGlider.get(0).images.icon).resize(250,250).into(t5);
            Picasso.get().load(AMain.aPickaxe.get(0).images.icon).resize(250,250).into(t6);
            Picasso.get().load(AMain.aScreen.get(0).images.icon).resize(250,250).into(t7);
            Picasso.get().load(AMain.aSpray.get(0).images.icon).resize(250,250).into(t8);
            Picasso.get().load(AMain.aWrap.get(0).images.icon).resize(250,250).into(t9);
        }
        // Each listener sets tipo before calling flow, because flow and the threads it starts read
        // tipo for their messages and nextScreen reads it for the next screen.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "backpack";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "music";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "outfit";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "emote";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "glider";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "pickaxe";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "loadingscreen";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "spray";
                flow(AMain.type, AMain.eFlow);
            }
        });

        t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = "wrap";
                flow(AMain.type, AMain.eFlow);
            }
        });

        // Ads load here only when AMain.eAds is 1; the interstitial is requested now so it may be
        // ready by the time a button is tapped, and interAds later checks whether it has finished
        // loading.
        if (AMain.eAds==1) {
            if (AMain.adType == 1) {
                interScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
                interScreenAd.setAdUnitId(AMain.interActual);
                AdRequest adRequest = new AdRequest.Builder().build();
                interScreenAd.loadAd(adRequest);
            } else if (AMain.adType==0) initializeFBAds();
            //banner
            if (AMain.adType == 0) {
                // The masked screenLayout gives the size class: large and xlarge screens get the
                // taller 90 banner, while normal, small and undefined sizes fall to the 50 height.
                int screenSize = getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK;
                switch (screenSize) {
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.d("SIZEAD", "Large screen");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.d("SIZEAD", "normal");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_50);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                        Log.d("SIZEAD", "xlarge");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                    default:
                        Log.d("SIZEAD", "default");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_50);
                }
                // The banner is added to the layout's container before loadAd, so it appears in
                // place once an ad arrives.
                LinearLayout adContainer = findViewById(R.id.fb_typesBanner);
                adContainer.addView(FBadView);
                FBadView.loadAd();
            } else if (AMain.adType == 1) {
                // For ad type 1 the banner view already exists in the layout and only needs a
                // request.
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.admob_ctypescreenAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mP){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
            startActivity(browserIntent);
        }else if (id == android.R.id.home){
            // Plays the back sound before finish closes this screen and returns to the one below
            // it.
            AMain.clickSound(this,"bck");
            finish();
        }else if (id == R.id.mC){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"));
            startActivity(browserIntent);
        }
        // Every branch falls through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Chooses the path after a tap. Type 1 with flowType 1, and type 2 with any flowType, run a
     * 100-step fake progress dialog followed by a notice whose OK button calls interAds. Type 1
     * with another flowType, and any other type, call interAds at once. The click sound plays on
     * every path; for example, type 1 with flowType 0 skips both dialogs.
     */
    private void flow(int type, int flowType){
        ProgressDialog pd = new ProgressDialog(CTypes.this);
        AMain.clickSound(this, "fwd");
        if (type==1) {
            if (flowType == 1) {
                //NORMAL FLOW
                pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pd.setTitle(R.string.AMain_DialogTitle);
                pd.setMax(100);
                pd.setMessage(getString(R.string.CType_ProgressMsg1));
                // The dialog is not cancelable, so back cannot close it before the thread finishes
                // its 100 steps.
                pd.setCancelable(false);
                pd.show();

                final int totalProgressTime = 100;
                // The worker thread only sleeps and counts; every change to the dialog goes
                // through runOnUiThread, because views may only be touched on the main thread.
                final Thread t = new Thread() {
                    @Override
                    public void run() {
                        int jumpTime = 0;

                        while (jumpTime < totalProgressTime) {
                            try {
                                // Each step waits 1 to 80 ms, so the whole bar takes between 100
                                // ms and 8 s, about 4 s on average. An interrupt during sleep
                                // skips the increment below, so the loop still completes exactly
                                // 100 counted steps.
                                sleep(getRandomMillis(1, 80));
                                jumpTime += 1;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pd.incrementProgressBy(1);
                                        // The message switches to the category text from progress
                                        // 47 through 99; with a max of 100 and 100 increments, the
                                        // bar ends at 100, where the message last set at 99 stays.
                                        if (pd.getProgress() > 46 && pd.getProgress() < 100) {
                                            pd.setMessage(getString(R.string.CType_ProgressMsg2) + " " + tipo.toUpperCase() + getString(R.string.CType_ProgressMsg3));
                                        }
                                    }
                                });

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // A screen destroyed meanwhile, for example by a rotation, has lost the
                        // dialog's window, and dismissing it then would throw.
                        if (!isDestroyed()) pd.dismiss();
                        //FIN PROGRESSDIALOG
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A screen that is finishing or destroyed has no window for the
                                // notice.
                                if (isFinishing() || isDestroyed()) return;
                                //Dialog que muestra el mensaje
                                AlertDialog.Builder adb = new AlertDialog.Builder(CTypes.this, R.style.AlertDialogSpecialTheme);
                                // The notice is built only after the loop; because it is not
                                // cancelable, its OK button, which leads to interAds, is the only
                                // way to continue.
                                adb.setTitle(R.string.AMain_DialogTitle)
                                        .setMessage(getString(R.string.CType_ProgressMsg4) + "\n" + getString(R.string.CType_ProgressMsg5))
                                        .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface d, int which) {
                                                interAds();
                                            }
                                        });
                                AlertDialog alertDialog = adb.create();
                                alertDialog.setCancelable(false);
                                alertDialog.show();
                                // Button and message sizes come from a pixel dimension converted
                                // to sp, because setTextSize with a plain float reads its value as
                                // sp; both views exist only after show.
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                                TextView alertTextView = alertDialog.findViewById(android.R.id.message);
                                alertTextView.setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                            }
                        });
                        //FIN DIALOG
                    }
                };
                t.start();
            } else {
                // Skips the progress and notice dialogs and goes straight to the ad step.
                interAds();
            }
        }
        else if (type==2){
            // Type 2 runs the same simulated progress regardless of flowType, but with its own
            // messages from the start.
            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setTitle(R.string.AMain_DialogTitle);
            pd.setMax(100);
            pd.setMessage(getString(R.string.CType_ProgressMsg6) + " " + tipo.toUpperCase());
            pd.setCancelable(false);
            pd.show();

            final int totalProgressTime = 100;
            final Thread t = new Thread() {
                @Override
                public void run() {
                    int jumpTime = 0;

                    while (jumpTime < totalProgressTime) {
                        try {
                            sleep(getRandomMillis(1, 80));
                            jumpTime += 1;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.incrementProgressBy(1);
                                    // Here the message changes later, from progress 71 through 99.
                                    if (pd.getProgress() > 70 && pd.getProgress() < 100) {
                                        pd.setMessage(getString(R.string.CType_ProgressMsg8) + " " + tipo.toUpperCase() + getString(R.string.CType_ProgressMsg3));

                                    }
                                }
                            });

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isDestroyed()) pd.dismiss();
                    //FIN DE PROGRESSDIALOG
                    //Dialog que muestra el mensaje
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) return;
                            // Same notice as the first flow, with a different second line of text.
                            AlertDialog.Builder adb = new AlertDialog.Builder(CTypes.this, R.style.AlertDialogSpecialTheme);
                            adb.setTitle(R.string.AMain_DialogTitle)
                                    .setMessage(getString(R.string.CType_ProgressMsg4) + "\n" + getString(R.string.CType_ProgressMsgBlack))
                                    .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface d, int which) {
                                            interAds();
                                        }
                                    });
                            AlertDialog alertDialog = adb.create();
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                            TextView alertTextView = alertDialog.findViewById(android.R.id.message);
                            alertTextView.setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                        }
                    });
                    //FIN DIALOG
                }
            };
            t.start();
        } else{
            // Any type other than 1 or 2 goes straight to the ad step.
            interAds();
        }
    }

    /**
     * Decides whether an interstitial stands between this screen and DList: with ads on and the
     * chosen network's ad loaded, the ad is shown and DList opens from the ad's close callback;
     * otherwise nextScreen is called at once.
     */
    private void interAds(){
        if (AMain.eAds==1) {
            if (AMain.adType == 1) {
                if (interScreenAd.isLoaded()) {
                    interScreenAd.show();
                    // The close handler replaces the used ad with a newly requested one before
                    // moving on, so a later tap, after returning here from DList, can show another
                    // ad.
                    interScreenAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            interScreenAd = new com.google.android.gms.ads.InterstitialAd(CTypes.this);
                            interScreenAd.setAdUnitId(AMain.interActual);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interScreenAd.loadAd(adRequest);
                            nextScreen();
                        }
                    });
                } else {
                    nextScreen();
                }
            } else if (AMain.adType == 0) {
                if (interFBScreenAd.isAdLoaded() && AMain.eAds == 1) {
                    // For this network, moving on happens in onInterstitialDismissed of the
                    // listener set in initializeFBAds.
                    interFBScreenAd.show();
                } else {
                    nextScreen();
                }
            }
        } else{
            nextScreen();
        }
    }

    //Next Screen
    private void nextScreen(){
        // Each call starts a new DList on top of this screen, which stays in the back stack; tipo
        // and option travel as extras under the keys "tipo" and "option".
        Intent i = new Intent(CTypes.this, DList.class);
        i.putExtra("tipo", tipo);
        i.putExtra("option", option);
        startActivity(i);
    }

    //INITIALIZE FACEBOOK ADS SCREEN
    private void initializeFBAds(){
        // Creates a new interstitial and starts loading it; it runs once from onCreate and again
        // after each dismissal, so a new ad is loading for the next tap.
        interFBScreenAd = new InterstitialAd(this, AMain.fbinterActual);
        InterstitialAdListener interScreenListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                //Creo el nuevo ad para el sig click
                interFBScreenAd.destroy();
                // The dismissed ad is destroyed first, then initializeFBAds replaces the field
                // with a new loading ad, and only then does nextScreen open DList.
                initializeFBAds();
                nextScreen();
            }

            // A load failure is only logged; isAdLoaded then stays false, so interAds goes
            // straight to nextScreen on later taps.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Nothing is needed here, because interAds checks isAdLoaded at tap time.
            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };

        interFBScreenAd.loadAd(
                interFBScreenAd.buildLoadAdConfig()
                        .withAdListener(interScreenListener)
                        .build());
    }

    /**
     * nextInt(max - min + 1) yields 0 to max - min, shifted up by min; for 1 and 80 that is
     * nextInt(80), giving 0 to 79, plus 1, so 1 to 80 inclusive.
     */
    private int getRandomMillis(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Divides by the display's scaled density, which includes the user's font scale; for example,
     * 36 px at a scaled density of 3.0 gives 12 sp.
     */
    public float pixelsToSp(float px) {
        float scaledDensity = getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return px/scaledDensity;
    }

    @Override
    protected void onDestroy() {
        // Each ad object is destroyed only if it was created, since each exists only when ads were
        // on and its network was chosen.
        if (interFBScreenAd != null) interFBScreenAd.destroy();
        if (FBadView != null) FBadView.destroy();
        super.onDestroy();
    }

}
