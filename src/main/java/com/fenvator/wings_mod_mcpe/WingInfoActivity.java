/*
 * Shows a portrait info screen whose on-screen button acts like Back, and whose options menu
 * either opens a consent dialog or opens a URI taken from a string resource with a view intent.
 * Accept and decline in the dialog go through saveConsent, which passes the choice to StartAppSDK
 * and records in private shared preferences that the dialog has been shown.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class WingInfoActivity extends AppCompatActivity {

   /**
    * Preference file name; WingLoadingActivity uses the same string and key, so both screens write
    * one shared flag.
    */
   public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
   private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

   /**
    * Sends the choice with the current time to the SDK, then sets the shown flag to true whatever
    * the choice was; commit writes synchronously on the calling thread.
    */
   private void saveConsent(boolean consent) {
      StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
      SharedPreferences.Editor editor = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE).edit();
      editor.putBoolean(KEY_CONSENT_SHOWN, true);
      editor.commit();
   }

   @Override
   public void onBackPressed() {
      // StartAppAd sees the back press first, then the default handling finishes the activity.
      StartAppAd.onBackPressed(this);
      super.onBackPressed();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.frjtkgj, menu);
      return true;
   }

   private void showConsentDialog(Runnable runnableCode) {
      // Full-screen light theme without a title bar; both buttons are looked up on the inflated
      // view before it becomes the dialog's content.
      final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
      View view = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);
      Button buttonDecline = view.findViewById(R.id.hupyd8ugigtgel);
      Button buttonAccept = view.findViewById(R.id.X0m9mltzuuajyo1tt);
      dialog.setContentView(view);
      buttonDecline.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            // The optional callback runs before consent is saved and the dialog closes; the menu
            // passes null, so nothing extra runs there.
            if (runnableCode != null) {
               runnableCode.run();
            }
            saveConsent(false);
            dialog.dismiss();
         }
      });
      // Cancelling, for example with Back, reaches saveConsent only when a callback was given.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         public void onCancel(DialogInterface dialogInterface) {
            if (runnableCode != null) {
               runnableCode.run();
               saveConsent(false);
            }
         }
      });
      buttonAccept.setOnClickListener(new View.OnClickListener() {
         public void onClick(View view) {
            if (runnableCode != null) {
               runnableCode.run();
            }
            saveConsent(true);
            dialog.dismiss();
         }
      });
      dialog.show();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.pz82rcln3cnhi4);
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      // Routing through onBackPressed means the SDK hook runs for this button too.
      findViewById(R.id.F8ipdklknm3jvgk).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            onBackPressed();
         }
      });
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId())
      {

         case R.id.Mlytvpjbc:
            // Any exception from building or showing the dialog is swallowed, and the item still
            // counts as handled.
            try {
               showConsentDialog(null);
            }
            catch (Exception e) {
            }
            break;
         case R.id.psslrttliv:
            Uri uri = Uri.parse(getString(R.string.mqgyrr6sc));
            try {
               // Failures such as ActivityNotFoundException, when no app can handle the URI, are
               // ignored.
               startActivity( new Intent( Intent.ACTION_VIEW, uri));
            }
            catch (Exception e) {
            }
            break;
         default:
            break;
      }
      // Returns true for every item, unknown ones included, so no other handler receives them.
      return true;
   }
}
