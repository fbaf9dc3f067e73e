/*
 * Shows a portrait screen for one item. Its name, prefix, subtype and suffix arrive as intent
 * extras and choose an image from assets. The download button starts a background thread that
 * counts two progress runs from 0 to 100 with random sleeps and posts each percentage to the UI
 * through a Handler. When the second run ends, the next button appears; pressing it resets the
 * screen and starts WingDetailActivity with the same four extras. The progress counter is shared
 * between the thread and the posted UI updates, and the options menu works as in WingInfoActivity.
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

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class WingLoadingActivity extends AppCompatActivity {

    public static final String CONSENT_PREFS = "eolki7roqmurkslnl";
    private static final String KEY_CONSENT_SHOWN = "ict2avz6ju";

    /**
     * Writes the same preference file and key as WingInfoActivity, so consent given on either
     * screen sets one flag.
     */
    private void saveConsent(boolean consent) {
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent);
        SharedPreferences.Editor editor = getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_CONSENT_SHOWN, true);
        editor.commit();
    }

	private TextView titleText;
	
    String itemName;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.frjtkgj, menu);
        return true;
    }

    
    /**
     * Opens the named asset and decodes it. It returns null when opening throws IOException, and
     * decodeStream can also return null for data it cannot decode, so the ImageView may be left
     * empty.
     */
    public static Bitmap loadAssetBitmap(Context ctx, String name) {
        AssetManager mngr = ctx.getResources().getAssets();  // to load assets
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = mngr.open(name);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) { e.printStackTrace(); }
        return bitmap;
    }

    String prefix;
	
	String suffix;

    /**
     * Same dialog flow as in WingInfoActivity; the menu below passes null, so only the consent
     * save and dismiss happen.
     */
    private void showConsentDialog(Runnable runnableCode) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        View view = getLayoutInflater().inflate(R.layout.gouxgo0effvv, null);
        Button buttonDecline = view.findViewById(R.id.hupyd8ugigtgel);
        Button buttonAccept = view.findViewById(R.id.X0m9mltzuuajyo1tt);
        dialog.setContentView(view);
        buttonDecline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (runnableCode != null) {
                    runnableCode.run();
                }
                saveConsent(false);
                dialog.dismiss();
            }
        });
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
 
	
	private ProgressBar progressBar;
	private Button nextButton;
	private Button downloadButton;
	private TextView statusText;
	/**
	 * Created during field initialisation on the UI thread, so runnables posted from the worker
	 * thread run on the main thread, where views may be touched.
	 */
	private Handler handler = new Handler();
	/**
	 * Incremented by the worker thread and reset by posted UI runnables, which is why it is
	 * volatile. Each posted label reads the field when it runs, not when it was posted.
	 */
	private volatile int progress = 0;
  
	String subtype;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.mjok3xlgjftvk7ky);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
		
		// A missing extra makes getStringExtra return null, and string concatenation then inserts
		// the text "null" into the title or asset path.
		prefix = getIntent().getStringExtra("owczsfh4tgbmd96wg");   
		suffix = getIntent().getStringExtra("hrteqe0rbuw1c");
		
		downloadButton = findViewById(R.id.dpinvpq); statusText = findViewById(R.id.aminjg7b);
		titleText = findViewById(R.id.jibunz3l3fx);
		
		itemName = getIntent().getStringExtra("Llrvwu4qm");
		
		titleText.setText(getString(R.string.m7v79royepyt1uf) + " " + itemName);
		
		ImageView imageView = findViewById(R.id.zmdrrsf23);
		
		nextButton = findViewById(R.id.Mcucwsgfd074ohq);
		
		subtype = getIntent().getStringExtra("j0gnlmddxmn61");
		// Stays hidden until the second progress run finishes.
		nextButton.setVisibility(View.INVISIBLE);
		
		progressBar = findViewById(R.id.K1y1hlxa);
		// For example, prefix "a", subtype "b" and suffix "c" give the path
		// images/xjbzd8h4qzabc.jpg.
		imageView.setImageBitmap(loadAssetBitmap(this, "images/xjbzd8h4qz" + prefix + subtype + suffix + ".jpg"));
		
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
	
	
	// Simulated two-stage progress with random delays, then the next button is shown
	Runnable loadingTask = new Runnable() {
      @Override
      public void run() {
        SystemClock.sleep( 809 );
        while (progress < 100) {
          Random rnd = new Random(); 
          SystemClock.sleep(6);
          
          int min = 1; int max = 154;
          // nextInt(154) returns 0 to 153, so the delay is 1 to 154 ms. With the fixed 6 ms, each
          // step takes 7 to 160 ms, so 100 steps last roughly 0.7 to 16 seconds.
          int delay = min + rnd.nextInt(max - min + 1);
          SystemClock.sleep(delay);
          progress++;
          handler.post(new Runnable() {
              @Override
              public void run() {
                statusText.setText(String.valueOf(progress) + getString(R.string.wkkmo6qn86) + " " + itemName);
              }
            });
        }
        // Resetting progress here lets the second loop below count up from 0 again.
        handler.post(new Runnable() {
			@Override
			public void run() {
				progress = 0;
				statusText.setText("100% OK");     
				progressBar.setVisibility(View.INVISIBLE);
			}
		});
        
		SystemClock.sleep( 1725 );

		handler.post(new Runnable() {
          @Override
          public void run() {
            progressBar.setVisibility(View.VISIBLE);
          }
        });
        while (progress < 100) {
          Random rnd = new Random(); 
          SystemClock.sleep(3);
          
          int min = 1; int max = 130;
          // The delay is 1 to 130 ms plus the fixed 3 ms, giving 4 to 133 ms a step, or about 0.4
          // to 13.3 seconds for the whole run.
          int delay = min + rnd.nextInt(max - min + 1);
          SystemClock.sleep(delay);
          progress++;
          handler.post(new Runnable() {
              @Override
              public void run() {
                statusText.setText(String.valueOf(progress) + getString(R.string.V8f7g9iadn0) + " " + itemName);
               
              }
            });
        }
        // The next button becomes visible only here, after both runs.
        handler.post(new Runnable() {
          @Override
          public void run() {
            progressBar.setVisibility(View.INVISIBLE);
            
            progress = 0;
            statusText.setText("100% OK");    
            nextButton.setVisibility(View.VISIBLE);
          }
        });
      }
    };
  
		nextButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Returns the screen to its idle state before navigating: download re-enabled
					// with its other background, and progress cleared and hidden.
					nextButton.setVisibility(View.INVISIBLE);
					statusText.setText("");
	
					downloadButton.setBackgroundResource(R.drawable.uuxvvlrdujl);
					downloadButton.setEnabled(true);
					progress = 0;
					progressBar.setVisibility(View.INVISIBLE);
			
					Intent intent = new Intent(WingLoadingActivity.this, WingDetailActivity.class);
					// Forwards the same extra keys this screen read, so the detail screen receives
					// the same item.
					intent.putExtra("j0gnlmddxmn61", subtype); intent.putExtra("Llrvwu4qm", itemName);
					intent.putExtra("owczsfh4tgbmd96wg", prefix); intent.putExtra("hrteqe0rbuw1c", suffix);
					startActivity(intent);
				}
			});
		downloadButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					nextButton.setVisibility(View.INVISIBLE);
			
                    progressBar.setVisibility(View.VISIBLE);
					// The button stays disabled until next is pressed, which stops a second worker
					// thread from starting while one is still counting.
					downloadButton.setBackgroundResource(R.drawable.ksguyu0wzzcagkywa);
					downloadButton.setEnabled(false);
			
					statusText.setVisibility(View.VISIBLE);
					// Each press starts a new thread; the task touches views only through handler
					// posts.
					new Thread(loadingTask).start();
				}
			});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled as in WingInfoActivity: swallowed exceptions, and true is returned for every
        // item.
        switch (item.getItemId())
		{
			
			case R.id.Mlytvpjbc:
				try {
					showConsentDialog(null);
				}
				catch (Exception e) {
				}
				break;	
            case R.id.psslrttliv:
                Uri uri = Uri.parse(getString(R.string.mqgyrr6sc));
				try {
					startActivity( new Intent( Intent.ACTION_VIEW, uri));
				}
				catch (Exception e) {
				}
				break;
			default:
                break;
        }
        return true;	
    }
}
