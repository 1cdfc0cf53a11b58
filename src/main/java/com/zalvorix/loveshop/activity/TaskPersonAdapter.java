/*
 * Renders TaskPersonListActivity's people as multi-select rows showing name, phone and position,
 * with a checkbox that mirrors activity.selectedUsers. Taps on a row go to
 * TaskPersonRowClickListener, and checkbox changes go to TaskPersonCheckListener.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;

import java.util.List;

class TaskPersonAdapter extends GenericListAdapter<PersonItem> {
	final TaskPersonListActivity activity;

	public TaskPersonAdapter(TaskPersonListActivity activity, Context context,
			List<PersonItem> persons) {
		super(context, persons, R.layout.listview_multipleselect_item);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, PersonItem person) {
		try {
			TextView name = (TextView) holder.findView(R.id.person_name);
			name.setText(person.getName());

			TextView phone = (TextView) holder
					.findView(R.id.person_phone);
			phone.setText(person.getPhone());

			TextView position = (TextView) holder
					.findView(R.id.person_position);
			position.setText(person.getPosition());

			final CheckBox cb = (CheckBox) holder
					.findView(R.id.user_check_box);
			RelativeLayout rl = (RelativeLayout) holder
					.findView(R.id.listview_select_view);
			// The row listener is given this row's checkbox.
			rl.setOnClickListener(new TaskPersonRowClickListener(this, cb));

			// The listener is detached before setChecked. Otherwise restoring a recycled row's
			// state would fire the previous person's listener and toggle that person's selection.
			cb.setOnCheckedChangeListener(null);
			cb.setChecked(activity.selectedUsers.contains(person));
			// A fresh listener bound to the current person is attached only after the box reflects
			// the saved selection.
			cb.setOnCheckedChangeListener(new TaskPersonCheckListener(this,
					person));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
