package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Menu;

import java.util.List;

public class MenuOverdueAdapter extends GenericListAdapter<Menu> {

	public MenuOverdueAdapter(Context c, List<Menu> menus) {
		super(c, menus, R.layout.layout_menu_item);
	}

	@Override
	public void bindItem(ViewHolder holder, Menu item) {
		TextView tv = (TextView) holder.findView(R.id.menu_item_name);
		tv.setText(item.getName());
		LinearLayout l = (LinearLayout) holder.findView(R.id.menu_item_is_due);
		// Putting the constant first tolerates a null flag. "0" hides the badge but keeps its
		// space, and any value other than "0" or "1" hides it the same way.
		if ("0".equals(item.getIsOverdue())) {
			l.setVisibility(View.INVISIBLE);
		} else if ("1".equals(item.getIsOverdue())) {
			l.setVisibility(View.VISIBLE);
		} else {
			l.setVisibility(View.INVISIBLE);
		}
	}

}
