/*
 * Gives every subclass the app's default SharedPreferences, an editor for them, the support
 * FragmentManager and one reusable progress dialog. The three fields are filled in onCreate, so a
 * subclass may read them only after calling super.onCreate.
 */
package com.zalvorix.loveshop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.zalvorix.loveshop.view.CustomProgressDialog;

public class BaseActivity extends FragmentActivity {

	public SharedPreferences preferences;
	public SharedPreferences.Editor prefsEditor;
	public FragmentManager fragmentManager;
	
	private void initPreferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = preferences.edit();
		fragmentManager = getSupportFragmentManager();
	}
	
	private CustomProgressDialog progressDialog = null;
		
	/**
	 * msg is used only when the dialog is created; if one already exists, it is shown again with
	 * its old message.
	 */
	public void showProgress(String msg) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(this, msg);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Cleared so the next showProgress builds a fresh dialog with the new message.
			progressDialog = null;
		}

	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPreferences();
		Log.i("info","===parent===onCreate");
	}
}
