/*
 * Toggles every child of one steering parent at once. It flips the parent's selAll flag, sets each
 * child's isChecked to match, and updates selChilds. It then asks the adapter to rebind, so icons
 * and counts are redrawn from the new flags.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.model.SteeringChild;

class SteeringSelectAllListener implements View.OnClickListener {
   final SteeringAdapter adapter;
    private final int position;
    SteeringSelectAllListener(SteeringAdapter adapter,int position){
    super();
    this.adapter = adapter;
    this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        if(adapter.activity.parents.get(position).isSelAll()){
            adapter.activity.parents.get(position).setSelAll(false);
        }else{
            adapter.activity.parents.get(position).setSelAll(true);
        }
        if(adapter.activity.parents.get(position).getDetail() != null){
            for (SteeringChild child : adapter.activity.parents.get(position).getDetail()) {

                // Selecting adds each child once and skips any already present. Clearing empties
                // selChilds on every pass and marks each child "0".
                if(adapter.activity.parents.get(position).isSelAll()){//增加
                    
                    child.setIsChecked("1");
                    if(adapter.activity.parents.get(position).getSelChilds().contains(child)){
                        
                    }else{
                        adapter.activity.parents.get(position).getSelChilds().add(child);
                    }
                   
                }else{
                    
                    adapter.activity.parents.get(position).getSelChilds().clear();
                    child.setIsChecked("0");
                }  
                

            }
            
        }
        // The rebind makes getView rebuild selChilds from the isChecked flags, so the flags decide
        // the final selection.
        adapter.notifyDataSetChanged();
    }

}
