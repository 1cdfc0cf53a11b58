package com.zalvorix.loveshop.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SteeringChild;

class SteeringChildClickListener implements View.OnClickListener {
   final SteeringAdapter adapter;
    private final SteeringChild sc;
    private final ImageView childSelectView;
    private final int mPosiiton;
    private final ImageView select;
    private final TextView countView;
    SteeringChildClickListener(SteeringAdapter build,SteeringChild sc,ImageView childSelectView,int position,ImageView select,TextView countView){
       super();
       adapter = build;
       this.sc = sc;
       this.childSelectView = childSelectView;
       mPosiiton = position;
       this.select = select;
       this.countView = countView;
    }
    
    @Override
    public void onClick(View view) {
        
        if("1".equals(sc.getIsChecked())){
            childSelectView.setImageResource(R.drawable.ic_circle_cancle_blue);
            sc.setIsChecked("0");
            adapter.activity.parents.get(mPosiiton).getSelChilds().remove(sc);
        }else{
            childSelectView.setImageResource(R.drawable.ic_circle_right_blue);
            sc.setIsChecked("1");
            if(adapter.activity.parents.get(mPosiiton).getSelChilds().contains(sc)){
                
            }else{
                adapter.activity.parents.get(mPosiiton).getSelChilds().add(sc);
            }
        }

        Log.i("info", "mList.get(mPosiiton).getSelChilds().size=="+adapter.activity.parents.get(mPosiiton).getSelChilds().size());
        if(adapter.activity.parents.get(mPosiiton).getSelChilds().size()>=adapter.activity.parents.get(mPosiiton).getDetail().size()){//选中状态
            adapter.activity.parents.get(mPosiiton).setSelAll(true);

            select.setImageResource(R.drawable.ic_circle_right_blue);
        }else{
            adapter.activity.parents.get(mPosiiton).setSelAll(false);

            if(adapter.activity.parents.get(mPosiiton).isChecked()){
                select.setImageResource(R.drawable.ic_circle_cancle_blue);
            }else{
                select.setImageResource(R.drawable.ic_circle_cancle_white);
            }

        }

        countView.setText(String.format(""+adapter.activity.parents.get(mPosiiton).getDetail()
                .size(), adapter.activity.parents.get(mPosiiton).getSelChilds() != null
                && adapter.activity.parents.get(mPosiiton).getSelChilds().size() > 0 ?adapter.activity.parents.get(mPosiiton).getSelChilds()
                .size(): 0));
    }

}
