/*
 * Shows one wing picture in a portrait screen. onCreate reads four string extras from the
 * launching intent, builds an asset path from three of them, decodes it through loadAssetBitmap
 * and places the fourth between two string resources as the heading. The options menu either opens
 * the ad-consent dialog, whose buttons pass the choice to StartApp and store a shown flag through
 * recordConsent, or hands a link from a string resource to another app.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

public class WingDetailActivity extends AppCompatActivity {
    /**
     * Same file name and key as in WingMenuActivity, so a consent choice made on either screen
     * lands in one shared preferences flag.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

    // Passes the user's ad consent to StartApp and marks the consent dialog as shown.
    private void recordConsent(boolean accepted) {
        // The decision is sent with the current time in milliseconds as its time stamp.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), accepted);
        SharedPreferences.Editor editor = getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit();
        // commit writes synchronously, so the flag is on disk before the dialog listener goes on
        // to dismiss.
        editor.putBoolean(KEY_CONSENT_SHOWN, true).commit();
    }


    private TextView titleView;
    /**
     * Filled from intent extras in onCreate; each stays null when its extra is missing.
     */
    String type;String index;String variant;
    String title;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frjtkgj,menu);
        return true;
    }

    /**
     * Returns null when the asset cannot be opened (the IOException is caught and printed) or when
     * its bytes do not decode as an image, so callers must accept null.
     */
    public static Bitmap loadAssetBitmap(Context context, String name){
        AssetManager am = context.getResources().getAssets();
        InputStream in = null;
        Bitmap bmp = null;
        try {
            in = am.open(name);
            bmp = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public void onBackPressed(){
        // Lets the StartApp SDK see the back press first; super then finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * onComplete may be null, as both menu callers pass; when given it runs before the choice is
     * recorded.
     */
    private void showConsentDialog(final Runnable onComplete) {
        final Dialog dlg = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        View content = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);
        Button btnReject = content.findViewById(R.id.hupyd8ugigtgel);
        Button btnAccept = content.findViewById(R.id.X0m9mltzuuajyo1tt);
        dlg.setContentView(content);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order in each button: callback, then record the choice, then dismiss.
                if (onComplete != null) onComplete.run();
                recordConsent(false);
                dlg.dismiss();
            }
        });

        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (onComplete != null) { onComplete.run(); recordConsent(false); }
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onComplete != null) onComplete.run();
                recordConsent(true);
                dlg.dismiss();
            }
        });

        // show returns at once; the choice is recorded later from whichever listener fires.
        dlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.vt5jix9kvc5d);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        type = getIntent().getStringExtra("owczsfh4tgbmd96wg");
        index = getIntent().getStringExtra("hrteqe0rbuw1c");
        ImageView imv = findViewById(R.id.zmdrrsf23);
        variant = getIntent().getStringExtra("j0gnlmddxmn61");
        titleView = findViewById(R.id.jibunz3l3fx);
        title = getIntent().getStringExtra("Llrvwu4qm");
        // A missing title extra is concatenated as the text "null".
        titleView.setText(getString(R.string.h5s8uhgcjr) + " "+title+" "+getString(R.string.h7ldzrwcrd));
        Button btnBack = findViewById(R.id.F8ipdklknm3jvgk);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
        // Example: type "1", variant "x" and index "2" give a path ending in "1x2.jpg".
        String asset = "images/xjbzd8h4qz"+type+variant+index+".jpg";
        // A null bitmap from a missing asset leaves the image view empty rather than failing.
        imv.setImageBitmap(loadAssetBitmap(WingDetailActivity.this, asset));
        // FIT_CENTER with adjusted view bounds keeps the picture's aspect ratio and sizes the view
        // to it.
        imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imv.setAdjustViewBounds(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId==R.id.Mlytvpjbc) {
            try {
                showConsentDialog(null);
            } catch (Exception e){}
        } else if (itemId==R.id.psslrttliv){
            // Any exception from startActivity, such as no app able to open the link, is ignored
            // and the screen stays as it is.
            String url = getString(R.string.mqgyrr6sc);
            Uri uri = Uri.parse(url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e){}
        }
        // Returns true for every item, marking it handled even when it matches neither id.
        return true;
    }
}
