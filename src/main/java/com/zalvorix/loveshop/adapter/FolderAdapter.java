/*
 * Binds each Folder to an item_folder row showing the folder's name and its item count.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Folder;

import java.util.List;

/**
 * <span
 * style="color:#88cc21 ; font-size: 15px; font-weight: bold; "> 文件夹列表适配器</span>
 * 
 */
public class FolderAdapter extends GenericListAdapter<Folder> {

	public FolderAdapter(Context context, List<Folder> items) {
		super(context, items, R.layout.item_folder);
	}

	@Override
	public void bindItem(ViewHolder viewHolder, Folder data) {
		TextView txtFolderName = (TextView) viewHolder
				.findView(R.id.txt_folder_name);
		txtFolderName.setText(data.getName());
		TextView txtfile_count = (TextView) viewHolder
				.findView(R.id.txt_file_count);
		// The count gets the suffix 张 appended directly, so a count of 12 shows as "12张".
		txtfile_count.setText(data.getCount() + "张");

	}

}
