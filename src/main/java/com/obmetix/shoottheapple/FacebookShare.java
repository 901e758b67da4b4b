/*
 * Runs a short-lived Facebook share flow that ends by returning to MainActivity. It shows a
 * loading dialog, opens the active Facebook session, requests the current user and, if the native
 * share dialog is available, presents one whose name carries MainActivity.getScore(). The
 * UiLifecycleHelper gets every lifecycle callback and tracks the pending dialog call, so
 * onActivityResult can hand the result both to the session and to the helper. The helper's
 * callback shows a toast, and on a "post" gesture it sends an analytics event through the static
 * main field and sets MainActivity.shared. The static main must therefore be set before a post
 * completes, and it is cleared once this activity finishes.
 */
package com.obmetix.shoottheapple;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class FacebookShare extends Activity {
	private UiLifecycleHelper uiHelper;
	private ProgressDialog progress;
	public static MainActivity main;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApplicationContext().getSharedPreferences("defPrefs",0);
		
		// The callback field is already set here because field initializers run when the instance
		// is constructed, before onCreate; the helper must exist before any other lifecycle call
		// reaches it.
		uiHelper = new UiLifecycleHelper(this, callback);
	    uiHelper.onCreate(savedInstanceState);
	    
	    progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setMessage("Loading...");
        progress.show();
        shareFacebook();
	}
	
	/**
	 * Session state changes reported through the helper end up here; only a closed state acts,
	 * sending the user back to the game.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
	    @Override
	    public void call(final Session session, final SessionState state, final Exception exception) {
	        onSessionStateChange(session, state, exception);
	    }
	};

	private void onSessionStateChange(final Session session, SessionState state, Exception exception) {
		Log.i("In onSessionStateChange", "onSessionStateChange");
	    if (state.isOpened()) {

	    } else if (state.isClosed()) {
	    	// Finishing after starting MainActivity keeps this activity off the back stack.
	    	Intent intent = new Intent(FacebookShare.this, MainActivity.class); 
			startActivity(intent);
			finish();
	    }
	}
	
	private void shareFacebook(){
		Log.i("In shareFacebook", "shareFacebook");
		    
		    // Passing true allows the login UI to appear, and the callback only requests the user
		    // once the session reports itself open.
		    Session.openActiveSession(this, true, new Session.StatusCallback() {
	            @Override
	            public void call(Session session, SessionState state,
	                    Exception exception) {
	            	Log.i("Facebook", "Call");
                    if (session.isOpened()) {
                    	Log.i("Session open", "open");
                        Request.newMeRequest(session, new Request.GraphUserCallback() {
                            @Override
                            public void onCompleted(GraphUser user,Response response) {
                            	// The loading dialog is dismissed whenever the user request
                            	// completes, whether or not a user came back.
                            	progress.dismiss();
                            	if (user != null) {
                            		// The share dialog is built only when the installed Facebook
                            		// app can show it; otherwise only a log line is written.
                            		if (FacebookDialog
                        					.canPresentShareDialog(
                        							getApplicationContext(),
                        							FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                            			FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(FacebookShare.this)
                            					.setLink("https://play.google.com/store/apps/details?id=com.me.shoot_the_apple")
                            					.setName("I scored "+MainActivity.getScore()+", can you beat me?")
                            					.setDescription("Shoot the Apple! (if you can)")
                            					.setPicture("https://media.example/shoot-the-apple.png")
                        						.build();
                            			// Registering the pending call lets the helper match the
                            			// result that arrives later in onActivityResult to this
                            			// dialog.
                            			uiHelper.trackPendingDialogCall(shareDialog.present());
                            		}else{
                            			Log.i("Why Here", "first");
                            		}
                            	}else{
                            		Log.i("Why Here", "second");
                            	}
                            }

                        }).executeAsync();
                    }else{
                    	Log.i("Why Here", "Call");
                    }
	            }
	        });
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("In onActivityResult", "ActivityResult");
		// The session must see the result too, so that a login started by openActiveSession can
		// complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data,
				new FacebookDialog.Callback() {
					@Override
					public void onError(
							FacebookDialog.PendingCall pendingCall,
							Exception error, Bundle data) {
						Toast
								.makeText(FacebookShare.this,
										"An error has occurred :(",
										Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(
								FacebookShare.this, MainActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onComplete(
							FacebookDialog.PendingCall pendingCall,
							Bundle data) {
						// A null gesture is treated as an error, a "post" gesture as success, and
						// a "cancel" gesture closes the activity without any toast; any other
						// value shows the error toast.
						String gesturePost = FacebookDialog
								.getNativeDialogCompletionGesture(data);
						if (gesturePost != null) {
							if ("post".equals(gesturePost)) {
								Toast.makeText(FacebookShare.this,
										"Thank you for sharing!", Toast.LENGTH_LONG)
										.show();
								// The static main is dereferenced here, so it must have been
								// assigned before the share completes.
								Tracker t = FacebookShare.main
										.getTracker(MainActivity.TrackerName.APP_TRACKER);
								t.send(new HitBuilders.EventBuilder()
										.setCategory("Facebook").setAction("Sharing")
										.setLabel("Shared Successful").build());
								MainActivity.shared = true;
							} else if (!"cancel".equals(gesturePost)) {
								Toast
										.makeText(
												FacebookShare.this,
												"An error has occurred :(",
												Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(
											FacebookShare.this,
											"An error has occurred :(",
											Toast.LENGTH_LONG).show();
						}
						// Every completion path, whether success, cancel or error, returns to
						// MainActivity and closes this activity.
						Intent intent = new Intent(
								FacebookShare.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
    }
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog belongs to this activity's window, so it is dismissed when the activity
        // leaves the foreground.
        progress.dismiss();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
        // main is cleared only on a real finish, not when the system destroys the activity for a
        // configuration change.
        if (isFinishing()) {
        	main = null;
        }
    }
}
