/*
 * Lists two placeholder CustomPhoto entries through a CustomPhotoAdapter with the list_item_photo
 * row, in the fragment_expandablelist layout kept by onCreateView.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.CustomPhotoAdapter;
import com.zalvorix.loveshop.model.CustomPhoto;

import java.util.ArrayList;
import java.util.List;

public class CustomPhotoFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	/**
	 * This list is kept across view recreation, so each initList call appends two more entries.
	 */
	private List<CustomPhoto> photos = new ArrayList<CustomPhoto>();
	private CustomPhotoAdapter adapter = null;

	/**
	 * Finds the list in rootView, so it can run only after onCreateView has stored it.
	 */
	private void initList() {
		photos.add(new CustomPhoto(""));
		photos.add(new CustomPhoto(""));
		listView = (ListView) rootView.findViewById(R.id.expandable_list);
		adapter = new CustomPhotoAdapter(getActivity(), photos, R.layout.list_item_photo);
		listView.setAdapter(adapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_expandablelist, container, false);
		return rootView;
	}
}
