/*
 * Expands or collapses one steering row when its header is clicked, using the parent's isChecked
 * flag as the expanded state. It stops any running animations and measures the content block with
 * the activity's measure specs. It then restyles the header, check icon and arrow for the new
 * state, flips the flag, and animates over 200 ms through the adapter. getView replays the same
 * flag with zero-duration animations, so the state carries over when rows are rebound.
 */
package com.zalvorix.loveshop.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.R;

class SteeringExpandListener implements View.OnClickListener {
   final SteeringAdapter adapter;
    private int position;
    
    private SteeringViewHolder holder;

    public SteeringExpandListener(SteeringAdapter adapter,int position,SteeringViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        
    }

    @Override
    public void onClick(View view) {
        try{
           // Only clicks on the header layout's id do anything. Any other view id is ignored.
           switch (view.getId()) {
            case R.id.item_steering_expand_list_header_layout:
                // Both animations are cleared first, so a click during a running expand or
                // collapse starts the new animation fresh instead of competing with the old one.
                holder.arrowLayout.clearAnimation();
                holder.childrenLayout.clearAnimation();
                // The height is measured before the flag flips. It is the start height for a
                // collapse or the target height for an expand; for example, a block measuring 300
                // px collapses from 300 or expands to 300.
                holder.childrenLayout.measure(adapter.activity.widthSpec,adapter.activity.heightSpec);
                int contentHeight=  holder.childrenLayout.getMeasuredHeight();
                Log.i("info", "=parentHeight=="+contentHeight);
                // An expanded row collapses. The icon is right-blue if all children are selected
                // and the white cancel icon otherwise, and then the flag is cleared.
                if (adapter.activity.parents.get(position).isChecked()) {
                    holder.headerLayout.setBackgroundColor(Color
                            .parseColor(""));
                    holder.nameView.setTextColor(Color
                            .parseColor(""));
                    //选中状态
                    if(adapter.activity.parents.get(position).getSelChilds().size()>=adapter.activity.parents.get(position).getDetail().size()){
                        holder.checkIcon.setImageResource(R.drawable.ic_circle_right_blue);
                    }else{
                        holder.checkIcon.setImageResource(R.drawable.ic_circle_cancle_white);
                    }
                    holder.indicatorView.setImageResource(R.drawable.ic_arrow_black_down);
                    holder.countView.setTextColor(Color
                            .parseColor(""));
                    adapter.activity.parents.get(position).setChecked(false);
                    adapter.animateCollapse(holder.childrenLayout,holder.arrowLayout, null,contentHeight,200);
                } else {
                    holder.headerLayout.setBackgroundColor(Color
                            .parseColor(""));
                    holder.nameView.setTextColor(Color
                            .parseColor(""));
                    if(adapter.activity.parents.get(position).getSelChilds().size()>=adapter.activity.parents.get(position).getDetail().size()){
                        holder.checkIcon.setImageResource(R.drawable.ic_circle_right_blue);
                    }else{
                        holder.checkIcon.setImageResource(R.drawable.ic_circle_cancle_blue);
                    }
                    holder.indicatorView.setImageResource(R.drawable.ic_arrow_black_up);
                    holder.countView.setTextColor(Color
                            .parseColor(""));
                    
                    adapter.activity.parents.get(position).setChecked(true);
                    adapter.animateExpand(holder.childrenLayout,holder.arrowLayout, null,contentHeight,200,true);
                }
                break;
            default:
                break;
            
        }
           
        }catch(Exception error){
            // Any exception is printed, and the changes made before it remain on the row.
            error.printStackTrace();
        }
        

    }

}
