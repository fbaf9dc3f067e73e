/*
 * Runs the start screen: it initialises the ad SDK, fetches a line-based notice on a worker
 * thread, and hands the result to the UI thread through messageHandler. The worker derives a
 * "1:"/"0:" region tag from the locale, lets the server replace it, and spins until the handler
 * exists before posting one message. The handler asks for consent when the tag starts with "1" and
 * no choice is stored, then shows the splash and, for update code 3 with a URL starting "mark", a
 * non-cancelable update dialog. Without an active network only a blocking dialog that finishes the
 * activity appears.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before any other ad call, and its default splash is turned off; a
        // splash is shown explicitly by the handler below after the consent step.
        StartAppSDK.init(MainActivity.this, getString(R.string.Xeljmmto), true);
        StartAppAd.disableSplash(); 

        // Does blocking network I/O, so it runs on its own thread. Every value starts empty or 0,
        // so a failed request still posts a message with update code 0 and the locally derived
        // region.
        final Runnable loader = new Runnable() {
            @Override
            public void run() {
                String region="",messageTitle="",messageText="", serverText="", url="";
                int updateCheckCode=0;
                // This string resource is sent to the server as the query parameter i.
                String deviceId=getString(R.string.Hkc50bpymsqjb);
                // Locale lists exist from API 24 (N); older versions expose the single deprecated
                // locale field.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    region=getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    region=getResources().getConfiguration().locale.getCountry();
                }
                // Example: country "FR" is in euCountryCodes and gives "1:FR", "US" gives "0:US",
                // and an empty country gives "0:". The match is exact, and the handler reads only
                // the first character.
                region = ((Arrays.asList(euCountryCodes).contains(region)) ? "1" : "0") + ":" + region;
                try {
                    URL noticeUrl = new URL(getString(R.string.lrhnrep) + "?i=" + deviceId);
                    HttpURLConnection c = (HttpURLConnection) noticeUrl.openConnection();
                    c.connect();
                    // Only HTTP 200 is read; any other response disconnects and keeps the
                    // defaults.
                    if (c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try {
                            // reply: one value per line, at most 10 lines are read
                            String[] s=new String[]{"","","","","","","","","","","","","","",""};
                            // Fifteen slots exist but only indices 0 to 9 are filled; the others
                            // stay empty strings, so a short reply yields empty texts and URL
                            // rather than nulls.
                            boolean hasMoreLines; int i=0;
                            BufferedReader rdr = new BufferedReader(new InputStreamReader(c.getInputStream()));
                            do {
                                String line = rdr.readLine();
                                // The & evaluates both sides after readLine has run, so once ten
                                // lines are stored an eleventh is read, discarded, and the loop
                                // ends.
                                hasMoreLines = (line!=null) & (i<10);
                                if (hasMoreLines) {
                                    s[i]=line; i=i+1;
                                }
                            } while (hasMoreLines);
                            // A missing or non-numeric first line throws NumberFormatException;
                            // the finally disconnects, the outer catch swallows it, and code 0 and
                            // the local region remain.
                            updateCheckCode=Integer.parseInt(s[0]);
                            // From here the region comes from the server, so its first
                            // character must keep the same "1"/"0" meaning for the handler.
                            // A reply without a region line keeps the local one.
                            region = s[1].isEmpty() ? region : s[1];
                            // With code 0 the texts and URL stay empty even if sent. Example
                            // reply: 3, 1:DE, note, Title, Body, then a URL line gives code 3,
                            // region "1:DE", serverText "note", title "Title", message "Body" and
                            // that URL.
                            if (updateCheckCode!=0) {
                                messageTitle=s[3];
                                messageText=s[4];
                                serverText=s[2];
                                url=s[5];
                            }
                        } finally {
                            c.disconnect();
                        }
                    } else {
                        c.disconnect();
                    }
                } catch (Exception e) {
                }
                // wait until the UI thread has created the handler
                while (null==messageHandler) ;
                // obtainMessage takes a Message from the pool; the bundle carries every value, and
                // the message is handled on the thread that created the handler.
                Message msg = messageHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("jeaanw0rc",messageTitle);
                b.putString("zrbqdbur",messageText);
                b.putString("k5v7i8urvbza14b",serverText);
                b.putInt("Bupt69nea9uniz6",updateCheckCode);
                b.putString("Kbsdohy1v",url);
                b.putString("X6zctzap",region);
                msg.setData(b);
                messageHandler.sendMessage(msg);
            }
        };

        // getActiveNetworkInfo returns null when no network is active; then no request is made and
        // no message is ever sent, so the consent and splash steps do not run in this launch.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            new Thread(loader).start();
        } else {
            noNetworkDialogTask.run();
        }

        // May be assigned after the worker is already running; the worker's spin on this volatile
        // field keeps it from posting earlier. The no-argument Handler binds to the current
        // thread's looper, the main thread here, so handleMessage can touch views.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();
                int updateCheckCode = b.getInt("Bupt69nea9uniz6");
                updateUrl = b.getString("Kbsdohy1v");
                serverText = b.getString("k5v7i8urvbza14b");
                // The worker leaves the tag either with a leading "1" or "0" or as a non-empty
                // server value, so charAt(0) never sees an empty string.
                regionStatus = b.getString("X6zctzap");
                boolean eu = regionStatus.charAt(0) == '1';
                updateTitle = b.getString("jeaanw0rc");
                updateMessage = b.getString("zrbqdbur");
                // The callback runs at once if a choice is stored or the tag does not start with
                // "1"; otherwise it runs when the consent dialog is answered or cancelled.
                checkConsentThen(eu, new Runnable() {
                    @Override
                    public void run() {
                        // savedInstanceState is captured from onCreate's parameter, which the
                        // inner class may read because it is effectively final.
                        StartAppAd.showSplash(MainActivity.this, savedInstanceState,
                            new SplashConfig()
                                .setTheme(SplashConfig.Theme.SKY) 
                                );
                        StartAppAd.setAutoInterstitialPreferences(
                            new AutoInterstitialPreferences()
                                .setSecondsBetweenAds(67)
                                );
                        StartAppAd.disableAutoInterstitial();
                        // Example: code 3 with a URL starting "mark" schedules the dialog; code 3
                        // with an empty URL, or any other code, shows nothing. The fields
                        // updateDialogTask reads were set above, before the delay.
                        boolean update = (updateCheckCode == 3) & (updateUrl.startsWith("mark"));
                        if (update) {
                            // A new Handler created here is bound to the main looper, and the task
                            // runs on it 284 ms later.
                            new Handler().postDelayed(updateDialogTask, 284);
                        }
                    }
                });
            }
        };

        // The views looked up below come from this layout, so it is set before any findViewById
        // call.
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Button wingMenuButton = findViewById(R.id.Z0bhogwlnpcff);
        Button secondaryMenuButton = findViewById(R.id.cve0fkn3iymrx4);
        Button itemMenuButton = findViewById(R.id.rfcarbtbmyqepx);
        Button primaryMenuButton = findViewById(R.id.Es681n4ej5ewi);
        Button infoButton = findViewById(R.id.ij1xbyqsm9xdcmmji);
        Button rateButton = findViewById(R.id.X08sjzcb2u);
        Button privacyButton = findViewById(R.id.hbjuvaowrgyjlioh);
        Button exitButton = findViewById(R.id.pbzursr);

        // The first five buttons each start one activity with an explicit intent and pass no
        // extras.
        wingMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	Intent intent_essential = new Intent(MainActivity.this, WingMenuActivity.class );    
                startActivity(intent_essential);
            }
        });

        secondaryMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	Intent intent_essential = new Intent(MainActivity.this, SecondaryMenuActivity.class );    
                startActivity(intent_essential);
            }
        });

        itemMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	Intent intent_essential = new Intent(MainActivity.this, ItemMenuActivity.class );    
                startActivity(intent_essential);
            }
        });

        primaryMenuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	Intent intent_essential = new Intent(MainActivity.this, PrimaryMenuActivity.class);    
                startActivity(intent_essential);
            }
        });

        infoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	Intent intent_essential = new Intent(MainActivity.this, WingInfoActivity.class );    
                startActivity(intent_essential);
            }
        });

        // Uses the same URI as the options menu's item; if no app can open it, the exception is
        // dropped and nothing happens.
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {            	
            	String url=getString(R.string.mqgyrr6sc);
                Uri uri = Uri.parse(url);
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(rateIntent);
                } catch (Exception e) {
                }
            }
        });

        privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                try {
                    // Opened with a null callback: accepting or declining updates the stored
                    // choice, while cancelling saves nothing.
                    showConsentDialog(null);
                } catch (Exception e) {
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Exit reuses the back path, which notifies the ad SDK before finishing.
                onBackPressed();
            }
        });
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
            String url=getString(R.string.mqgyrr6sc);
            Uri uri = Uri.parse(url);
            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rateIntent);
            } catch (Exception e) {
            }
        } else if (id == R.id.Mlytvpjbc) {
            try {
                showConsentDialog(null);
            } catch (Exception e) {
            }
            
        }

        // Returns true for every item, matched or not.
        return true;
    }

    /**
     * Same file and key values as in ItemMenuActivity, so either activity's dialog sets the flag
     * checkConsentThen reads.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";
    /**
     * Written by handleMessage on the UI thread and read later by updateDialogTask.
     */
    String updateUrl, serverText, regionStatus, updateTitle, updateMessage;
    /**
     * volatile, so the worker thread's spin sees the assignment made on the UI thread.
     */
    volatile Handler messageHandler;

    /**
     * Country codes for which the local region tag starts with "1"; compared exactly with
     * Locale.getCountry().
     */
    String[] euCountryCodes = new String[]{
		    "NO", "DK", "EE", "LT", "MC", "AT", "ME", "CY", "IE", "CZ", "YT", "IT", "LV", "FI", "HR", "RE", "MF", 
		    "FR", "DE", "GR", "BM", "BG", "PL", "NC", "TF", "AI", "BE", "PM", "GL", "GI", "HU", "PN","SX","AX", "SE",
		    "GB","VA","JE","GG","AW","CW","SM","IS","LI","EU","SK","SH","AD","MQ","BL","SI","ES","FK","MS","GF","GP",
		    "TC","WF","PF","IO","VG","KY","LU","MT","GS","PT","RO","NL"};

    /**
     * Shows updateTitle and updateMessage in a dialog that back and outside touches cannot close;
     * OK closes it and opens updateUrl with ACTION_VIEW. Errors while building the dialog or
     * opening the URI are ignored.
     */
    final Runnable updateDialogTask=new Runnable() {
        @Override
        public void run() {
            try{
            	AlertDialog.Builder builder_dialog;
                // The Material alert theme exists only from API 21 (LOLLIPOP); older devices get
                // the default dialog theme.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                	builder_dialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                	builder_dialog = new AlertDialog.Builder(MainActivity.this);
                }
                builder_dialog.setTitle(updateTitle)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage(updateMessage)
                .setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void  onClick(DialogInterface dialog, int which) {
                            Uri address = Uri.parse(updateUrl);
                            Intent openlinkIntent=new Intent(Intent.ACTION_VIEW,address);                        
                            try {
                                MainActivity.this.startActivity(openlinkIntent);
                            } catch (Exception e) {   
                            }                                   
                        }
                    })
                .setCancelable(false).show();
            } catch (Exception e) {    
            }
        }
    };

    /**
     * Blocking notice for the no-network case, with title and message from string resources; OK is
     * the only way out and finishes the activity.
     */
    final Runnable noNetworkDialogTask = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder builder_dialog;
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                	builder_dialog = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                } else {
                	builder_dialog = new AlertDialog.Builder(MainActivity.this);
                }
                builder_dialog.setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(getString(R.string.ytltpmp1e9pyiu))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void  onClick(DialogInterface dialog, int which) {	
                            finish();                                 
                        }
                    })
                    .setTitle(getString(R.string.m1ypbc2kuwud9jk))
                    .setCancelable(false).show();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Passes the choice and the current time to the ad SDK, then commits the answered flag
     * synchronously; the flag records that an answer was given, not its value.
     */
    private void saveConsent(boolean consent){
        StartAppSDK.setUserConsent(MainActivity.this,"pas",
         System.currentTimeMillis(),
         consent);
        getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).edit().putBoolean(KEY_CONSENT_SHOWN,true).commit();
    }

    private void showConsentDialog(final Runnable callback){
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Light_NoTitleBar);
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
        // During startup the callback is the splash step, so cancelling still lets startup
        // continue and saves a refusal; with a null callback, cancelling saves nothing.
        dialog.setOnCancelListener(new Dialog.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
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

    /**
     * A stored flag, or eu false, runs the callback at once; for a user outside the list nothing
     * is saved, so this check repeats each launch. Only eu with no stored flag shows the dialog,
     * and its answer or cancel runs the callback.
     */
    private void checkConsentThen(boolean eu, final Runnable callback){
        if (getSharedPreferences(CONSENT_PREFS, MODE_PRIVATE).getBoolean(KEY_CONSENT_SHOWN, false)){                
            callback.run();
            return;                
        }
        if (eu) {          
            showConsentDialog(new Runnable() {
                @Override
                public void run() {
                    callback.run();
                }});
        } else {
            callback.run();
        }          
    }

    @Override
    public void onBackPressed() {
        // The ad SDK is notified first; the default handling then finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
