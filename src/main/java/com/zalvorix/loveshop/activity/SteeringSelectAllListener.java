package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.model.SteeringChild;

class SteeringSelectAllListener implements View.OnClickListener {
   final SteeringAdapter adapter;
    private final int mPosiiton;
    SteeringSelectAllListener(SteeringAdapter build,int position){
    super();
    adapter = build;
    mPosiiton = position;
    }
    
    @Override
    public void onClick(View view) {
        if(adapter.activity.parents.get(mPosiiton).isSelAll()){
            adapter.activity.parents.get(mPosiiton).setSelAll(false);
        }else{
            adapter.activity.parents.get(mPosiiton).setSelAll(true);
        }
        if(adapter.activity.parents.get(mPosiiton).getDetail() != null){
            for (SteeringChild sc : adapter.activity.parents.get(mPosiiton).getDetail()) {

                if(adapter.activity.parents.get(mPosiiton).isSelAll()){//增加
                    
                    sc.setIsChecked("1");
                    if(adapter.activity.parents.get(mPosiiton).getSelChilds().contains(sc)){
                        
                    }else{
                        adapter.activity.parents.get(mPosiiton).getSelChilds().add(sc);
                    }
                   
                }else{
                    
                    adapter.activity.parents.get(mPosiiton).getSelChilds().clear();
                    sc.setIsChecked("0");
                }  
                

            }
            
        }
        adapter.notifyDataSetChanged();
    }

}
