/*
 * Shows communication groups as expandable rows on a CustomDetailActivity, the only context type
 * accepted, because the constructor casts it. Each bind sets the header title. When the child
 * container's tag holds a different position, the bind rebuilds one clickable label row per
 * CommunicationItem. It then replays the group's open or close state from its checked flag with
 * zero duration. The expanded fields are shared with ExpandClickListener to track the last opened
 * group. selectedView and requestHandler are shared with CommunicateClickListener for the
 * highlighted label and the latest request.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.CustomDetailActivity;
import com.zalvorix.loveshop.fragment.CommunicationGroup;
import com.zalvorix.loveshop.fragment.CommunicationItem;
import com.zalvorix.loveshop.view.animation.DropDownAnim;

import java.util.List;

public class ExpandableCustomAdapter extends GenericListAdapter<CommunicationGroup> {
	CustomDetailActivity activity;
	/**
	 * Unspecified measure specs let measure report the child container's full natural height.
	 */
	int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
			View.MeasureSpec.UNSPECIFIED);
	/**
	 * Holder, position and measured height of the group last opened by ExpandClickListener, used
	 * to close that group when another one opens.
	 */
	ViewHolder expandedHolder;
	/**
	 * The label last highlighted by a CommunicateClickListener tap; it stays null until the first
	 * tap.
	 */
	TextView selectedView;
	int expandedPosition;
	int expandedHeight;
	HttpHandler<String> requestHandler = null;
	boolean isRequesting = false;

	public ExpandableCustomAdapter(Context context,
			List<CommunicationGroup> items) {
		super(context, items, R.layout.activity_custom_detail_listview);
		this.activity = (CustomDetailActivity) context;
	}

	/**
	 * icon must be non-null, because the 180-to-90 rotation is always started on it.
	 */
	final void animateDropDown(View toTranslate, View header,
			View icon, int childHeight, int duration) {
		Animation a = new DropDownAnim(toTranslate, childHeight, false,
				0);
		a.setDuration(duration);
		header.startAnimation(a);
		Animation rotateClose = AnimationUtils.loadAnimation(context,R.anim.rotate_180_to_90);
		rotateClose.setDuration(duration);
		icon.startAnimation(rotateClose);
	}

	/**
	 * Used for groups whose checked flag is true. rotateOpen uses the given duration as well.
	 */
	final void animateDropDownAndRotate(View toTranslate,View header, View icon, int childHeight,int duration, boolean rotateIcon) {
		Animation a = new DropDownAnim(toTranslate, childHeight, true, 0);
		a.setDuration(duration);
		header.startAnimation(a);
		// bindItem and ExpandClickListener both pass true, so the shown callers never take the
		// 0-to-90 branch.
		if (rotateIcon) {
			Animation rotateOpen = AnimationUtils.loadAnimation(context,R.anim.rotate_90_to_180);
			rotateOpen.setDuration(duration);
			icon.startAnimation(rotateOpen);
		} else {
			Animation rotateClose = AnimationUtils.loadAnimation(context,R.anim.rotate_0_to_90);
			rotateClose.setDuration(duration);
			icon.startAnimation(rotateClose);
		}
	}

	@Override
	public void bindItem(ViewHolder holder, CommunicationGroup item) {
		try {
			// Taken from the holder and captured as a final value by the header listener.
			final int position = holder.getPosition();
			TextView orderText = (TextView) holder.findView(R.id.order_text_view);
			orderText.setText(item.getTitle());
			LinearLayout llContainer = (LinearLayout) holder.findView(R.id.child_container);
			// The tag caches which position's children the container holds. A matching tag skips
			// the rebuild, the header listener and the animation. For example, a view recycled
			// from position 2 to 5 has tag 2, so its rows are removed and rebuilt for group 5.
			if (llContainer.getTag() == null|| (position != (Integer) llContainer.getTag())) {
				llContainer.removeAllViews();
				List<CommunicationItem> childLst = items.get(position).getItems();
				// With a null child list the tag is not set, so the next bind of this view
				// rebuilds again.
				if(childLst!=null){
					Log.i("info", "=childs=="+ childLst.size());
					// Add all child views
					for (int child = 0; child < childLst.size(); child++) {
						// Inflated with the container as parent for layout params, but attached
						// only by the addView call below.
						LinearLayout row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.expand_list_item,llContainer, false);
						TextView orderName = (TextView) row.findViewById(R.id.custom);
						CommunicationItem items = childLst.get(child);
						orderName.setText(items.getLabel());
						// Selected items start with the highlight color and the rest with the
						// default color, the same two colors CommunicateClickListener switches
						// between.
						if(items.isSelected()){
							orderName.setTextColor(Color.parseColor("#0d97fd"));
						}else{
							orderName.setTextColor(Color.parseColor("#333333"));
						}
						// Each row's listener receives its item and label, so a tap can post that
						// item and move the highlight to that label.
						row.setOnClickListener(new CommunicateClickListener(this, items, orderName));
						llContainer.addView(row);
					}
					llContainer.setTag(position);
				}
				LinearLayout LlHeader = (LinearLayout) holder.findView(R.id.header);
				LlHeader.setOnClickListener(new ExpandClickListener(this, position, holder));

				// Replayed with duration 0, so the rebuilt row shows its stored open or closed
				// state without visible motion.
				if (items.get(position).isChecked()) {
					Log.i("info", "true");
					holder.findView(R.id.child_container).measure(widthSpec,heightSpec);
					animateDropDownAndRotate(holder.findView(R.id.child_container),holder.findView(R.id.containerRoot),holder.findView(R.id.arrow),holder.findView(R.id.child_container).getMeasuredHeight(),0,true);
				} else if (!items.get(position).isChecked()) {
					holder.findView(R.id.child_container).measure(widthSpec,heightSpec);
					Log.i("info","=false=" + holder.findView(R.id.child_container).getMeasuredHeight());
					animateDropDown(holder.findView(R.id.child_container),holder.findView(R.id.containerRoot),holder.findView(R.id.arrow),holder.findView(R.id.child_container).getMeasuredHeight(), 0);
				}
			}
		} catch (Exception e) {
			// Any exception during binding is printed, and the row keeps its earlier content.
			e.printStackTrace();
		}
	}
}
