/*
 * Builds the dialog the fragment shows: a ProgressDialog set indeterminate, so it spins with no
 * progress value, and labelled Loading....
 */
package com.obmetix.shoottheapple;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * The splash that MainActivity shows while the game loads.
 */
public class ProgressDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progress = new ProgressDialog(getActivity());
		progress.setIndeterminate(true);
		progress.setMessage("Loading...");
		return progress;
	}

}
