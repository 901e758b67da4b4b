// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): follows the
// activity's session and hands a tracked share dialog's result to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * From here on the active session's state changes reach this helper's callback too.
	 */
	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(callback);
		}
	}

	/**
	 * Saves nothing in this stub; the SDK's helper saves the pending dialog call and the session
	 * here so that they survive recreation.
	 */
	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	/**
	 * The tracked dialog's result: an "error" extra goes to onError, anything else to onComplete.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback facebookDialogCallback) {
		// Nothing is handed to the session here, unlike the SDK's helper, which first passes the
		// result to the active session's onActivityResult.
		if (pendingCall == null || requestCode != pendingCall.getRequestCode()) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		Bundle extras = data == null ? null : data.getExtras();
		if (extras != null && extras.containsKey(FacebookDialog.EXTRA_ERROR)) {
			facebookDialogCallback.onError(call, new Exception(extras.getString(FacebookDialog.EXTRA_ERROR)), extras);
		} else {
			facebookDialogCallback.onComplete(call, extras);
		}
	}
}
