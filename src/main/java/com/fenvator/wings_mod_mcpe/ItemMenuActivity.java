/*
 * Shows a portrait menu of four entries, each drawn as an image button and a text button, and
 * starts MainActivity2 with a fixed set of string extras when either button of a pair is tapped.
 * The two buttons of a pair send identical extras, and the pairs differ only in the value under
 * "hrteqe0rbuw1c", "1" to "4". The options menu opens a URI from a string resource or shows the
 * consent dialog. That dialog records the choice with the ad SDK and in shared preferences, under
 * the same file and key names that MainActivity reads. Back, from the button or the system key,
 * goes through the ad SDK before the default handling.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ItemMenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nwxjpra);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each ImageButton is paired with the Button fetched after it, and both get the same click
        // behaviour below, so either view opens the same entry.
        ImageButton ib1 = (ImageButton) findViewById(R.id.f9wfzgmap);
        Button b1 = (Button) findViewById(R.id.rihhpm07eyzh);
        ImageButton ib2 = (ImageButton) findViewById(R.id.b4jbmgu2onw2krrx);
        Button b2 = (Button) findViewById(R.id.jdivmsmtv7zqep);
        ImageButton ib3 = (ImageButton) findViewById(R.id.f9yod2z);
        Button b3 = (Button) findViewById(R.id.nhgsi1gsi);
        ImageButton ib4 = (ImageButton) findViewById(R.id.Mh6zzb7mm0ks9norw);
        Button b4 = (Button) findViewById(R.id.qujo9c37oi4y);
        // The back button runs the same path as the system back key, so the ad SDK hook in
        // onBackPressed applies to it as well.
        Button backButton = findViewById(R.id.F8ipdklknm3jvgk);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Entry 1: this listener and the one on b1 build the same intent. The application context
        // only names the target component, and the activity's own startActivity launches it, so no
        // new-task flag is needed.
        ib1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                // The first three extras are the same constants in all eight listeners; only
                // "hrteqe0rbuw1c" changes, here "1".
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                intent.putExtra("hrteqe0rbuw1c", "1");
                // The last extra is the text of a string resource, resolved at click time, so it
                // follows the configuration current when the tap happens.
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                intent.putExtra("hrteqe0rbuw1c", "1");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        ib2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                // Entry 2 differs from entry 1 only in this value, "2".
                intent.putExtra("hrteqe0rbuw1c", "2");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                intent.putExtra("hrteqe0rbuw1c", "2");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        ib3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                // Entry 3 sends "3" here, with every other extra unchanged.
                intent.putExtra("hrteqe0rbuw1c", "3");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                intent.putExtra("hrteqe0rbuw1c", "3");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        ib4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                // Entry 4 sends "4" here, with every other extra unchanged.
                intent.putExtra("hrteqe0rbuw1c", "4");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg", "3");
                intent.putExtra("j0gnlmddxmn61", "x");
                intent.putExtra("hrteqe0rbuw1c", "4");
                intent.putExtra("Llrvwu4qm", getString(R.string.Gxnmgbu7cb1oo9));
                startActivity(intent);
            }
        });
    }

    /**
     * These have the same values as the constants in MainActivity, so a choice saved here sets the
     * flag that MainActivity.checkConsentThen reads.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

    /**
     * Passes the choice and the current time in milliseconds to the ad SDK, then marks the dialog
     * as answered; the stored flag records that an answer was given, not which one.
     */
    private void saveConsent(boolean consent){
        StartAppSDK.setUserConsent(ItemMenuActivity.this,"pas",
            System.currentTimeMillis(),
            consent);
        // commit() writes synchronously, so the flag is stored before the dialog is dismissed.
        getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(KEY_CONSENT_SHOWN,true).commit();
    }

    /**
     * Builds the consent dialog from a layout with decline and accept buttons; each button runs
     * the callback if there is one, then saves its choice and dismisses the dialog.
     */
    private void showConsentDialog(final Runnable callback){
        final Dialog dialog = new Dialog(ItemMenuActivity.this, android.R.style.Theme_Light_NoTitleBar);
        LayoutInflater layoutInflater = getLayoutInflater();
        View layout = layoutInflater.inflate(R.layout.gouxgo0effvv, null);
        final Button declineButton = layout.findViewById(R.id.hupyd8ugigtgel);
        final Button acceptButton = layout.findViewById(R.id.X0m9mltzuuajyo1tt);
        dialog.setContentView(layout);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null!=callback)
                    callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });
        // On cancel, for example with the back key, a refusal is saved only when a callback
        // exists; with a null callback, as from the options menu here, cancelling leaves the
        // stored flag as it was.
        dialog.setOnCancelListener(new Dialog.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                if (null!=callback){
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null!=callback)
                    callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.frjtkgj, menu);
        return true;
    }   

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.psslrttliv) {
            // The URI comes from a string resource; if no installed app can handle it,
            // startActivity throws, the exception is dropped, and the tap does nothing.
            String url=getString(R.string.mqgyrr6sc);
            Uri uri = Uri.parse(url);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        } else if (id == R.id.Mlytvpjbc) {
            try {
                // Called with a null callback, so the only effect is the saved choice; any
                // exception while building the dialog is dropped.
                showConsentDialog(null);
            } catch (Exception e) {
            }
        }

        // Returns true for every item, matched or not, so the selection always counts as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The ad SDK is notified first; super.onBackPressed() then finishes the activity as usual.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
