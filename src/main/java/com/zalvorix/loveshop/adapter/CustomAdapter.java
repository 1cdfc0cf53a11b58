/*
 * Fills one customer row with the sex icon, name, message count, phone, address, communicate text
 * and head photo. The address is province, city, county and community joined with no separator.
 * The photo is loaded from the picture server only when a photo name exists.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Custom;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.List;

public class CustomAdapter extends GenericListAdapter<Custom>{
	
	public CustomAdapter(Context context, List<Custom> items) {
		super(context, items, R.layout.activity_custom_listview);
	}

	@Override
	public void bindItem(ViewHolder holder, Custom item) {
		// Only the exact value 女 selects the girl icon, and every other value shows the boy icon.
		if(item.getSex().equals("女")){
			((ImageView)holder.findView(R.id.sex)).setImageResource(R.drawable.icon_girl);
		}else{
			((ImageView)holder.findView(R.id.sex)).setImageResource(R.drawable.icon_boy);
		}
		((TextView)holder.findView(R.id.user_name)).setText(item.getName());
		
		((ImageView)holder.findView(R.id.message_icon)).setImageResource(R.drawable.icon_message);
		((TextView)holder.findView(R.id.message_number)).setText(item.getSms()+"");
		((TextView)holder.findView(R.id.phone_number)).setText(item.getPhone()+"");
		((TextView)holder.findView(R.id.Address)).setText(item.getProvince()+item.getCity()+item.getCounty()+item.getCommunity());
		((TextView)holder.findView(R.id.found_about)).setText(item.getCommunicate());
		// With an empty photo name nothing is loaded, and the image view shows the default head.
		if(StringUtils.isNotEmpty(item.getPhoto())){
			// The photo name is appended to the fixed picture base URL, and R.drawable.head is
			// passed to the loader as its fallback image.
			holder.displayWithBitmapUtils(context, R.id.imageView, "http://images.example/images/picture/"+item.getPhoto(), R.drawable.head);
		}else{
			((ImageView)holder.findView(R.id.imageView)).setImageResource(R.drawable.head);
		}
		
	}

}
