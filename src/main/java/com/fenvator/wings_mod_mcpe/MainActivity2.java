/*
 * Shows an asset image named by four intent extras, runs a two-phase simulated progress on a
 * worker thread when start is tapped, and then hands the same extras on to LoadingActivity. On its
 * first creation after install it shows a rating dialog once, and a SharedPreferences flag keeps
 * it from showing again. After wiring the buttons it turns on StartApp automatic interstitials.
 * Progress lives in a volatile field that the worker increments and the main thread resets, and
 * the worker reaches the views only through a Handler. The options menu offers the consent dialog
 * or opens a URL taken from resources.
 */
package com.fenvator.wings_mod_mcpe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class MainActivity2 extends AppCompatActivity {

    /**
     * These are the same file and key strings LoadingActivity uses, so a consent answer from
     * either screen is written to the same entry.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";
    /**
     * A separate preference file whose flag, once true, keeps the rating dialog from being shown
     * again.
     */
    public static final String RATING_PREFS = "zndkcltguhigov";
    private static final String KEY_RATING_SHOWN = "aw2pdpzxulsprq";
    private Button startButton;

    /**
     * Built during construction on the main thread, so work posted from the loading thread runs
     * where the views can be updated.
     */
    private Handler handler = new Handler();
    /**
     * Incremented only by the worker thread and set back to 0 by main-thread code. Posted
     * runnables read it when they run, so a displayed number can be newer than the step that
     * posted it.
     */
    private volatile int progress = 0;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button nextButton;
    private TextView titleText;
    String itemName;
    String imageKey;
    String imageType;
    String imageSuffix;

    /**
     * Sends the choice and the current time to the StartApp SDK, then sets the flag to true with a
     * synchronous commit, whether the user allowed or declined.
     */
    private void saveConsent( boolean allow ) {
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                allow );
        getSharedPreferences( CONSENT_PREFS, MODE_PRIVATE )
                .edit()
                .putBoolean( KEY_CONSENT_SHOWN, true )
                .commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.frjtkgj, menu);
        return true;
    }


    /**
     * Gives null if the asset cannot be opened, with the exception only printed, or if the bytes
     * are not a decodable image.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The accept and decline buttons each run the optional callback before recording the answer
     * and dismissing. Cancelling saves a decline only when a callback exists, and the menu passes
     * null.
     */
    private void showConsentDialog(final Runnable callback) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        View view = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);
        Button declineButton = view.findViewById(R.id.hupyd8ugigtgel);
        Button acceptButton = view.findViewById(R.id.X0m9mltzuuajyo1tt);
        dialog.setContentView(view);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfdzcbkynhvr);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        // Missing extras are null here and end up as the text "null" in the asset file name below.
        imageType = getIntent().getStringExtra( "owczsfh4tgbmd96wg" );
        imageSuffix = getIntent().getStringExtra( "hrteqe0rbuw1c" );
        startButton = findViewById( R.id.rqvsqiqxirc );
        statusText = findViewById( R.id.aminjg7b );
        titleText = findViewById( R.id.jibunz3l3fx );
        itemName = getIntent().getStringExtra( "Llrvwu4qm" );
        titleText.setText( getString( R.string.Haq73rgs8muzxo ) + " " + itemName );
        ImageView imgView = findViewById( R.id.zmdrrsf23 );
        nextButton = findViewById( R.id.Mcucwsgfd074ohq );

        imageKey = getIntent().getStringExtra( "j0gnlmddxmn61" );

        nextButton.setVisibility( View.INVISIBLE );

        progressBar = findViewById( R.id.K1y1hlxa );

        // The path is "images/" plus the fixed prefix, type, key, suffix and ".jpg". A missing
        // file leaves the view with a null bitmap.
        Bitmap bitmap = loadAssetBitmap( MainActivity2.this, "images/" +"xjbzd8h4qz"+ imageType + imageKey + imageSuffix + ".jpg" );
        imgView.setImageBitmap( bitmap );

        imgView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        imgView.setAdjustViewBounds( true );


        // Phase one sleeps 711 ms, then takes 100 steps of 8 to 365 ms (7 plus nextInt(358)+1),
        // roughly 0.8 to 36.5 s in all. Phase two takes 100 steps of 5 to 183 ms (4 plus
        // nextInt(179)+1), roughly 0.5 to 18.3 s.
        final Runnable loadingTask = new Runnable() {
            @Override
            public void run() {
                Random generator;
                SystemClock.sleep( 711 );
                while( progress < 100 ) {
                    generator = new Random();
                    SystemClock.sleep( 7 );
                    SystemClock.sleep( generator.nextInt( 358 ) + 1 );
                    ++progress;
                    handler.post( new Runnable() {
                        public void run() {
                            statusText.setText( progress + getString( R.string.djc5avcfujzdo ) + " " + itemName );
                        }
                    } );
                }
                // Runs after the loop stops at 100. Setting progress to 0 on the main thread is
                // what lets the second loop, which tests progress < 100, run at all.
                handler.post( new Runnable() {
                    public void run() {
                        progress = 0;
                        statusText.setText("100% OK");
                        progressBar.setVisibility( ProgressBar.INVISIBLE );
                    }
                } );
                // The 1679 ms pause lets the main thread apply the reset above before the second
                // loop starts checking progress.
                SystemClock.sleep( 1679 );
                handler.post( new Runnable() {
                    public void run() {
                        progressBar.setVisibility( ProgressBar.VISIBLE );
                    }
                } );
                while( progress < 100 ) {
                    generator = new Random();
                    SystemClock.sleep( 4 );
                    SystemClock.sleep( generator.nextInt( 179 ) + 1 );
                    ++progress;
                    handler.post( new Runnable() {
                        public void run() {
                            statusText.setText( progress + getString( R.string.A1hdo45p8 ) + " " + itemName );
                        }
                    } );
                }
                // Shows the next button as the final step. The start button remains disabled until
                // next is tapped.
                handler.post( new Runnable() {
                    public void run() {
                        progressBar.setVisibility( ProgressBar.INVISIBLE );
                        progress = 0;
                        statusText.setText("100% OK");
                        nextButton.setVisibility( View.VISIBLE );
                    }
                } );
            }
        };


        // The flag defaults to false, so a fresh install shows the dialog. It is set right after
        // show(), so the dialog appears once whether or not the user rates.
        boolean ratingShown = getSharedPreferences( RATING_PREFS, MODE_PRIVATE ).getBoolean( KEY_RATING_SHOWN, false );
        if ( !ratingShown ) {
            RateMeDialog rateMeDialog = new RateMeDialog.Builder( getPackageName(), getString( R.string.app_name ) )
                    .setRateButtonPressedBackgroundColor( getResources().getColor( R.color.Y0qs2rkt ) )
                    .setRateButtonTextColor( getResources().getColor( R.color.Xv4w7pzwip ) )
                    .setRateButtonBackgroundColor( getResources().getColor( R.color.Y0qs2rkt ) )
                    .setDefaultNumberOfStars( 5 )
                    .setBodyBackgroundColor( getResources().getColor( R.color.Rbsjgi5gu ) )
                    .setIconCloseColorFilter( getResources().getColor( R.color.Rbsjgi5gu ) )
                    .setBodyTextColor( getResources().getColor( R.color.Xv4w7pzwip ) )
                    .showAppIcon( R.mipmap.ic_launcher )
                    .setHeaderBackgroundColor( getResources().getColor( R.color.udejo8cpm1 ) )
                    .build();
            rateMeDialog.show(getFragmentManager(), "custom-dialog");
            getSharedPreferences( RATING_PREFS, MODE_PRIVATE ).edit().putBoolean( KEY_RATING_SHOWN, true ).commit();
        }


        // Puts the screen back into its start state before launching LoadingActivity, so pressing
        // back returns to an enabled start button. This activity is not finished.
        nextButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {


                nextButton.setVisibility( View.INVISIBLE );
                statusText.setText( "" );
                startButton.setBackgroundResource( R.drawable.uuxvvlrdujl );
                startButton.setEnabled( true );
                progress = 0;


                progressBar.setVisibility( ProgressBar.INVISIBLE );

                Intent intent = new Intent( MainActivity2.this, LoadingActivity.class );
                intent.putExtra( "j0gnlmddxmn61", imageKey );
                intent.putExtra( "Llrvwu4qm", itemName );
                intent.putExtra("owczsfh4tgbmd96wg", imageType );
                intent.putExtra( "hrteqe0rbuw1c", imageSuffix );
                startActivity( intent );
            }
        } );


        // Disabling start here keeps a second tap from launching another thread that would
        // increment the same counter at the same time.
        startButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {

                nextButton.setVisibility( View.INVISIBLE );
                progressBar.setVisibility( ProgressBar.VISIBLE );
                startButton.setBackgroundResource( R.drawable.ksguyu0wzzcagkywa );
                startButton.setEnabled( false );
                statusText.setVisibility( View.VISIBLE );

                new Thread( loadingTask ).start();

            }
        } );

        // Runs on every onCreate, after the listeners are set, and turns on the StartApp SDK's
        // automatic interstitials.
        StartAppAd.enableAutoInterstitial();

    }


    /**
     * Reports every item as handled, including ones not matched below. A failure to show the
     * dialog or to find an app for the URL is caught and ignored.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        int id = item.getItemId();

        switch ( id ) {
            case R.id.Mlytvpjbc:
                try {
                    showConsentDialog(null);
                } catch( Exception e ) { }
                break;
            case R.id.psslrttliv:
                String url = getString( R.string.mqgyrr6sc );
                Uri uri = Uri.parse( url );
                try {
                    startActivity( new Intent( Intent.ACTION_VIEW, uri ) );
                } catch( Exception e ) { }
                break;
            default:
                break;
        }

        return true;
    }

}
