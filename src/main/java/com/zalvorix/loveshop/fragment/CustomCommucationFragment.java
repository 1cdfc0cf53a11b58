/*
 * Lists one fixed sample entry through a CustomCommunicationAdapter using the
 * list_item_communication row, inside the fragment_expandablelist layout that onCreateView
 * inflates and keeps for initList.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.CustomCommunicationAdapter;
import com.zalvorix.loveshop.model.CustomCommucation;

import java.util.ArrayList;
import java.util.List;

public class CustomCommucationFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	/**
	 * This list outlives a recreated view, so each run of initList appends one more copy of the
	 * sample entry.
	 */
	private List<CustomCommucation> items = new ArrayList<CustomCommucation>();
	private CustomCommunicationAdapter adapter = null;

	/**
	 * Needs rootView from onCreateView, which is why it is called from onActivityCreated.
	 */
	private void initList() {
		items.add(new CustomCommucation("asasdsad", "tester", "2105.11.01"));
		listView = (ListView) rootView.findViewById(R.id.expandable_list);
		adapter = new CustomCommunicationAdapter(getActivity(), items, R.layout.list_item_communication);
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
