/*
 * Lets a row's header toggle its item's selected flag and drive the adapter's drop-down
 * animations, deselecting the previously opened row when a different row is opened. The adapter
 * holds the shared state: holder is the last opened row's ViewHolder, expandedHeight its list
 * index and expandedPosition its measured child height, and all three are written together. Each
 * click first measures the child container and then follows either the deselect branch or the open
 * branch.
 */
package com.zalvorix.loveshop.adapter;

import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.R;

class ExpandItemClickListener implements View.OnClickListener {
	final EmployeeAdapter adapter;
	private int position;
	private ViewHolder holder;

	public ExpandItemClickListener(EmployeeAdapter adapter, int position,
			ViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header:
			holder.findView(R.id.containerRoot).clearAnimation();
			holder.findView(R.id.child_container).clearAnimation();
			// Measuring with the adapter's specs gives the height that is passed to the animation
			// and remembered for closing this row later.
			holder.findView(R.id.child_container).measure(
					adapter.widthSpec, adapter.heightSpec);
			int childHeight = holder.findView(R.id.child_container)
					.getMeasuredHeight();

			Log.i("info", "=childHeight==" + childHeight);

			if (adapter.items.get(position).getIsSelected() == true) {
				Log.i("info", "getIsSelected==true");
				adapter.items.get(position).setIsSelected(false);
				adapter.animateDropDown(
						holder.findView(R.id.child_container),
						holder.findView(R.id.containerRoot), null, childHeight, 200);

				// Despite the names, expandedHeight receives the list index and expandedPosition
				// the child height.
				adapter.expandedHeight = position;
				adapter.holder = holder;
				adapter.expandedPosition = childHeight;
			} else {
				Log.i("info", "getIsSelected==false");
				Log.i("info", "oldPosition==>" + adapter.expandedHeight
						+ ",position==>" + position);
				// A different remembered holder means another row was opened last. Its item is
				// deselected and animated over 200 ms before this row opens.
				if (adapter.holder != null && adapter.holder != holder) {
					Log.i("info", "oldViewHoder!=viewHoder");
					Log.i("info", "oldViewHoder!=viewHoder===oldChildHeight=="
							+ adapter.expandedPosition);

					adapter.holder.findView(R.id.containerRoot).clearAnimation();
					adapter.holder.findView(R.id.child_container)
							.clearAnimation();
					adapter.items.get(adapter.expandedHeight).setIsSelected(
							false);// 物品的可视化属性设定为false
					adapter.animateDropDown(adapter.holder
							.findView(R.id.child_container), adapter.holder
							.findView(R.id.containerRoot), null,
							adapter.expandedPosition, 200);// 旧的隐藏
					adapter.notifyDataSetChanged();
				} else if (adapter.holder != null && adapter.holder == holder) {
					Log.i("info", "oldViewHoder==viewHoder");
					adapter.holder.findView(R.id.containerRoot).clearAnimation();
					adapter.holder.findView(R.id.child_container)
							.clearAnimation();
					adapter.items.get(adapter.expandedHeight).setIsSelected(
							false);
					adapter.animateDropDown(adapter.holder
							.findView(R.id.child_container), adapter.holder
							.findView(R.id.containerRoot), null,
							adapter.expandedPosition, 0);// 旧的隐藏
					adapter.notifyDataSetChanged();
				}

				// The row is recorded before it is marked selected and animated, so the next
				// header click treats it as the opened row.
				adapter.holder = holder;// 赋值新的ViewHoder

				adapter.expandedHeight = position;// 下标赋值
				adapter.expandedPosition = childHeight;
				adapter.items.get(position).setIsSelected(true);
				adapter.animateDropDownAndRotate(
						holder.findView(R.id.child_container),
						holder.findView(R.id.containerRoot), null, childHeight, 200,
						true);
			}

		}
	}

}
