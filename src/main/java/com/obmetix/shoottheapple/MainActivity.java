/*
 * Hosts the libGDX game view in a RelativeLayout with an AdMob banner over it, and answers the
 * game's requests through IActivityRequestHandler. onCreate counts launches in shared preferences,
 * builds the layout, sends an analytics screen view and starts a five-second splash timer. When
 * the timer ends it shows either the analytics notice or, on one set launch count, a rate prompt.
 * Each game request for ads, high scores or sharing is posted as an empty message whose what field
 * carries the value, and a matching Handler acts on it. The launch count, analytics consent and
 * rate reset all live in one preferences file.
 */
package com.obmetix.shoottheapple;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.velmelia.AppleShooter.IActivityRequestHandler;
import com.velmelia.AppleShooter.MyAppleShooter;
import com.velmelia.Helpers.AssetLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.me.shoot_the_apple.R;

import java.util.HashMap;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler {
	protected AdView adView;
	private Button houseAd;
	private ProgressDialog progressDialog;
	/**
	 * Message codes for handler; showAds maps true to SHOW_ADS (1) and false to HIDE_ADS (0).
	 */
	private final int SHOW_ADS = 1;
	/**
	 * Shown at the start of onCreate and dismissed when the splash timer ends or the activity
	 * pauses.
	 */
	private ProgressDialogFragment progress = new ProgressDialogFragment();
	private CountDownTimer splash;
	private final int HIDE_ADS = 0;
	/**
	 * Static so getLayout can return it without an instance; each onCreate replaces it with a new
	 * layout.
	 */
	private static RelativeLayout layout;
	/**
	 * Last score passed to share; it is static, so getScore returns it without an activity
	 * instance.
	 */
	private static int score = 0;
	private int adCounter=0;

	private static final String TAG = "Tag";

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private static final String HASHED_DEVICE_ID = "INSERT_YOUR_HASHED_DEVICE_ID_HERE";

	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

	/**
	 * Filled lazily by getTracker, with at most one Tracker per TrackerName.
	 */
	HashMap <TrackerName,Tracker> mTrackers =new HashMap<TrackerName,Tracker>();

	/**
	 * The rate prompt appears only when the stored launch count equals exactly this value.
	 */
	private static final int RATERATIO=5;
	/**
	 * Lives granted in onCreate when shared is set.
	 */
	private static final int earnLives=5;


	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A stored -1 means the key is missing. The first launch stores 0 and each later launch
		// adds one, so the sixth launch reaches 5, which is RATERATIO.
		SharedPreferences prefs = getSharedPreferences("com.me.shoot_the_apple", MODE_PRIVATE);
		int nrOfPlays = prefs.getInt("nrofplays", -1);
		if(nrOfPlays < 0){ 
			//init
			prefs.edit().putInt("nrofplays", 0).commit();
			Log.i("Prefs", "Init");
		}else {
			prefs.edit().putInt("nrofplays", prefs.getInt("nrofplays", 0)+1).commit();
			Log.i("Prefs", "put one extra");
		}
		
		// shared is a one-shot flag: onCreate grants earnLives once and clears it, so a later
		// onCreate does not grant again.
		if(shared){
			AssetLoader.setLives(AssetLoader.getLives()+earnLives);
			shared=false;
		}



		// requestWindowFeature has to run before setContentView, which comes further down this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		progress.show(getFragmentManager(), TAG);


		// Create the layout

		layout = new RelativeLayout(this);

		// Do the stuff that initialize() would do for you

		View gameView = initializeForView(new MyAppleShooter(this),false);

		// Create and setup the AdMob view
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice(HASHED_DEVICE_ID)
			.build();
		adView.loadAd(adRequest);

		// Add the libgdx view
		layout.addView(gameView);

		// Add the AdMob view
		RelativeLayout.LayoutParams adParams = 
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(adView, adParams);
		// The banner loads at once but stays hidden until handler receives SHOW_ADS.
		adView.setVisibility(View.GONE);


		// Hook it all up
		setContentView(layout);


		// Sends one screen-view hit per onCreate on the app tracker.
		Tracker t = getTracker(TrackerName.APP_TRACKER);
		t.setScreenName("Shoot The Apple Main");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Tick callbacks do nothing. onFinish shows the analytics notice until the user has
		// accepted it, and only after that can the rate prompt appear on the launch whose count
		// equals RATERATIO.
		splash = new CountDownTimer(5000,500) {
			public void onTick(long millisUntilFinished) { }
			public void onFinish() { 
				progress.dismiss();
				SharedPreferences prefs = getSharedPreferences("com.me.shoot_the_apple", MODE_PRIVATE);
				boolean wasRun = prefs.getBoolean("analytics", false);
				if(!wasRun){
					MainActivity.this.showAlertDialog();
				}else if(prefs.getInt("nrofplays", 0) ==RATERATIO )
					MainActivity.this.showRate();
			}
		}.start();
	}

	/**
	 * Builds a 320 by 50 dp button at the top centre, the same spot as the banner, that opens a
	 * store page when tapped.
	 */
	private void generateHouseAd(){
		houseAd = new Button(this);
		houseAd.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.banner));
		houseAd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.theopen.android"));
				startActivity(intent);

			}

		});

		// Converts dp to pixels for this display, e.g. 320 by 50 dp becomes 640 by 100 px at
		// density 2.0.
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,320, getResources().getDisplayMetrics()), 
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP ,50, getResources().getDisplayMetrics()));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.layout.addView(houseAd, params);
	}
	
	private void showAlertDialog(){


		// Ok stores the analytics flag, so the splash timer stops showing this notice. The other
		// button finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Google Analytics is used to find errors and improve gameplay, if you don't like this don't play the game.")
		.setTitle("Google Analytics")
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				SharedPreferences prefs = getSharedPreferences("com.me.shoot_the_apple", MODE_PRIVATE);
				prefs.edit().putBoolean("analytics", true).commit();
			}
		})
		.setNegativeButton("I won't play", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		}).show();

	}
	/**
	 * Returns the tracker for the given id, creating it on first use.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
			// Creates a tracker on the first request for each id and caches it. The method is
			// synchronized, so two first calls cannot both create one. APP_TRACKER uses
			// PROPERTY_ID, GLOBAL_TRACKER the global XML config, and any other id the ecommerce
			// config.
			if (!mTrackers.containsKey(trackerId)) {
				    GoogleAnalytics analytics = GoogleAnalytics.getInstance(MainActivity.this);

				    Tracker tracker;
				    if(trackerId == TrackerName.APP_TRACKER)tracker=analytics.newTracker(PROPERTY_ID);
				    else if(trackerId == TrackerName.GLOBAL_TRACKER)tracker=analytics.newTracker(R.xml.global_tracker);
				    else tracker=analytics.newTracker(R.xml.ecommerce_tracker);

				  mTrackers.put(trackerId, tracker);

			}

			return mTrackers.get(trackerId);
	}


	/**
	 * Built while the activity is constructed on the UI thread, so the view changes it posts run
	 * there.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SHOW_ADS: {
				adView.setVisibility(View.VISIBLE);
				adCounter=0;
				break;
			}
			case HIDE_ADS: {
				adView.setVisibility(View.GONE);
				break;
			}
			}
		}
	};


	/**
	 * Shows the prompt only with a connection. Offline, it stores RATERATIO-1, so the next
	 * launch's increment brings the count back to RATERATIO and the prompt is tried again.
	 */
	protected void showRate(){
		if(ConnectionDetector.isConnectingToInternet(MainActivity.this)){
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setMessage("If you like our app, please rate it on google play.")
			.setTitle("Do you like our app?")
			.setCancelable(false)
			.setNeutralButton("Remind me later", new DialogInterface.OnClickListener() {
				// Resets the count to 0, so the prompt returns five launches later.
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences prefs = getSharedPreferences("com.me.shoot_the_apple", MODE_PRIVATE);
					prefs.edit().putInt("nrofplays", 0).commit();
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
					.setCategory("Rate")
					.setAction("Later Rate")
					.setLabel("Later Rate")
					.build());
				}
			})
			.setNegativeButton("Never", new DialogInterface.OnClickListener() {
				// Leaves the count unchanged; it then grows past RATERATIO, so the equality check
				// in the splash timer stops matching.
				public void onClick(DialogInterface dialog, int which) {
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					t.send(new HitBuilders.EventBuilder()
					.setCategory("Rate")
					.setAction("Never Rate")
					.setLabel("Never Rate")
					.build());
				}
			})
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Checks the connection again when the button is clicked, because it may have
					// dropped since the dialog opened.
					if(ConnectionDetector.isConnectingToInternet(MainActivity.this)){
						FacebookShare.main=MainActivity.this;

						MainActivity.this.progressDialog = new ProgressDialog(MainActivity.this);
						MainActivity.this.progressDialog.setIndeterminate(true);
						MainActivity.this.progressDialog.setMessage("Loading...");
						MainActivity.this.progressDialog.show();
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.me.shoot_the_apple&hl=en"));
						startActivity(intent);
						// Finishes this activity after starting the store intent; the event below
						// is still sent in this same callback.
						finish();

						Tracker t = getTracker(TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
						.setCategory("Rate")
						.setAction("I'm Rating")
						.setLabel("I'm Rating")
						.build());

					}else{
						Toast.makeText(MainActivity.this, "Please connect to the internet.", Toast.LENGTH_SHORT).show();
					}

				}
			});

			AlertDialog dialog = builder.create();

			dialog.show();
		}else{
			SharedPreferences prefs = getSharedPreferences("com.me.shoot_the_apple", MODE_PRIVATE);
			prefs.edit().putInt("nrofplays", RATERATIO-1).commit();
		}
	}

	@SuppressLint("HandlerLeak")
	protected Handler handlerFacebook = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what carries the score from share. It is stored in the static field before the
			// connection check, so getScore sees it even when offline.
			score=msg.what;

			if(ConnectionDetector.isConnectingToInternet(MainActivity.this)){


				FacebookShare.main=MainActivity.this;

				progressDialog = new ProgressDialog(MainActivity.this);
				progressDialog.setIndeterminate(true);
				progressDialog.setMessage("Loading...");
				progressDialog.show();

				Intent i = new Intent(MainActivity.this, FacebookShare.class);
				startActivity(i);
				// This activity finishes once FacebookShare has been started.
				finish();

			}else{
				Toast.makeText(MainActivity.this, "Please connect to the internet.", Toast.LENGTH_SHORT).show();
			}

		}
	};
	
	@SuppressLint("HandlerLeak")
	protected Handler handlerHighScore = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Build and send an Event.
				String cat;
				String lab;
				// The score comes from what. A negative value is labelled by its magnitude, so -42
				// gives "Score: 42".
				int score = msg.what;
				if(score<0){
					cat="Hardcore Score";
					lab=("Score: "+score*-1);
				}else{
					cat="Hardcore Score";
					lab=("Score: "+score);
				}
				
				Tracker t = getTracker(TrackerName.APP_TRACKER);
				t.send(new HitBuilders.EventBuilder()
				  .setCategory(cat)
				  .setAction("New")
				  .setLabel(lab)
				  .build());
			}
	};
	@Override
	public void highScore(int score){
		// The score travels as the message's what value to handlerHighScore.
		handlerHighScore.sendEmptyMessage(score);
	
		
		
	}
	@Override
	public void showAds(boolean show) {
		// Posting through handler moves the visibility change onto the UI thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void share(int score)
	{
		// handlerFacebook reads the score back from what.
		handlerFacebook.sendEmptyMessage(score);
	}

	/**
	 * Returns the layout built by the latest onCreate, or null if none has run.
	 */
	public static RelativeLayout getLayout() {
		return layout;
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Both dialogs are dismissed so neither stays up once the activity leaves the foreground;
		// progressDialog is null until a share or rate action creates it.
		if(progress!=null){
			progress.dismiss();
		}
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The splash must not finish on a destroyed window.
		splash.cancel();
	}
	public static int getScore() {
		return score;
	}
	
	public static boolean shared=false;

	@Override
	protected void onResume() {
		super.onResume();
		
	}

}
