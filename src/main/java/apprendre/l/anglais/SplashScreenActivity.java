/*
 * Shows a portrait-only splash screen with the app name in upper case. After a fixed delay it
 * starts MainActivity and finishes itself, so Back cannot return to it. The delay is a one-shot
 * java.util.Timer task whose thread performs the switch, and onDestroy cancels that timer.
 */
package apprendre.l.anglais;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreenActivity extends Activity {
	
	/**
	 * Delay in milliseconds; 1500 gives a 1.5-second splash.
	 */
	private static final long SPLASH_SCREEN_DELAY = 1500;
	ImageView rosa;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		
		TextView appName=(TextView) findViewById(R.id.appName);
		String appTitle=getResources().getString(R.string.app_name);
		// toUpperCase() without a Locale uses the device's default locale rules.
		String upperAppTitle=appTitle.toUpperCase();
		
		appName.setText(upperAppTitle);
		
		TimerTask task = new TimerTask() {
			 
            @Override
            public void run() {
                 
               // Start the next activity
               Intent mainIntent = new Intent().setClass(
            		   SplashScreenActivity.this, MainActivity.class);
               startActivity(mainIntent);
                 
               // Close the activity so the user won't able to go back this
               // activity pressing Back button
               finish();
            }
        };
        
        timer = new Timer();
        
        // Runs the task once, on the Timer's own background thread rather than the UI thread.
        timer.schedule(task, SPLASH_SCREEN_DELAY);
	}

	// Leaving before the delay cancels the pending start of MainActivity.
	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
