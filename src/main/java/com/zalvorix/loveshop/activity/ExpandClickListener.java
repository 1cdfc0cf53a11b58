/*
 * Handles taps on a steering row's header and toggles that row's parent between expanded and
 * collapsed. It reads the row's views from the holder the adapter built and uses the parent's
 * isChecked flag in the activity's shared parents list as the expanded state. It then restyles the
 * header and check icon and asks the adapter to run a 200 ms drop-down animation. The adapter
 * reads the same flag when it rebinds the row, so the new state survives view recycling.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.R;

/**
 * 展开/收缩监听事件
 */
class ExpandClickListener implements View.OnClickListener
{
    final SteeringAdapter2 adapter;
    /**
     * Index into adapter.activity.parents of the row this listener was created for in getView.
     */
    private int position;

    /**
     * Views of the bound row, so restyling them here changes the row on screen at once.
     */
    private SteeringViewHolder2 holder;

    public ExpandClickListener(SteeringAdapter2 adapter, int position, SteeringViewHolder2 vh)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = vh;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the header id is handled, because the adapter attaches this listener to
            // headerLayout; any other id falls through and does nothing.
            switch (view.getId())
            {
            case R.id.steering_center_old_list_item_header:
                // Stops animations still running from an earlier tap, so the new one starts from
                // the current layout.
                holder.bottomLayout.clearAnimation();
                holder.childContainer.clearAnimation();
                // Measures the child container with the activity's specs to get its full height,
                // which both the collapse and the expand animation use as the target height.
                holder.childContainer.measure(adapter.activity.widthSpec, adapter.activity.heightSpec);
                int parentHeight = holder.childContainer.getMeasuredHeight();
                Log.i("info", "=parentHeight==" + parentHeight);
                // Here isChecked means expanded: true leads to a collapse, false to an expand.
                if (adapter.activity.parents.get(position).isChecked())
                {// 列表关闭
                    holder.headerLayout.setBackgroundColor(Color.parseColor(""));
                    holder.nameText.setTextColor(Color.parseColor(""));
                    // A selected count at least equal to the child count means every child is
                    // selected, e.g. 3 of 3, so the icon stays filled; otherwise a collapsed row
                    // shows the white outline.
                    if (adapter.activity.parents.get(position).getSelChilds().size() >= adapter.activity.parents.get(position)
                            .getDetail().size())
                    {
                        holder.checkIcon.setImageResource(R.drawable.circle_checked_blue);
                    }
                    else
                    {
                        holder.checkIcon.setImageResource(R.drawable.circle_cancle_white);
                    }
                        
                    holder.arrowIcon.setImageResource(R.drawable.arrow_down_gray);
                    holder.countText.setTextColor(Color.parseColor(""));
                    // The flag flips before the animation starts, so a rebind in getView shows the
                    // collapsed state.
                    adapter.activity.parents.get(position).setChecked(false);
                    adapter.animateDropDown(holder.childContainer, holder.bottomLayout, null, parentHeight, 200);
                }
                else
                {//  列表打开   
                    holder.headerLayout.setBackgroundColor(Color.parseColor(""));
                    holder.nameText.setTextColor(Color.parseColor(""));
                    // Same all-selected test as above, but an expanded row with unselected
                    // children shows the blue outline.
                    if (adapter.activity.parents.get(position).getSelChilds().size() >= adapter.activity.parents.get(position)
                            .getDetail().size())
                    {
                        holder.checkIcon.setImageResource(R.drawable.circle_checked_blue);
                    }
                    else
                    {
                        holder.checkIcon.setImageResource(R.drawable.circle_cancle_blue);
                    }
                    holder.arrowIcon.setImageResource(R.drawable.arrow_up_blue_gray);
                    holder.countText.setTextColor(Color.parseColor(""));
                    adapter.activity.parents.get(position).setChecked(true);
                    adapter.animateDropDownWithHighlight(holder.childContainer, holder.bottomLayout, null, parentHeight, 200, true);

                }
                break;
            default:
                break;
            }

        }
        catch (Exception ex)
        {
            // Any exception, for example from a parent whose child list is null, is printed, and
            // the click stops at the step that failed.
            ex.printStackTrace();
        }
    }
}
