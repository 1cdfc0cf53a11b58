package com.zalvorix.loveshop.activity;

import android.content.Context;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.adapter.GenericListAdapter;
import com.zalvorix.loveshop.adapter.ViewHolder;
import com.zalvorix.loveshop.model.Design;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.List;

/**
 * 发布页已选图片：本店照片显示 filePath，效果图显示 image
 */
class GuidePublishGridAdapter extends GenericListAdapter<Design> {

	final GuidePublishActivity activity;

	GuidePublishGridAdapter(GuidePublishActivity activity, Context context, List<Design> designs) {
		super(context, designs, R.layout.guide_publish_grid_item);
		this.activity = activity;
	}

	@Override
	public void bindItem(ViewHolder holder, Design item) {
		String url = StringUtils.isNotEmpty(item.getFilePath()) ? "http://img.example/images/picture/" + item.getFilePath()
				: "http://images.example/images/picture/" + item.getImage();
		holder.displayWithImageLoader(context, R.id.publish_item_img, url, R.drawable.default_img);
	}
}
