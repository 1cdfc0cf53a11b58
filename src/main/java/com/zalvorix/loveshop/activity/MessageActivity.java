/*
 * Shows a titled pull-to-refresh list of messages, filled with two fixed sample entries through
 * MessageAdapter, with the left title button closing the screen.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.MessageAdapter;
import com.zalvorix.loveshop.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	private List<Message> messages = new ArrayList<Message>();
	private MessageAdapter adapter;
	@ViewInject(R.id.list_view)
	private PullToRefreshListView listView;
	@ViewInject(R.id.title_view)
	private TextView titleView;

	/**
	 * Must run after setContentView so injection finds the title and list views. The adapter is
	 * handed the same messages list that is built just above it.
	 */
	private void initPreferences() {
		ViewUtils.inject(this);
		titleView.setText("消息");
		messages.add(new Message("tester", "1992/2/30"));
		messages.add(new Message("tester", "1992/2/30"));
		adapter = new MessageAdapter(this, messages);
		listView.setAdapter(adapter);
	}

	@Override
	@OnClick({ R.id.left_button })
	public void onClick(View v) {
		// Only the left title button is bound through the annotation, so every handled click ends
		// the screen.
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		initPreferences();
	}
}
