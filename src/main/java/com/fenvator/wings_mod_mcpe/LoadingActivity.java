/*
 * Shows an asset image chosen by four intent extras, runs a two-phase simulated progress on a
 * background thread when the start button is tapped, and then lets the user go on to
 * WingLoadingActivity. The worker thread only sleeps and increments the shared volatile progress
 * counter, and it posts every view change through the main-thread Handler. The start button stays
 * disabled from the start of a run until the next button is tapped, so that button starts only one
 * run at a time. The options menu either opens a consent dialog, whose answer goes to StartAppSDK
 * and SharedPreferences, or opens a URL taken from resources.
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Third screen of the flow. It repeats the asset image and the two timed progress phases, then
 * forwards the same four extras to WingLoadingActivity.
 */
public class LoadingActivity extends AppCompatActivity {

    private Button startButton;

    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * worker thread run on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * The worker thread increments this and main-thread code resets it to 0, and volatile makes
     * each write visible across those threads. Posted UI runnables read it when they run, not when
     * they are posted, so the shown percentage can be ahead of the step that posted it.
     */
    private volatile int progress = 0;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button nextButton;
    private TextView titleText;
    /**
     * Filled from intent extras in onCreate and passed on unchanged when the next screen is
     * started.
     */
    String itemName;
    String imageKey;
    String imageType;
    String imageSuffix;
    /**
     * MainActivity2 declares the same file and key strings, so a consent answer given on either
     * screen is written to the same preference entry.
     */
    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

    /**
     * Passes the user's choice to the StartApp SDK with the current time, then stores true under
     * the flag key whichever choice was made. commit() writes synchronously on the calling thread.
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
     * Returns null when the asset cannot be opened, in which case the IOException is only printed,
     * or when BitmapFactory cannot decode the stream.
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
     * Lets the StartApp SDK see the back event before the default handling finishes the activity.
     */
    @Override
    public void onBackPressed()
    {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    /**
     * Each button runs the optional callback first, then records the choice and closes the dialog.
     * Cancelling, for example with back, records a decline only when a callback was supplied. The
     * menu passes null, so cancelling from there stores nothing.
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
        setContentView(R.layout.o98c1bwapbf1iavpz);
        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        // A missing extra is null, and string concatenation turns it into the text "null" inside
        // the asset path built below.
        imageType = getIntent().getStringExtra( "owczsfh4tgbmd96wg" );
        imageSuffix = getIntent().getStringExtra( "hrteqe0rbuw1c" );
        startButton = findViewById( R.id.alsgw7hdoyrkd );
        statusText = findViewById( R.id.aminjg7b );
        titleText = findViewById( R.id.jibunz3l3fx );
        itemName = getIntent().getStringExtra( "Llrvwu4qm" );
        titleText.setText( getString( R.string.cvcferhdow ) + " " + itemName );
        ImageView imgView = findViewById( R.id.zmdrrsf23 );
        nextButton = findViewById( R.id.Mcucwsgfd074ohq );

        imageKey = getIntent().getStringExtra( "j0gnlmddxmn61" );

        // Kept hidden until the second progress phase posts its final update.
        nextButton.setVisibility( View.INVISIBLE );

        progressBar = findViewById( R.id.K1y1hlxa );

        // The name is the fixed prefix followed by type, key and suffix. If no such asset exists,
        // the helper returns null and the view is given no image.
        Bitmap bitmap = loadAssetBitmap( LoadingActivity.this, "images/" +"xjbzd8h4qz"+ imageType + imageKey + imageSuffix + ".jpg" );
        imgView.setImageBitmap( bitmap  );

        imgView.setScaleType( ImageView.ScaleType.FIT_CENTER );
        imgView.setAdjustViewBounds( true );


        // Each start tap runs this on a new thread. Phase one waits 823 ms, then takes 100 steps
        // of 8 to 332 ms each (7 ms plus nextInt(325)+1), which is roughly 0.8 to 33 s. Phase two
        // takes another 100 steps of 5 to 172 ms each.
        final Runnable loadingTask = new Runnable() {
            @Override
            public void run() {
                Random generator;
                SystemClock.sleep( 823 );
                while( progress < 100 ) {
                    generator = new Random();
                    SystemClock.sleep( 7 );
                    SystemClock.sleep( generator.nextInt( 325 ) + 1 );
                    ++progress;
                    handler.post( new Runnable() {
                        public void run() {
                            statusText.setText( progress + getString( R.string.jwaomv7a34e ) + " " + itemName );
                        }
                    } );
                }
                // Posted once the loop has left progress at 100. Resetting it to 0 here, on the
                // main thread, is what lets the second loop count up again.
                handler.post( new Runnable() {
                    public void run() {
                        progress = 0;
                        statusText.setText("100% OK");
                        progressBar.setVisibility( ProgressBar.INVISIBLE );
                    }
                } );
                // The 1734 ms pause gives the main thread time to run the reset above before the
                // second loop tests progress < 100.
                SystemClock.sleep( 1734 );
                handler.post( new Runnable() {
                    public void run() {
                        progressBar.setVisibility( ProgressBar.VISIBLE );
                    }
                } );
                while( progress < 100 ) {
                    generator = new Random();
                    SystemClock.sleep( 4 );
                    SystemClock.sleep( generator.nextInt( 168 ) + 1 );
                    ++progress;
                    handler.post( new Runnable() {
                        public void run() {
                            statusText.setText( progress + getString( R.string.Uc9rbj6 ) + " " + itemName );
                        }
                    } );
                }
                // Ends the run by showing the next button. The start button stays disabled until
                // next is tapped.
                handler.post( new Runnable() {
                    public void run() {
                        progressBar.setVisibility(ProgressBar.INVISIBLE);
                        progress = 0;
                        statusText.setText("100% OK");
                        nextButton.setVisibility( View.VISIBLE );
                    }
                } );
            }
        };


        // Restores the start state before leaving, so coming back to this screen with back shows
        // an enabled start button and an empty status. The activity is not finished here, so it
        // stays on the back stack.
        nextButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {


                nextButton.setVisibility( View.INVISIBLE );
                statusText.setText( "" );
                startButton.setBackgroundResource( R.drawable.uuxvvlrdujl );
                startButton.setEnabled( true );
                progress = 0;


                progressBar.setVisibility( ProgressBar.INVISIBLE );

                // WingLoadingActivity receives the four values under the same keys this activity read
                // them from.
                Intent intent = new Intent( LoadingActivity.this, WingLoadingActivity.class );
                intent.putExtra( "j0gnlmddxmn61", imageKey );
                intent.putExtra( "Llrvwu4qm", itemName );
                intent.putExtra("owczsfh4tgbmd96wg", imageType );
                intent.putExtra( "hrteqe0rbuw1c", imageSuffix );
                startActivity( intent );
            }
        } );


        // Disabling the button stops a second tap from starting another worker thread on the same
        // counter.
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

    }


    /**
     * Returns true for every item, unknown ones included. Exceptions from showing the dialog or
     * from starting the view intent, such as when no app can open the URL, are swallowed, so the
     * tap then does nothing.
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
