/*
 * Shows a portrait screen of four rows, each with an image button and a text button, and opens
 * MainActivity2 from either button with string extras in which only the row number differs. An
 * options menu offers a consent dialog and a link opened through an ACTION_VIEW intent. The dialog
 * sends each button choice through saveConsent, which passes it to the StartApp SDK and records in
 * private shared preferences that the dialog was answered. Back presses, from the system key or
 * the on-screen back button, reach StartAppAd.onBackPressed before the normal activity handling.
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

public class PrimaryMenuActivity extends AppCompatActivity {


    /**
     * Passes the choice to StartAppSDK along with the current time in milliseconds, then sets
     * KEY_CONSENT_SHOWN to true in the CONSENT_PREFS file whichever way the user chose; commit
     * writes synchronously, so in the button handlers the flag is stored before the dialog is
     * dismissed.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(PrimaryMenuActivity.this,
                "pas",
                System.currentTimeMillis(),
                consent);
        PrimaryMenuActivity.this.getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(KEY_CONSENT_SHOWN, true).commit();
    }

    /**
     * StartAppAd sees the press first, then the default handling always runs as well.
     */
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Item ids from this menu resource are the ones tested in onOptionsItemSelected; returning
     * true is what makes the menu appear.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frjtkgj, menu);
        return true;
    }

    /**
     * SecondaryMenuActivity declares the same two values, so a consent answer saved from either
     * screen sets the same flag in the same preferences file.
     */
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";

    /**
     * Builds a full-screen, untitled dialog from the consent layout; a non-null callback runs
     * before the choice is saved. Both buttons save and then dismiss, so each tap stores exactly
     * one answer. Both call sites in this class pass null.
     */
    private void showConsentDialog(final Runnable callback){
        final Dialog dialog = new Dialog(PrimaryMenuActivity.this, android.R.style.Theme_Light_NoTitleBar);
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


        // show returns at once; the choice arrives later through the listeners above, so no code
        // after this call can depend on it.
        dialog.show();
    }



    /**
     * None of the nine findViewById results is null-checked, so the layout must contain every id
     * or the first setOnClickListener on a missing one throws NullPointerException.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.oltb2trhjuqv);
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
            // Every tile here sends "4" and "x" under the first two keys and the same string
            // resource under the fourth; the third key carries the row number, "1" for this row.
            // All values are Strings, and both buttons of a row send identical intents.
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "4"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "1");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});
        row1_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "4");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "1");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});

        //2nd line
        row2_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            // Row 2 differs from row 1 only in the third extra, "2".
            intent.putExtra("owczsfh4tgbmd96wg", "4"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "2");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});
        row2_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "4");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "2");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});

        //3rd line
        row3_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            // Row 3 sends "3" as the third extra; everything else matches the other rows.
            intent.putExtra("owczsfh4tgbmd96wg", "4"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "3");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});
        row3_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "4");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "3");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});

        //4th line
        row4_item1.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            // Row 4 sends "4" as the third extra, the same text as the first extra.
            intent.putExtra("owczsfh4tgbmd96wg", "4"); intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "4");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});
        row4_item2.setOnClickListener(new View.OnClickListener() { public void onClick(View view) {
            Intent intent = new Intent(PrimaryMenuActivity.this, MainActivity2.class);
            intent.putExtra("owczsfh4tgbmd96wg", "4");  intent.putExtra("j0gnlmddxmn61", "x"); intent.putExtra("hrteqe0rbuw1c", "4");
            intent.putExtra("Llrvwu4qm", getString(R.string.Ihfhwxqz));
            startActivity(intent);
        }});

    }


    /**
     * The two ids are tested independently with no else between them; any other id falls through
     * to return true, so every selection is reported as consumed and super is never called.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        try{
            // An exception while building or showing the dialog is caught, so the method still
            // reaches the link check and returns true.
            if (id == R.id.Mlytvpjbc) {
                showConsentDialog(null);
            }}catch (Exception e){
        }


        if (id == R.id.psslrttliv) {
            // The link comes from a string resource and is parsed as-is; if no installed app
            // handles the ACTION_VIEW intent, startActivity throws ActivityNotFoundException,
            // which the catch absorbs, leaving this screen unchanged.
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
