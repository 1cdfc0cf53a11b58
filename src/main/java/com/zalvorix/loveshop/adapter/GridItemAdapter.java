/*
 * Fills a grid cell in one of three ways, by file type. A folder shows the folder panel with its
 * name. An "add" entry shows the file panel with the edit icon. Anything else shows the file panel
 * with a small image loaded by URL.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.GridItem;
import com.zalvorix.loveshop.util.StringUtils;

import java.util.List;

public class GridItemAdapter extends GenericListAdapter<GridItem> {

    public GridItemAdapter(Context context, List<GridItem> items) {
        super(context, items, R.layout.layout_grid_item);
    }

    @Override
    public void bindItem(ViewHolder holder, GridItem item) {
        ImageView imgLogo = (ImageView) holder.findView(R.id.img_logo);
        ImageView imgFile = (ImageView) holder.findView(R.id.img_file);
        RelativeLayout folderLayout = (RelativeLayout) holder.findView(R.id.item_folder);
        RelativeLayout fileLayout = (RelativeLayout) holder.findView(R.id.item_file);

        // Each branch sets the visibility of both panels, since a recycled cell may still show the
        // other panel.
        if (StringUtils.isNotEmpty(item.getFileType())) {
            if (item.getFileType().equals("folder")) {
                folderLayout.setVisibility(View.VISIBLE);
                fileLayout.setVisibility(View.GONE);
                imgLogo.setImageResource(R.drawable.folder);
                TextView tvName = (TextView) holder.findView(R.id.txt_folder);
                tvName.setText(item.getFileName());
            } else if (item.getFileType().equals("add")) {
                folderLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);
                imgFile.setImageResource(R.drawable.ic_item_edit_normal);
            } else {
                folderLayout.setVisibility(View.GONE);
                fileLayout.setVisibility(View.VISIBLE);

                holder.displayWithImageLoader(context, R.id.img_file, "http://img.example/images/picture/" + item.getSmalFilePath(), R.drawable.ic_preloading);

            }
        } else {
            // With no file type the cell is treated like an ordinary file.
            folderLayout.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);

            holder.displayWithImageLoader(context, R.id.img_file, "http://img.example/images/picture/" + item.getSmalFilePath(), R.drawable.ic_preloading);
        }


    }
}
