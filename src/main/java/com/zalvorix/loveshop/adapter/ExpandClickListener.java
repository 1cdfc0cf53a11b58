/*
 * Toggles one group of ExpandableCustomAdapter when its header is tapped. It uses the adapter's
 * expandedHolder, expandedPosition and expandedHeight fields to close the previously recorded
 * group before opening another. Each group item's checked flag records its open state, so a later
 * bind can replay it. The child height is measured afresh on each tap.
 */
package com.zalvorix.loveshop.adapter;

import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.R;

class ExpandClickListener implements View.OnClickListener {
	final ExpandableCustomAdapter outer;
	private int position;
	private ViewHolder holder;

	public ExpandClickListener(ExpandableCustomAdapter adapter,int position, ViewHolder holder) {
		outer = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Only the header id is handled, and taps on any other id do nothing.
		switch (v.getId()) {
		case R.id.header:
			// Animations still set on the row are cleared so that the new one replaces them.
			holder.findView(R.id.containerRoot).clearAnimation();
			holder.findView(R.id.child_container).clearAnimation();
			holder.findView(R.id.arrow).clearAnimation();
    		holder.findView(R.id.child_container).measure(outer.widthSpec, outer.heightSpec);
    		int childHeight = holder.findView(R.id.child_container).getMeasuredHeight();
            Log.i("info", "=childHeight=="+childHeight);
    		// Checked means open. The group is closed over 200 ms, and its holder, position and
    		// height are recorded.
    		if(outer.items.get(position).isChecked()) {
    			outer.items.get(position).setChecked(false);
    			outer.animateDropDown(holder.findView(R.id.child_container), holder.findView(R.id.containerRoot), holder.findView(R.id.arrow), childHeight, 200);
    			outer.expandedPosition = position;
				outer.expandedHolder = holder;
				outer.expandedHeight = childHeight;
				} else {
    				// If a different holder is recorded, its item is unchecked and its group
    				// closed with duration 0 before this one opens. If this same holder is
    				// recorded, the recorded position is unchecked and closed the same way.
    				if(outer.expandedHolder != null && outer.expandedHolder != holder){
    					Log.i("info", "不是一个位置");
    					outer.expandedHolder.findView(R.id.containerRoot).clearAnimation();
    					outer.expandedHolder.findView(R.id.child_container).clearAnimation();
    					outer.items.get(outer.expandedPosition).setChecked(false);
	    				outer.animateDropDown(outer.expandedHolder.findView(R.id.child_container), outer.expandedHolder.findView(R.id.containerRoot), outer.expandedHolder.findView(R.id.arrow), outer.expandedHeight, 0);
    				}else if(outer.expandedHolder != null && outer.expandedHolder == holder){
    					outer.expandedHolder.findView(R.id.containerRoot).clearAnimation();
    					outer.expandedHolder.findView(R.id.child_container).clearAnimation();
    					outer.items.get(outer.expandedPosition).setChecked(false);
    					outer.animateDropDown(outer.expandedHolder.findView(R.id.child_container), outer.expandedHolder.findView(R.id.containerRoot), outer.expandedHolder.findView(R.id.arrow), outer.expandedHeight, 0);
    				}
    				// The record now points to this group, whose flag is set before it opens over
    				// 200 ms with the arrow rotation.
    				outer.expandedHolder = holder;
    				outer.expandedPosition = position;
					outer.expandedHeight = childHeight;
					Log.i("info", "oldPosition==>"+ outer.expandedPosition+ ",position==>"+position);
					outer.items.get(position).setChecked(true);
					outer.animateDropDownAndRotate(holder.findView(R.id.child_container),holder.findView(R.id.containerRoot), holder.findView(R.id.arrow), childHeight, 200,true);
    			}
			break;
		default:
			break;
		}
	}
}
