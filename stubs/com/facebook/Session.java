// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): the sign-in is an
// activity started for a result, and its answer opens (RESULT_OK) or closes the session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {

	private static final String ACTION_SIGN_IN = "com.facebook.SIGN_IN";
	private static final int SIGN_IN_REQUEST_CODE = 0xFB01;

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	/**
	 * Calls back at once with an open session; with none, starts the sign-in when allowed.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// A session that is not open is replaced by a new one that never loads a saved token,
		// unlike the SDK, which can open a cached session without showing the sign-in.
		if (activeSession == null || !activeSession.isOpened()) {
			activeSession = new Session();
		}
		activeSession.addCallback(callback);
		if (activeSession.isOpened()) {
			callback.call(activeSession, activeSession.state, null);
		} else if (allowLoginUI) {
			activeSession.setState(SessionState.OPENING);
			activity.startActivityForResult(new Intent(ACTION_SIGN_IN), SIGN_IN_REQUEST_CODE);
		}
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	/**
	 * Takes the sign-in's result; any other result is not this session's and is left alone.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != SIGN_IN_REQUEST_CODE || state != SessionState.OPENING) {
			return false;
		}
		setState(resultCode == Activity.RESULT_OK ? SessionState.OPENED : SessionState.CLOSED);
		return true;
	}

	void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private void setState(SessionState state) {
		this.state = state;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, state, null);
		}
	}
}
