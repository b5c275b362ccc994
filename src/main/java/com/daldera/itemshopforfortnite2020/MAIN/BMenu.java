/*
 * Shows a menu of three destinations and sends each press through an optional simulated progress
 * dialog, a notice dialog and an optional interstitial ad before opening the next screen. When
 * AMain.eAds is 1, onCreate loads a banner and an interstitial from the Admob SDK (AMain.adType 1)
 * or the Facebook Audience Network SDK (adType 0). A button press stores its destination in choose
 * and calls flow, which either runs the progress thread and notice, whose OK button calls
 * interAds, or calls interAds at once. interAds calls nextScreen directly or from the ad's close
 * callback. The interstitial fields are shared by onCreate, interAds and the ad callbacks, so
 * interAds relies on onCreate having built the ad under the same AMain settings.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.daldera.itemshopforfortnite2020.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Menu screen with three buttons. Each button records the chosen destination in choose, then runs
 * flow, which ends in nextScreen, either directly or after an interstitial ad closes, unless the
 * menu is destroyed while its progress runs.
 */
public class BMenu extends AppCompatActivity {

    /**
     * Holds "upcoming", "store" or "all", set by a button before flow runs; nextScreen reads it
     * later, possibly from an ad callback, and any other value opens nothing.
     */
    private String choose;
    /**
     * Built only when ads are on and adType is 0, so it stays null otherwise; onDestroy checks for
     * that.
     */
    private AdView FBadView;
    /**
     * Replaced by a new, freshly loaded instance after each closed ad rather than being shown
     * again.
     */
    private com.google.android.gms.ads.InterstitialAd interScreenAd;
    /**
     * Rebuilt by initializeFBAds after each dismissal; null unless ads are on and adType is 0.
     */
    private InterstitialAd interFBScreenAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmenu);

        Button btnAll = findViewById(R.id.btnAll);
        Button btnStore = findViewById(R.id.btnStore);
        Button btnUpcoming = findViewById(R.id.btnUpcoming);

        // The action bar's home arrow is handled in onOptionsItemSelected, where it sends the task
        // to the background.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //if ads enabled initialize ads
        if (AMain.eAds == 1) {
            // Shared banner listener that only logs; it is attached only on the Facebook banner
            // path further down.
            AdListener fbListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("BANNER", "Error: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("BANNER", "Ad loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("BANNER", "Impression");
                }
            };


            // The interstitial is loaded now so it has time to be ready before a button press
            // reaches interAds; adType values other than 0 and 1 load no interstitial.
            if (AMain.adType == 1) {

                //Load Admob screen ad
                interScreenAd = new com.google.android.gms.ads.InterstitialAd(this);
                interScreenAd.setAdUnitId(AMain.interActual);
                AdRequest interRequest = new AdRequest.Builder().build();
                interScreenAd.loadAd(interRequest);

            } else if (AMain.adType == 0) {
                //init FAN interstitial
                initializeFBAds();
            }




            if(AMain.adType == 0){
                // Masking keeps only the size bits of screenLayout. Large and xlarge screens get
                // the 90-high banner; normal, small and undefined sizes fall to the 50-high one.
                int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                // Check for each of the different Screen sizes.
                switch (screenSize) {
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.d("SIZEAD", "Large screen");
                        FBadView = new AdView(this, AMain.fbBMenuBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.d("SIZEAD", "normal");
                        FBadView = new AdView(this, AMain.fbBMenuBannerActual, AdSize.BANNER_HEIGHT_50);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                        Log.d("SIZEAD", "xlarge");
                        FBadView = new AdView(this, AMain.fbBMenuBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                    default:
                        Log.d("SIZEAD", "default");
                        FBadView = new AdView(this, AMain.fbBMenuBannerActual, AdSize.BANNER_HEIGHT_50);
                        break;
                }

                //Initialize FAN banner
                LinearLayout adContainer = findViewById(R.id.fb_bmenusBanner);
                // The banner is added to the container before loading, so it shows in place once
                // an ad arrives.
                adContainer.addView(FBadView);
                FBadView.loadAd(FBadView.buildLoadAdConfig().withAdListener(fbListener).build());


            } else if(AMain.adType  == 1){
                //Initialize Admob banner
                com.google.android.gms.ads.AdView mAdView = findViewById(R.id.admob_bmenuscreenAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        // Each of the three listeners plays the forward sound, sets choose and then calls flow, so
        // choose is always set before nextScreen can read it.
        btnUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMain.clickSound(BMenu.this, "fwd");

                choose = "upcoming";
                flow(AMain.eBck);
            }
        });

        btnStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMain.clickSound(BMenu.this, "fwd");
                choose = "store";
                flow(AMain.eBck);
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMain.clickSound(BMenu.this, "fwd");
                choose = "all";
                flow(AMain.eBck);
            }
        });
    }

    /**
     * Builds a new Facebook interstitial, attaches a listener and starts loading it. Called from
     * onCreate and again on each dismissal, so interFBScreenAd always points at the latest
     * instance.
     */
    private void initializeFBAds() {

        interFBScreenAd = new InterstitialAd(this, AMain.fbinterActual);
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // The shown interstitial is released, then rebuilt and reloaded here, before
                // moving on, so a later button press has a fresh ad to show.
                interFBScreenAd.destroy();
                initializeFBAds();
                nextScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Nothing happens here; interAds checks isAdLoaded itself when a button is pressed.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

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

        // load the ad
        interFBScreenAd.loadAd(
                interFBScreenAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }



    //flow simulation
    private void flow(final int backEnabled) {

        // eFlow 1 shows the simulated progress before the ad; any other value goes straight to
        // interAds.
        if(AMain.eFlow ==1){
        // Max is 100 and the worker below adds exactly 1 per step for 100 steps, so the bar ends
        // full.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.AMain_DialogTitle);
        progressDialog.setMax(100);
        progressDialog.setMessage(getString(R.string.AMain_DialogMsg2));
        // Not cancelable, so the user can't leave the dialog before the worker closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The waiting runs on a background thread so the UI thread stays free. Every change to the
        // dialog is posted back with runOnUiThread, because views may only be touched on the UI
        // thread.
        final Thread t = new Thread(new Runnable() {

            int iter = 0;

            @Override
            public void run() {
                // iter advances only after a step finishes. An interrupted sleep is logged, and
                // that step runs again.
                while (iter < 100) {
                    try {

                        //Each step raises the progress by 1 after a random pause of 1 to 80 ms
                        Thread.sleep(getRandomMillis(1, 80));

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.incrementProgressBy(1);
                                // Progress 47 to 70 shows the authorizing text and 72 to 99 shows
                                // the items text. At exactly 71 and at 100 neither branch matches,
                                // so the previous message stays.
                                if (progressDialog.getProgress() > 46 && progressDialog.getProgress() < 71) {
                                    progressDialog.setMessage(getString(R.string.AMain_Progress_Authorizing));
                                } else if (progressDialog.getProgress() > 71 && progressDialog.getProgress() < 100) {
                                    progressDialog.setMessage(getString(R.string.AMain_Progress_ItemsMenu));
                                }
                            }
                        });
                        iter++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A menu destroyed meanwhile, for example by a rotation, has lost the dialog's
                // window, and dismissing it then would throw.
                if (!isDestroyed()) {
                    progressDialog.dismiss();
                }
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);

                // Formats the date as zero-padded year, month and day joined by hyphens; it is
                // appended to the notice shown when backEnabled is 0.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                final String formattedDate = df.format(currentTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A menu that is finishing or destroyed has no window for the notice.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        String titleDialog = null;
                        String msgDialog = null;

                        // backEnabled comes from AMain.eBck at the time of the press. 0 shows the
                        // dated notice; any other value shows the black title and message.
                        if (backEnabled == 0) {
                            titleDialog = getString(R.string.AMain_DialogTitle);
                            msgDialog = getString(R.string.BMenu_DialogMsg_AfterProgress1) + getString(R.string.BMenu_DialogMsg_AfterProgress2) + " " + formattedDate + "\n" + getString(R.string.BMenu_DialogMsg_AfterProgress3);
                        } else {
                            titleDialog = getString(R.string.black_Title);
                            msgDialog = getString(R.string.black_Message);
                        }


                        AlertDialog.Builder adb = new AlertDialog.Builder(BMenu.this, R.style.AlertDialogSpecialTheme);
                        adb.setTitle(titleDialog).setMessage(msgDialog)
                                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reads choose at the moment OK is tapped, which still
                                        // holds the value set by the press that started this flow.
                                        interAds(choose);
                                    }
                                });
                        final AlertDialog adbShow = adb.create();
                        // Not cancelable, so OK is the only way on to interAds.
                        adbShow.setCancelable(false);
                        adbShow.show();

                        // getDimension returns pixels while setTextSize expects sp, so the value
                        // is converted first. This has to come after show(), because the button
                        // and message view are only available once the dialog is shown.
                        adbShow.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));
                        TextView textView = adbShow.findViewById(android.R.id.message);
                        textView.setTextSize(pixelsToSp(getResources().getDimension(R.dimen.dialogMsgSz)));

                    }
                });
            }
        });

            t.start();
        } else {
            // With eFlow other than 1, the press skips both dialogs, and the ad or next screen
            // follows at once.
            interAds(choose);
        }

    }

    /**
     * Maps choose to a target: upcoming and all open CTypes with matching "tipo" extras, and store
     * opens DList with "option" and "tipo" set to "store".
     */
    private void nextScreen() {

        if (choose.equals("upcoming")) {
            Intent intent = new Intent(BMenu.this, CTypes.class);
            intent.putExtra("tipo", "upcoming");
            startActivity(intent);
        } else if (choose.equals("store")) {
            Intent intent = new Intent(BMenu.this, DList.class);
            intent.putExtra("option", "store");
            intent.putExtra("tipo", "store");
            startActivity(intent);
        } else if (choose.equals("all")) {
            Intent intent = new Intent(BMenu.this, CTypes.class);
            intent.putExtra("tipo", "all");
            startActivity(intent);
        }

    }


    //inter ads
    private void interAds(final String option) {
        // interScreenAd and interFBScreenAd are only built in onCreate under these same eAds and
        // adType values, so each branch uses the instance matching its network. An ad that isn't
        // loaded yet is skipped, and the press goes straight to nextScreen.
        if (AMain.eAds == 1) {

            if(AMain.adType == 1){
                if (interScreenAd.isLoaded()) {
                    interScreenAd.show();
                    interScreenAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The closed ad is replaced with a new one that starts loading right
                            // away, so the next press can show an ad. Only then does navigation
                            // continue.
                            interScreenAd = new com.google.android.gms.ads.InterstitialAd(BMenu.this);
                            interScreenAd.setAdUnitId(AMain.interActual);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interScreenAd.loadAd(adRequest);
                            nextScreen();
                        }
                    });
                } else {
                    nextScreen();
                }
                } else if(AMain.adType == 0){
                if (interFBScreenAd.isAdLoaded()) {
                    // No navigation here; for this network nextScreen runs from
                    // onInterstitialDismissed once the user closes the ad.
                    interFBScreenAd.show();
                } else{
                    nextScreen();
                }
            }

        } else {
            nextScreen();
        }
    }



    //create options menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    //actions for menus
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // All three handled items still fall through to super after their own action.
        switch (item.getItemId()) {
            case R.id.mP:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/example-privacy-policy"));
                startActivity(browserIntent);
                break;
            case android.R.id.home:
                AMain.clickSound(this, "bck");
                // Sends the whole task to the background instead of finishing this activity, so
                // returning to the app shows this menu again.
                moveTaskToBack(true);
                break;
            case R.id.mC:
                Intent browserIntentC = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example.developer"));
                startActivity(browserIntentC);
                break;
        }

        // call super then return;
        return super.onOptionsItemSelected(item);
    }


    //random simulation for the progress
    private int getRandomMillis(int low, int high) {
        // A new Random is created on every call; nextInt(high - low + 1) gives 0 to 79 for the
        // values 1 and 80, and adding low shifts that to 1 to 80.
        Random r = new Random();
        return r.nextInt(high - low + 1) + low;
    }


    //convert pixels to sp
    public float pixelsToSp(float px) {
        Context context = getApplicationContext();
        // Dividing by scaledDensity also honours the user's font scale. For example, 48 px at
        // scaledDensity 3 gives 16 sp.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }


    @Override
    protected void onDestroy() {
        // Both Facebook objects exist only on the adType 0 path, hence the null checks, and they
        // are released before super.onDestroy.
        if (interFBScreenAd != null) {
            interFBScreenAd.destroy();
        }
        if (FBadView != null) {
            FBadView.destroy();
        }
        super.onDestroy();
    }

}
