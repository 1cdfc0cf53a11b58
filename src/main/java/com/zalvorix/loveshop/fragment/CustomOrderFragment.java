/*
 * Lists one fixed sample Order through an OrderAdapter with the list_item_order row, in the
 * fragment_expandablelist layout that onCreateView inflates and keeps.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.OrderAdapter;
import com.zalvorix.loveshop.model.Order;

import java.util.ArrayList;
import java.util.List;

public class CustomOrderFragment extends BaseFragment {

	private View rootView;
	private ListView listView;
	/**
	 * This list outlives the view, so every initList call adds another sample order.
	 */
	private List<Order> orders = new ArrayList<Order>();
	private OrderAdapter adapter = null;

	/**
	 * Runs from onActivityCreated because it looks the list up in rootView, which onCreateView
	 * sets.
	 */
	private void initList() {
		orders.add(new Order(1, "asd", "dsa", 1, "sad", "asd"));
		listView = (ListView) rootView.findViewById(R.id.expandable_list);
		adapter = new OrderAdapter(getActivity(), orders, R.layout.list_item_order);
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
