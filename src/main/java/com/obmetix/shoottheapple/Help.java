/*
 * Exposes the support FragmentManager of a FragmentActivity through a public method.
 */
package com.obmetix.shoottheapple;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class Help extends FragmentActivity {
	
	public FragmentManager getFragment(){
		return getSupportFragmentManager();
	}
}
