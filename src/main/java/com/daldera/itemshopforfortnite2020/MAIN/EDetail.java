/*
 * Shows the detail screen for one cosmetic entry picked from lists that AMain holds in static
 * fields, then places a banner ad below it. onCreate reads three intent extras: option picks the
 * upcoming lists or the current ones, type picks the category, and btn is a 1-based position in
 * that list. The chosen entry fills an image loaded by Picasso, a name, a description and one more
 * text line, which holds either the first filter or, for store entries, the price. The action
 * bar's up arrow and the menu items are handled in onOptionsItemSelected, which also passes every
 * item on to the superclass.
 */
package com.daldera.itemshopforfortnite2020.MAIN;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.daldera.itemshopforfortnite2020.R;
import com.squareup.picasso.Picasso;

public class EDetail extends AppCompatActivity {
    /**
     * type and option come straight from intent extras and are null when the extra is absent. Both
     * are read only inside onCreate's try block.
     */
    private String type, option;
    private TextView txtName, txtDesc, txtSeason, txtCost;
    private ImageView bckground;
    private AdView FBadView;
    /**
     * The 1-based position of the chosen entry. Each lookup reads index btn - 1, so btn 3 reads
     * the third entry, at index 2.
     */
    int btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because those look up views
        // in this content.
        setContentView(R.layout.edetail);
        Intent i = getIntent();
        type = i.getStringExtra("type");
        option = i.getStringExtra("option");

        // Without a btn extra, the default of 1 selects the first entry, at index 0.
        btn = getIntent().getIntExtra("btn", 1);

        bckground = findViewById(R.id.backgroundDetalles);
        txtName = findViewById(R.id.txtName);
        txtDesc = findViewById(R.id.txtDescription);
        txtSeason = findViewById(R.id.txtSeason);
        // txtCost is found under the txtSeason2 id. Of all the cases below, only the store case
        // makes it visible.
        txtCost = findViewById(R.id.txtSeason2);

