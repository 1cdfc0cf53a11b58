package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvorix.loveshop.model.GridItem;

/**
 * 添加：选择图片来源；文件夹：打开下一级；图片：大图
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CloudGridActivity activity;

	GridItemClickListener(CloudGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		GridItem item = activity.items.get(position);
		Intent intent = new Intent();
		if ("add".equals(item.getFileType())) {
			activity.showPhotoSourceDialog();
			return;
		} else if ("folder".equals(item.getFileType())) {
			intent.putExtra("level", activity.level + 1);
			intent.putExtra("fileName", item.getFileName());
			intent.putExtra("superiorId", item.getId());
			intent.setClass(activity, CloudGridActivity.class);
		} else {
			intent.putExtra("path", item.getFilePath());
			intent.setClass(activity, CloudBigImageActivity.class);
		}
		activity.startActivity(intent);
	}
}
