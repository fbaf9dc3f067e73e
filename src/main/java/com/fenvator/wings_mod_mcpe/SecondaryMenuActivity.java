/*
 * Presents a portrait menu of four rows, image button plus text button, each opening MainActivity2
 * with extras that differ only in the row number. It uses the same options menu, consent dialog
 * and StartApp back handling as PrimaryMenuActivity, but its own layout, "2" as the first extra
 * and a different string resource as the fourth. Consent choices go through saveConsent into the
 * StartApp SDK and into the preferences file shared with PrimaryMenuActivity under the same key
 * names.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class SecondaryMenuActivity extends AppCompatActivity {




    /**
     * Reports the decision with a millisecond timestamp to StartAppSDK, then marks the dialog as
     * answered by writing true, regardless of the decision, with a synchronous commit on the
     * calling thread.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(SecondaryMenuActivity.this,
                "pas",
                System.currentTimeMillis(),
                consent);
        SecondaryMenuActivity.this.getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(KEY_CONSENT_SHOWN, true).commit();


    }

    /**
     * The ad SDK is notified before super runs, and super runs on every press.
     */
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Shares the menu resource with PrimaryMenuActivity, so both screens offer the same two items;
     * true shows the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frjtkgj, menu);
        return true;
    }

    /**
     * Values match the constants in PrimaryMenuActivity exactly; changing one here without the
     * other would split the stored flag across two keys or files.
     */
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";

    /**
     * Inflates the consent layout into a full-screen dialog; accept stores true and decline stores
     * false, each after running the callback if one is given, and each then dismisses.
     * onOptionsItemSelected passes a null callback.
     */
    private void showConsentDialog(final Runnable callback){
        final Dialog dialog = new Dialog(SecondaryMenuActivity.this, android.R.style.Theme_Light_NoTitleBar);
        View view = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);

        final Button declineButton =  view.findViewById(R.id.hupyd8ugigtgel);
        final Button acceptButton =  view.findViewById(R.id.X0m9mltzuuajyo1tt);


        dialog.setContentView(view);


        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null) callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(callback!=null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null) callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });


        // Non-blocking: the user's answer is handled only inside the listeners registered above.
        dialog.show();
    }



    /**
     * The layout must hold all nine ids looked up below; a missing one yields null and crashes at
     * its setOnClickListener call.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.kicgb1n);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        final ImageButton row1_item1 =  findViewById(R.id.f9wfzgmap);
        final Button row1_item2 =  findViewById(R.id.rihhpm07eyzh);

        final ImageButton row2_item1 =  findViewById(R.id.b4jbmgu2onw2krrx);
        final  Button row2_item2 =  findViewById(R.id.jdivmsmtv7zqep);

        final ImageButton row3_item1 =  findViewById(R.id.f9yod2z);
        final Button row3_item2 =  findViewById(R.id.nhgsi1gsi);

        final ImageButton row4_item1 =  findViewById(R.id.Mh6zzb7mm0ks9norw);
        final Button row4_item2 =  findViewById(R.id.qujo9c37oi4y);

        final Button btnBack =  findViewById(R.id.F8ipdklknm3jvgk);

        //back
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //1st line
        row1_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            // The first two extras are "2" and "x" and the fourth is this screen's string resource
            // on every tile; only the third changes, "1" here, and both buttons of a row send the
            // same intent with String values.
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "2"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "1");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});
        row1_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "2");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "1");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});

        //2nd line
        row2_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            // Second row: third extra becomes "2", so here the first and third values read the
            // same.
            intent.putExtra("owczsfh4tgbmd96wg", "2"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "2");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});
        row2_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "2");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "2");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});

        //3rd line
        row3_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            // Third row: third extra becomes "3".
            intent.putExtra("owczsfh4tgbmd96wg", "2"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "3");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});
        row3_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "2");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "3");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});

        //4th line
        row4_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            // Fourth row: third extra becomes "4", the last row on this screen.
            intent.putExtra("owczsfh4tgbmd96wg", "2"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "4");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});
        row4_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(SecondaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "2");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "4");
            intent.putExtra("Llrvwu4qm", getString(R.string.Qzxnmhbbikkoa));
            startActivity(intent);
        }});

    }


    /**
     * Both menu ids are checked in sequence rather than with else-if, and the method returns true
     * for every item, including unknown ones, without delegating to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        try{
            // Exceptions thrown while building or showing the consent dialog are swallowed here,
            // so the link check below still runs.
            if (id == R.id.Mlytvpjbc) {
                showConsentDialog(null);
            }}catch (Exception e){
        }


        if (id == R.id.psslrttliv) {
            // Uri.parse takes the resource text without validation; when no activity resolves the
            // intent, startActivity throws and the empty catch keeps this screen open with nothing
            // shown.
            Uri uri =  Uri.parse(getString(R.string.mqgyrr6sc));
            Intent likeLinkIntent = new Intent(Intent.ACTION_VIEW, uri);
            try{
                startActivity(likeLinkIntent);

            }catch (Exception e){
            }

        }




        return true;
    }

}
