/*
 * Binds employees into expandable rows, each with a header and a child container. The header holds
 * name, role, contact, two flags and a photo, and DropDownAnim animates the container's shown
 * height. Each bind reads the employee's selected flag and replays an open or close animation on
 * the row root, so a recycled row shows its own item's state. The call, interphone and message
 * areas get EmployeeClickListener instances. The header gets an ExpandItemClickListener holding
 * this adapter, the position and the holder.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.EmployeeActivity.Employee;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.view.animation.DropDownAnim;

import java.util.List;

public class EmployeeAdapter extends GenericListAdapter<Employee> {

	/**
	 * Unspecified measure specs let the child container report its full natural height when it is
	 * measured outside layout. That height is the distance the drop-down animates.
	 */
	int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	ViewHolder holder;
	int expandedPosition;
	int expandedHeight;
	
	public EmployeeAdapter(Context context, List<Employee> items) {
		super(context, items, R.layout.employee_adapter);
	}

	/**
	 * icon may be null, in which case only the drop-down runs. bindItem always passes null.
	 */
	final void animateDropDown(View toTranslate, View header, View icon, int childHeight, int duration) {
		// Differs from animateDropDownAndRotate in passing false to DropDownAnim where that method
		// passes true.
		Animation a = new DropDownAnim(toTranslate, childHeight, false, 0);
		a.setDuration(duration);
		// The animation is started on the header view, while toTranslate is the view handed to
		// DropDownAnim.
		header.startAnimation(a);
		if(icon != null){
			Animation rotateClose = AnimationUtils.loadAnimation(context, R.anim.rotate_180_to_90);
			rotateClose.setDuration(duration);
			icon.startAnimation(rotateClose);
		}
	}
	
	/**
	 * bindItem calls this with a null icon, so neither rotation runs from there, only the
	 * drop-down on the header.
	 */
	final void animateDropDownAndRotate(View toTranslate, View header, View icon, int childHeight, int duration, boolean rotateIcon) {
		Animation a = new DropDownAnim(toTranslate, childHeight, true, 0);
		a.setDuration(duration);
		header.startAnimation(a);
		if(rotateIcon && icon != null) {
			Animation rotateOpen = AnimationUtils.loadAnimation(context, R.anim.rotate_90_to_180);
			icon.startAnimation(rotateOpen);
		}
		if(icon != null){
			Animation rotateClose = AnimationUtils.loadAnimation(context, R.anim.rotate_0_to_90);
			rotateClose.setDuration(duration);
			icon.startAnimation(rotateClose);
		}
	}

	@Override
	public void bindItem(ViewHolder viewHolder, Employee item) {
		try {
			// Taken from the holder and captured as a final value by every listener created in
			// this bind.
			final int position = viewHolder.getPosition();
			((TextView)viewHolder.findView(R.id.name)).setText(item.getName());
			((TextView)viewHolder.findView(R.id.position)).setText(item.getRole());
			((TextView)viewHolder.findView(R.id.phone_number)).setText(item.getContact());
			ImageView dayworkFlag = (ImageView)viewHolder.findView(R.id.hire);
			ImageView supervisorFlag = (ImageView)viewHolder.findView(R.id.manager);
			// Any non-zero value shows the flag, and zero removes it from layout with GONE; the
			// supervisor flag below follows the same rule.
			if(item.getIsDaywork()!=0){
				dayworkFlag.setVisibility(View.VISIBLE);
			}else{
				dayworkFlag.setVisibility(View.GONE);
			}
			if(item.getIsSupervision()!=0){
				supervisorFlag.setVisibility(View.VISIBLE);
			}else{
				supervisorFlag.setVisibility(View.GONE);
			}
			ImageView image = (ImageView)viewHolder.findView(R.id.circleImageView1);
			// An empty image name skips the loader and sets the default person icon directly.
			if(StringUtils.isNotEmpty(item.getImage())){
				viewHolder.displayWithImageLoader(context, R.id.circleImageView1, "http://images.example/images/picture/"+item.getImage(), R.drawable.icon_default_person);
			}else{
				image.setImageResource(R.drawable.icon_default_person);
			}
			LinearLayout callLl = (LinearLayout) viewHolder.findView(R.id.call);
			// Fresh listeners replace the earlier ones on each bind, so a recycled row never keeps
			// a listener for its previous employee.
			callLl.setOnClickListener(new EmployeeClickListener(this,position,item));
			LinearLayout interphoneLl = (LinearLayout) viewHolder.findView(R.id.interphone);
			interphoneLl.setOnClickListener(new EmployeeClickListener(this,position,item));
			LinearLayout messageLl = (LinearLayout) viewHolder.findView(R.id.message);
			messageLl.setOnClickListener(new EmployeeClickListener(this,position,item));
			ViewGroup headerLl = (ViewGroup) viewHolder.findView(R.id.header);
			headerLl.setOnClickListener(new ExpandItemClickListener(this,position,viewHolder));
			// The selected flag is read from items by position, not from the item argument.
			if(items.get(position).getIsSelected()) {
				Log.i("info", "true");
				// The container is measured first so that getMeasuredHeight returns its full
				// height for the animation.
				viewHolder.findView(R.id.child_container).measure(widthSpec, heightSpec);
				animateDropDownAndRotate(viewHolder.findView(R.id.child_container),viewHolder.findView(R.id.containerRoot),null,viewHolder.findView(R.id.child_container).getMeasuredHeight(), 200,true);
			} else if(items.get(position)==null||!items.get(position).getIsSelected()) {
				viewHolder.findView(R.id.child_container).measure(widthSpec, heightSpec);
				Log.i("info", "=false=" + viewHolder.findView(R.id.child_container).getMeasuredHeight());
				// A duration of 0 applies the closed state at once, while a selected row opens
				// over 200 ms.
				animateDropDown(viewHolder.findView(R.id.child_container), viewHolder.findView(R.id.containerRoot), null,viewHolder.findView(R.id.child_container).getMeasuredHeight(), 0);
			}
		} catch (Exception e) {
			// Any exception during binding is printed, and the row keeps whatever it showed before
			// the failure.
			e.printStackTrace();
		}
		
	}

}
