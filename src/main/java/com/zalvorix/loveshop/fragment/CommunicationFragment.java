/*
 * Shows a communication list: once the activity exists it injects the views, posts to the
 * communicate endpoint with a CommunicationCallback that holds this fragment, and keeps the
 * request handle so onDestroyView can cancel it. refreshAdapter binds items to an
 * ExpandableCustomAdapter on its first call and only notifies the adapter on later calls.
 */
package com.zalvorix.loveshop.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.CustomDetailActivity;
import com.zalvorix.loveshop.adapter.ExpandableCustomAdapter;
import com.zalvorix.loveshop.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunicationFragment extends BaseFragment {

	private View rootView;
	@ViewInject(R.id.communication_list)
	ListView listView;
	CustomDetailActivity activity;
	private ExpandableCustomAdapter adapter = null;
	List<CommunicationGroup> items = new ArrayList<CommunicationGroup>();

	private HttpHandler<String> httpHandler = null;

	private void initViews() {
		// Fills listView from its @ViewInject annotation; it must run before anything touches
		// listView.
		ViewUtils.inject(this, rootView);
		requestData();
		activity = (CustomDetailActivity) getActivity();
	}

	private void requestData() {
		try {
			// A thrown exception is only printed, leaving httpHandler null so onDestroyView has
			// nothing to cancel.
			httpHandler = HttpHelper.getHttpUtils().send(HttpMethod.POST, "http://shop.example/shop/api/basic/communicate", new CommunicationCallback(CommunicationFragment.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call hands items to the adapter; later calls just notify it.
	 */
	public void refreshAdapter() {
		if (adapter == null) {
			items.size();
			adapter = new ExpandableCustomAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		} else {
			Log.i("info", "刷新数据");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_communication, container, false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The request is cancelled together with the view, not later in onDestroy.
		if (httpHandler != null) {
			httpHandler.cancel();
			httpHandler = null;
		}
		super.onDestroyView();
	}
}
