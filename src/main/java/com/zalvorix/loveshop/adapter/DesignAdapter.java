/*
 * Shows designs as images, each with a check box. Checking an item stores the flag on its Design
 * and dims the cell with a translucent mask. Images load through the shared ImageLoader with one
 * set of options built in the constructor. Each bind installs a DesignCheckListener tied to the
 * row's current position.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Design;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class DesignAdapter extends GenericListAdapter<Design> {
    DisplayImageOptions displayOptions = null;

    public DesignAdapter(Context c, List<Design> list) {
        super(c, list, R.layout.layout_design_item);
        initOptions();
    }

    private void initOptions() {
        // Built once per adapter. The preloading drawable covers loading, an empty URI and
        // failure. RGB_565 uses two bytes per pixel against four for ARGB_8888, and results are
        // cached in memory and on disc.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_preloading)
                .showImageForEmptyUri(R.drawable.ic_preloading)
                .showImageOnFail(R.drawable.ic_preloading)
                .resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    @Override
    public void bindItem(ViewHolder holder, Design item) {
        int position = holder.getPosition();
        CheckBox checkBox = (CheckBox) holder.findView(R.id.design_item_is_designer);
        View itemView = holder.findView(R.id.select_mask);
        ImageView imageView = (ImageView) holder.findView(R.id.design_item_img);

        ImageLoader.getInstance().displayImage("http://img.example/images/picture/" + item.getFilePath(), imageView, displayOptions, null);

        // The new listener is attached before setChecked. On a recycled row, the state change then
        // writes to this position's item, which already holds the same value, and not to the
        // position the row showed before.
        checkBox.setOnCheckedChangeListener(new DesignCheckListener(this, position, itemView));
        if (items.get(position).isCheck()) {
            checkBox.setChecked(true);
            // #b0000000 is black at alpha 0xb0 (176 of 255), which gives a dark mask; #00000000
            // below is fully transparent.
            itemView.setBackgroundColor(Color.parseColor("#b0000000"));
        } else {
            checkBox.setChecked(false);
            itemView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

}