        // This shows the up arrow. Its press reaches onOptionsItemSelected as android.R.id.home.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Every lookup sits inside this try, so a NullPointerException only prints a line to
        // stderr. That can come from a missing option or type extra, or from a null field on an
        // entry. The views then keep whatever was already set, and the ad setup below still runs.
        try {
            // option is checked first. Any non-null value other than upcoming, including an
            // unknown one, takes the current-list branch.
            if (option.equals("upcoming")) {
                // Upcoming entries carry no price, so the cost view is removed from the layout and
                // the season line is centred for every category in this branch.
                txtCost.setVisibility(View.GONE);
                txtSeason.setGravity(Gravity.CENTER);
                // A type that matches no case leaves every view at its layout default.
                switch (type) {
                    case "backpack":
                        // Entry btn - 1 is read only when the list holds at least btn entries,
                        // and otherwise the views keep their layout defaults.
                        if (AMain.aUpcomingBackPack.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingBackPack.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingBackPack.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingBackPack.get(btn - 1).description);
                            // Only the first filter string is shown on the season line.
                            txtSeason.setText(AMain.aUpcomingBackPack.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "outfit":
                        if (AMain.aUpcomingOutfit.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingOutfit.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingOutfit.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingOutfit.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingOutfit.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "music":
                        if (AMain.aUpcomingMusic.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingMusic.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingMusic.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingMusic.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingMusic.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "pickaxe":
                        if (AMain.aUpcomingPickaxe.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingPickaxe.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingPickaxe.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingPickaxe.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingPickaxe.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "emote":
                        if (AMain.aUpcomingEmote.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingEmote.get(btn - 1).images.icon).into(bckground);
                            // Emote icons get the btn_border drawable as the view background,
                            // drawn behind the loaded image. No other upcoming category sets it.
                            bckground.setBackgroundResource(R.drawable.btn_border);
                            txtName.setText(AMain.aUpcomingEmote.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingEmote.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingEmote.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "loadingscreen":
                        if (AMain.aUpcomingScreen.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingScreen.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingScreen.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingScreen.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingScreen.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "spray":
                        if (AMain.aUpcomingSpray.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingSpray.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingSpray.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingSpray.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingSpray.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "wrap":
                        if (AMain.aUpcomingWrap.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingWrap.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingWrap.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingWrap.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingWrap.get(btn - 1).filters.get(0));
                        }
                        break;

                    case "glider":
                        if (AMain.aUpcomingGlider.size() >= btn) {
                            Picasso.get().load(AMain.aUpcomingGlider.get(btn - 1).images.icon).into(bckground);
                            txtName.setText(AMain.aUpcomingGlider.get(btn - 1).name);
                            txtDesc.setText(AMain.aUpcomingGlider.get(btn - 1).description);
                            txtSeason.setText(AMain.aUpcomingGlider.get(btn - 1).filters.get(0));
                        }
                        break;
                }

            } else {
                // Unlike the upcoming branch, each case here sets the cost visibility and the
                // season gravity itself, because the store case needs the opposite settings.
                switch (type) {
                    case "backpack":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        // Here btn - 1 is read without a size check, so btn must point inside
                        // aBackPack. The same precondition holds for every current-list case
                        // except store.
                        Picasso.get().load(AMain.aBackPack.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aBackPack.get(btn - 1).name);
                        txtDesc.setText(AMain.aBackPack.get(btn - 1).description);
                        txtSeason.setText(AMain.aBackPack.get(btn - 1).filters.get(0));
                        break;

                    case "outfit":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aOutfit.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aOutfit.get(btn - 1).name);
                        txtDesc.setText(AMain.aOutfit.get(btn - 1).description);
                        txtSeason.setText(AMain.aOutfit.get(btn - 1).filters.get(0));
                        break;

                    case "store":
                        // Store is the only current-list case that checks btn against the list
                        // size. Past the end, nothing is filled in.
                        if (AMain.aStore.size() >= btn) {
                            // Store entries show a price, so the cost view is made visible. The
                            // season view, which holds the cost number here, is right-aligned
                            // beside it.
                            txtCost.setVisibility(View.VISIBLE);
                            txtSeason.setGravity(Gravity.RIGHT);
                            // A store entry nests the displayed item under item and the sale data
                            // under store. Name and icon come from item, while the description
                            // view shows store.type.
                            Picasso.get().load(AMain.aStore.get(btn - 1).item.images.icon).into(bckground);
                            txtName.setText(AMain.aStore.get(btn - 1).item.name);
                            txtDesc.setText(AMain.aStore.get(btn - 1).store.type);
                            // cost is turned into text with String.valueOf, so a cost of 1200
                            // displays as 1200 in the season view.
                            txtSeason.setText(String.valueOf(AMain.aStore.get(btn - 1).store.cost));
                            // The border background is added only when the wrapped item's type is
                            // emote, which matches how the emote case treats its icons.
                            if (AMain.aStore.get(btn - 1).item.type.equals("emote")) {
                                bckground.setBackgroundResource(R.drawable.btn_border);
                            }
                        }
                        break;

                    case "music":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aMusic.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aMusic.get(btn - 1).name);
                        txtDesc.setText(AMain.aMusic.get(btn - 1).description);
                        txtSeason.setText(AMain.aMusic.get(btn - 1).filters.get(0));
                        break;

                    case "pickaxe":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aPickaxe.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aPickaxe.get(btn - 1).name);
                        txtDesc.setText(AMain.aPickaxe.get(btn - 1).description);
                        txtSeason.setText(AMain.aPickaxe.get(btn - 1).filters.get(0));
                        break;

                    case "emote":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aEmote.get(btn - 1).images.icon).into(bckground);
                        // This sets the view background rather than its image content, so it does
                        // not clash with the Picasso load above.
                        bckground.setBackgroundResource(R.drawable.btn_border);
                        txtName.setText(AMain.aEmote.get(btn - 1).name);
                        txtDesc.setText(AMain.aEmote.get(btn - 1).description);
                        txtSeason.setText(AMain.aEmote.get(btn - 1).filters.get(0));
                        break;

                    case "loadingscreen":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aScreen.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aScreen.get(btn - 1).name);
                        txtDesc.setText(AMain.aScreen.get(btn - 1).description);
                        txtSeason.setText(AMain.aScreen.get(btn - 1).filters.get(0));
                        break;

                    case "spray":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aSpray.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aSpray.get(btn - 1).name);
                        txtDesc.setText(AMain.aSpray.get(btn - 1).description);
                        txtSeason.setText(AMain.aSpray.get(btn - 1).filters.get(0));
                        break;

                    case "wrap":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aWrap.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aWrap.get(btn - 1).name);
                        txtDesc.setText(AMain.aWrap.get(btn - 1).description);
                        txtSeason.setText(AMain.aWrap.get(btn - 1).filters.get(0));
                        break;

                    case "glider":
                        txtCost.setVisibility(View.GONE);
                        txtSeason.setGravity(Gravity.CENTER);
                        Picasso.get().load(AMain.aGlider.get(btn - 1).images.icon).into(bckground);
                        txtName.setText(AMain.aGlider.get(btn - 1).name);
                        txtDesc.setText(AMain.aGlider.get(btn - 1).description);
                        txtSeason.setText(AMain.aGlider.get(btn - 1).filters.get(0));
                        break;
                }

            }
        } catch (NullPointerException ex) {
            // Only this fixed message is printed. The stack trace and the exception's own message
            // are dropped.
            System.err.println("Null pointer exception");
        }

        // Ads are added only when AMain.eAds is 1. adType then chooses between a Facebook banner
        // built in code (0) and an AdMob view already in the layout (1). Any other value shows no
        // ad.
        if (AMain.eAds == 1) {
            if (AMain.adType == 0) {
                // The mask keeps only the size bits of screenLayout. For example, a screenLayout
                // of 0x13 masks to 3, which is SCREENLAYOUT_SIZE_LARGE.
                int size = getResources().getConfiguration().screenLayout &
                        Configuration.SCREENLAYOUT_SIZE_MASK;

                // Large and xlarge screens get the 90-high banner. Normal and every other size,
                // including small and undefined, get the 50-high one. The default label sits
                // before the xlarge case, but Java matches cases by value, so its position changes
                // nothing.
                switch (size) {
                    case Configuration.SCREENLAYOUT_SIZE_LARGE:
                        Log.d("SIZEAD", "Large screen");
                        // Each case builds the banner with the same placement id from
                        // AMain.fbMainBannerActual. Only the height differs.
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                        Log.d("SIZEAD", "normal");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_50);
                        break;
                    default:
                        Log.d("SIZEAD", "default");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_50);
                        break;
                    case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                        Log.d("SIZEAD", "xlarge");
                        FBadView = new AdView(this, AMain.fbMainBannerActual, AdSize.BANNER_HEIGHT_90);
                        break;
                }
                LinearLayout fb_detailcontainer = findViewById(R.id.fb_detailBanner);
                // The banner is created in code rather than in the layout, so it must be added to
                // the fb_detailBanner container to appear on screen.
                fb_detailcontainer.addView(FBadView);

                FBadView.loadAd();
            } else if (AMain.adType == 1) {
                // The AdMob view is declared in the layout, so it only needs a request. This
                // AdRequest is built with no extra options.
                com.google.android.gms.ads.AdView adView = findViewById(R.id.admob_edetailscreenAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // mP and mC each open a fixed web address with an ACTION_VIEW intent, and the system picks
        // the app that shows it.
        if (id == R.id.mP) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://sites.google.com/view/example-privacy-policy"));
            startActivity(browserIntent);
        } else if (id == android.R.id.home) {
            AMain.clickSound(this, "bck");
            finish();
        } else if (id == R.id.mC) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://play.google.com/store/apps/Detalles?id=com.example.app"));
            startActivity(browserIntent);
        }
        // The superclass is called for every item, whether handled above or not, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be displayed.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Converts a pixel size to scale-independent pixels by dividing by scaledDensity, which
     * includes the user's font scale. For example, 30 px at a scaledDensity of 1.5 gives 20 sp.
     */
    public float pixelsToSp(float px) {
        float scaledDensity = getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }
}
