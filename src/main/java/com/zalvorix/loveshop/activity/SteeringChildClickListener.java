/*
 * Toggles one child's selection in a steering row. It flips the child's isChecked between "1" and
 * "0" and updates its icon and the parent's selChilds. It then refreshes the parent's selAll flag,
 * the select-all icon and the count text in place, without asking the adapter to rebind. The views
 * and position it uses are the ones captured by the bind that created it.
 */
package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SteeringChild;

class SteeringChildClickListener implements View.OnClickListener {
   final SteeringAdapter adapter;
    private final SteeringChild child;
    private final ImageView childSelectView;
    private final int position;
    private final ImageView selectAllIcon;
    private final TextView countView;
    SteeringChildClickListener(SteeringAdapter adapter,SteeringChild child,ImageView childSelectView,int position,ImageView selectAllIcon,TextView countView){
       super();
       this.adapter = adapter;
       this.child = child;
       this.childSelectView = childSelectView;
       this.position = position;
       this.selectAllIcon = selectAllIcon;
       this.countView = countView;
    }
    
    @Override
    public void onClick(View view) {
        
        // Unchecking removes the child from selChilds. Checking adds it only when it is absent, so
        // selChilds holds no duplicates and its size can be compared with the detail size.
        if("1".equals(child.getIsChecked())){
            childSelectView.setImageResource(R.drawable.ic_circle_cancle_blue);
            child.setIsChecked("0");
            adapter.activity.parents.get(position).getSelChilds().remove(child);
        }else{
            childSelectView.setImageResource(R.drawable.ic_circle_right_blue);
            child.setIsChecked("1");
            if(adapter.activity.parents.get(position).getSelChilds().contains(child)){
                
            }else{
                adapter.activity.parents.get(position).getSelChilds().add(child);
            }
        }

        Log.i("info", "mList.get(mPosiiton).getSelChilds().size=="+adapter.activity.parents.get(position).getSelChilds().size());
        // selAll becomes true once selChilds is at least as large as the detail list. For example,
        // 3 of 3 selected sets it and shows right-blue, while 2 of 3 clears it.
        if(adapter.activity.parents.get(position).getSelChilds().size()>=adapter.activity.parents.get(position).getDetail().size()){//选中状态
            adapter.activity.parents.get(position).setSelAll(true);

            selectAllIcon.setImageResource(R.drawable.ic_circle_right_blue);
        }else{
            adapter.activity.parents.get(position).setSelAll(false);

            // When not all children are selected, the icon follows the expanded flag, as in the
            // adapter: blue when expanded and white when collapsed.
            if(adapter.activity.parents.get(position).isChecked()){
                selectAllIcon.setImageResource(R.drawable.ic_circle_cancle_blue);
            }else{
                selectAllIcon.setImageResource(R.drawable.ic_circle_cancle_white);
            }

        }

        // As in the adapter, the format string is the total child count, so the count text shows
        // the total whatever the selection is.
        countView.setText(String.format(""+adapter.activity.parents.get(position).getDetail()
                .size(), adapter.activity.parents.get(position).getSelChilds() != null
                && adapter.activity.parents.get(position).getSelChilds().size() > 0 ?adapter.activity.parents.get(position).getSelChilds()
                .size(): 0));
    }

}
