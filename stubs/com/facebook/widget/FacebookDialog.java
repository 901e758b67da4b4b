// Stand-in for the Facebook SDK 3.x (a sign-in and share service, not rebuilt): the share dialog is
// an activity started for a result that carries the link, name, description and picture; its result
// carries the completion gesture ("post" or "cancel") or an error.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FacebookDialog {

	private static final String ACTION_SHARE = "com.facebook.SHARE";
	public static final String EXTRA_COMPLETION_GESTURE = "completionGesture";
	public static final String EXTRA_ERROR = "error";
	static final int SHARE_REQUEST_CODE = 0xFB02;

	private final Activity activity;
	private final Intent intent;

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {

		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	private FacebookDialog(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		// Always true in this stub; the SDK checks whether an installed Facebook app supports the
		// dialog.
		return true;
	}

	public static String getNativeDialogCompletionGesture(Bundle result) {
		return result == null ? null : result.getString(EXTRA_COMPLETION_GESTURE);
	}

	public PendingCall present() {
		activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
		return new PendingCall(SHARE_REQUEST_CODE);
	}

	public static class ShareDialogBuilder {

		private final Activity activity;
		private final Intent intent = new Intent(ACTION_SHARE);

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			intent.putExtra("link", link);
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			intent.putExtra("name", name);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			intent.putExtra("description", description);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			intent.putExtra("picture", picture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, new Intent(intent));
		}
	}
}
