/*
 * Binds ListDesign models into rows built from the design_plan_item layout for
 * ListDesignFragment's list. Each row shows the theme, the style name with the design name in
 * brackets in front of it, and a cover image loaded by URL.
 */
package com.zalvorix.loveshop.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;
import com.zalvorix.loveshop.model.ListDesign;

import java.util.List;

class ListDesignAdapter extends GenericListAdapter<ListDesign> {
    final ListDesignFragment fragment;

    public ListDesignAdapter(ListDesignFragment listDesignFragment, Context context, List list) {
        super(context, list, R.layout.design_plan_item);
        fragment = listDesignFragment;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, ListDesign item) {
        TextView roomName = (TextView) viewHolder.findView(R.id.room_name);
        roomName.setText(item.getTheme());

        TextView nameTv = (TextView) viewHolder.findView(R.id.title_tv);
        // An empty or null name drops the brackets entirely. For example, name "A" with style
        // "Modern" gives "【A】Modern", and a blank name gives "Modern".
        nameTv.setText((TextUtils.isEmpty(item.getName()) ? "" : "【" + item.getName()
                + "】") + item.getStyleName() );

        // The image name is appended to a fixed base path, and default_img is passed as the
        // placeholder drawable.
        viewHolder.displayWithImageLoader(context, R.id.cover_img_idv, "http://media.example/images/picture/"+item.getImage(),
                R.drawable.default_img);

    }
}
