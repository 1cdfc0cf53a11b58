/*
 * Base for the app's fragments: gives subclasses the default SharedPreferences with an open
 * editor, set up in onActivityCreated, and a single progress dialog that showProgress builds
 * lazily and dismissProgress tears down.
 */
package com.zalvorix.loveshop.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvorix.loveshop.view.CustomProgressDialog;

public class BaseFragment extends Fragment {

	/**
	 * Null until onActivityCreated runs, so subclasses may read it only after calling super there.
	 */
	public SharedPreferences preferences = null;
	public SharedPreferences.Editor editor = null;
	private CustomProgressDialog progressDialog = null;

	private void initPreferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		editor = preferences.edit();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void showProgress(String msg) {
		// The message is used only when the dialog is built; showProgress("A") then
		// showProgress("B") shows the A dialog again until dismissProgress clears it.
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(getActivity(), msg);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
