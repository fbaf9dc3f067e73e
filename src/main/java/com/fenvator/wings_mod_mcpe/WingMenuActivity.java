/*
 * Offers a portrait menu of four entries, each drawn as an image button and a text button that
 * start MainActivity2 with the same four string extras, differing only in the index value "1" to
 * "4". The extra keys are the same strings WingDetailActivity reads in its onCreate. The options
 * menu, consent dialog, recordConsent and back handling repeat WingDetailActivity's, including its
 * preferences file name and key, so a consent choice made on either screen lands in the same
 * stored flag.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class WingMenuActivity extends AppCompatActivity {
    /**
     * Must keep the same values as WingDetailActivity's constants, or the two screens would read
     * and write separate consent flags.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

    // Passes the user's ad consent to StartApp and marks the consent dialog as shown.
    private void recordConsent(boolean accepted) {
        // The choice goes to StartApp stamped with the current time in milliseconds.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), accepted);
        SharedPreferences.Editor editor = getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit();
        // commit is synchronous, so the shown flag is stored before the dialog is dismissed.
        editor.putBoolean(KEY_CONSENT_SHOWN, true).commit();
    }


    @Override
    public void onBackPressed(){
        // StartApp gets the back press before super finishes this activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same menu resource as WingDetailActivity, so both screens show the same two
        // items.
        getMenuInflater().inflate(R.menu.frjtkgj,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The consent item opens the dialog without a completion callback; any exception while
        // building or showing it is ignored.
        if (itemId==R.id.Mlytvpjbc) {
            try {
                showConsentDialog(null);
            } catch (Exception e){}
        } else if (itemId==R.id.psslrttliv){
            // The link comes from a string resource and is opened with ACTION_VIEW by whichever
            // installed app can handle it.
            String url = getString(R.string.mqgyrr6sc);
            Uri uri = Uri.parse(url);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e){}
        }
        // True is returned for every item, including ids that match neither branch.
        return true;
    }

    /**
     * Builds a full-screen dialog from the consent layout; reject and cancel count as refusal,
     * accept as consent.
     */
    private void showConsentDialog(final Runnable onComplete) {
        final Dialog dlg = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        View content = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);
        Button btnReject = (Button) content.findViewById(R.id.hupyd8ugigtgel);
        Button btnAccept = (Button) content.findViewById(R.id.X0m9mltzuuajyo1tt);
        dlg.setContentView(content);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a callback is given it runs before the choice is recorded and the dialog
                // closes.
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

        // Returns immediately; the decision is stored later by whichever button listener fires.
        dlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a0p8bnjo1zxjarhn);
        // Orientation is fixed to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Four pairs follow, each made of an ImageButton and the Button after it; both members of
        // a pair launch the same screen with identical extras.
        ImageButton imb1 = (ImageButton) findViewById(R.id.f9wfzgmap);
        Button btn1 = (Button) findViewById(R.id.rihhpm07eyzh);
        ImageButton imb2 = (ImageButton) findViewById(R.id.b4jbmgu2onw2krrx);
        Button btn2 = (Button) findViewById(R.id.jdivmsmtv7zqep);
        ImageButton imb3 = (ImageButton) findViewById(R.id.f9yod2z);
        Button btn3 = (Button) findViewById(R.id.nhgsi1gsi);
        ImageButton imb4 = (ImageButton) findViewById(R.id.Mh6zzb7mm0ks9norw);
        Button btn4 = (Button) findViewById(R.id.qujo9c37oi4y);
        // The back button goes through onBackPressed so StartApp still sees the press.
        Button back = (Button) findViewById(R.id.F8ipdklknm3jvgk);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // First pair: index "1".
        imb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Target is MainActivity2, not WingDetailActivity; the extras are type "1",
                // variant "x", the entry's index and a title from one string resource.
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","1");
                // All four entries send this same title text.
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });
        // Same intent as the image button above, so tapping either opens entry "1".
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","1");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });

        // Second pair: only the index changes, to "2".
        imb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","2");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });
        // Duplicates the image button's intent for entry "2".
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","2");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });

        // Third pair, index "3".
        imb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","3");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });
        // Duplicates the image button's intent for entry "3".
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","3");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });

        // Fourth pair, index "4"; a new entry would need another pair of views and listeners, with
        // the next index.
        imb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","4");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });

        // Duplicates the image button's intent for entry "4".
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WingMenuActivity.this, MainActivity2.class);
                intent.putExtra("owczsfh4tgbmd96wg","1");
                intent.putExtra("j0gnlmddxmn61","x");
                intent.putExtra("hrteqe0rbuw1c","4");
                intent.putExtra("Llrvwu4qm",getString(R.string.yb0l8xw));
                startActivity(intent);
            }
        });
    }
}
