// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): a session's states.
package com.facebook;

public enum SessionState {
	/**
	 * Fewer states than the SDK, which also has CREATED_TOKEN_LOADED, OPENED_TOKEN_UPDATED and
	 * CLOSED_LOGIN_FAILED.
	 */
	CREATED, OPENING, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
