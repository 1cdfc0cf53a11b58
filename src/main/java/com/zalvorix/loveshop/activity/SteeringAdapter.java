/*
 * Builds the rows of the everyday steering list from the activity's parents. Each row is a parent
 * header with a select-all icon, plus an expandable block with one inflated view per child in the
 * parent's detail list. Every bind rebuilds the child views and the parent's selChilds from each
 * child's isChecked flag. It then wires listeners for child toggles, select-all and header expand
 * or collapse, and these listeners change the same parent and child objects. dayworkFlag 0 makes
 * rows editable and 1 makes them read-only. The parent's isChecked flag holds the expanded state,
 * which getView replays with zero-duration animations.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SteeringChild;
import com.zalvorix.loveshop.view.animation.DropDownAnim;

class SteeringAdapter extends BaseAdapter {
   /**
    * The owning activity. parents, dayworkFlag and the width and height measure specs are read
    * from it on every bind and by every listener.
    */
   final EverydaySteeringActivity activity;
    private Context context;
    private LayoutInflater inflater;

    public SteeringAdapter(EverydaySteeringActivity activity,Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

      /**
       * Builds a collapsing DropDownAnim for view from initialHeight but starts it on icon.
       * Callers pass childrenLayout as view and arrowLayout as icon. target, when not null, gets
       * the up-rotation animation with the same duration. getView passes duration 0 to set the
       * state at once, and the header listener passes 200.
       */
      final void animateCollapse(final View view,final View icon, final View target, int initialHeight, int duration) {
         final Animation dropDown = new DropDownAnim(view, initialHeight, false, 0);
         dropDown.setDuration(duration);
         icon.startAnimation(dropDown);
         if(target !=null){
             Animation animation = AnimationUtils.loadAnimation(context,R.anim.arrrow_rotation_up);
             animation.setDuration(duration);
             target.startAnimation(animation);
         }

     }

     /**
      * Builds an expanding DropDownAnim for view up to targetHeight and starts it on icon. When
      * down is true, view also plays the list drop-down animation. target, when not null, gets the
      * down-rotation animation with the same duration.
      */
     final void animateExpand(final View view, View icon, final View target, int targetHeight, int duration, boolean down) {
         final Animation dropDown = new DropDownAnim(view, targetHeight, true, 0);
         dropDown.setDuration(duration);
         icon.startAnimation(dropDown);
         if(down){
             Animation animation = AnimationUtils.loadAnimation(context,R.anim.listview_anim_control_down);
             view.startAnimation(animation);
         }
         if(target !=null){
             Animation animation = AnimationUtils.loadAnimation(context,R.anim.arrrow_rotation_down);
             animation.setDuration(duration);
             target.startAnimation(animation);
         }
     }
    
    /**
     * Rows map one to one onto activity.parents, and getItemId returns the position, so ids follow
     * the list order rather than the data.
     */
    @Override
    public int getCount() {
        return activity.parents.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.parents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        // Any exception while binding is printed, and convertView is returned in whatever state it
        // reached.
        try{
            SteeringViewHolder holder = null;
            // A recycled row reuses the holder stored in its tag. A new row is inflated and its
            // subviews are looked up once and cached in a new holder.
            if (convertView != null) {
                holder = (SteeringViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_steering_expand_list, parent, false);
                holder = new SteeringViewHolder(this);

                holder.indicatorView = (ImageView) convertView.findViewById(R.id.item_steering_expand_list_header_indicator);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_steering_expand_list_name);
                holder.countView = (TextView) convertView.findViewById(R.id.item_steering_expand_list_count);
                holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.item_steering_expand_list_header_layout);
                holder.selectAllLayout = (LinearLayout) convertView.findViewById(R.id.item_steering_expand_list_select_all_layout);
                holder.childrenLayout = ((LinearLayout) convertView.findViewById(R.id.item_steering_expand_list_content));
                holder.arrowLayout = ((LinearLayout) convertView.findViewById(R.id.item_steering_expand_list_arrow));
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.item_steering_expand_list_select_all);
                convertView.setTag(holder);
            }

            // Child views and selChilds are rebuilt from nothing on each bind. A recycled row
            // therefore never keeps another parent's children, and selChilds always matches the
            // current isChecked flags.
            holder.childrenLayout.removeAllViews();
            activity.parents.get(position).getSelChilds().clear();
            if(activity.parents.get(position).getDetail() != null){//二级分类有数据
                Log.i("info", "=childs=="+activity.parents.get(position).getDetail().size());
                final ImageView select = holder.checkIcon;
                for (int i = 0; i < activity.parents.get(position).getDetail().size(); i++) {
                    final SteeringChild child = activity.parents.get(position).getDetail().get(i);
                    // A child with isChecked "0" sets the select-all icon to the unselected look:
                    // blue when the parent is expanded and white when it is collapsed. Any other
                    // value adds the child to selChilds. The icon is set again after the loop.
                    if("0".equals(child.getIsChecked())){
                        if(activity.parents.get(position).isChecked()){
                            Log.i("info", "circle_cancle_blue===");
                            select.setImageResource(R.drawable.ic_circle_cancle_blue);
                        }else{
                            Log.i("info", "circle_cancle_white===");
                            select.setImageResource(R.drawable.ic_circle_cancle_white);
                        }

                    }else{
                        activity.parents.get(position).getSelChilds().add(child);
                    }

                    // Each child gets its own freshly inflated view. Its check icon is right-blue
                    // for "1" and cancel-blue for anything else.
                    LinearLayout childLayout = (LinearLayout) LayoutInflater
                            .from(context).inflate(R.layout.item_steering_expand_list_child,holder.childrenLayout,false);
                    final ImageView childSelectView = (ImageView) childLayout
                            .findViewById(R.id.item_steering_expand_list_child_select_all);
                    LinearLayout childClickLayout = (LinearLayout) childLayout
                            .findViewById(R.id.item_steering_expand_list_child_select_all_layout);
                    final TextView countView = holder.countView;
                    ((TextView) childLayout
                            .findViewById(R.id.item_steering_expand_list_child_name)).setText(child.getName());

                    if("1".equals(child.getIsChecked())){
                        childSelectView.setImageResource(R.drawable.ic_circle_right_blue);
                    }else{
                        childSelectView.setImageResource(R.drawable.ic_circle_cancle_blue);
                    }

                    // Only dayworkFlag 0 attaches a toggle listener. The listener captures this
                    // child, its icon, the row position, the select-all icon and the count view.
                    // Mode 1 clears the listener, so the children cannot be changed.
                    if (activity.dayworkFlag == 0) {
                       childClickLayout
                            .setOnClickListener(new SteeringChildClickListener(this,child,childSelectView,position,select,countView));
                    } else if (activity.dayworkFlag == 1) {
                        childClickLayout.setOnClickListener(null);
                    }

                    holder.childrenLayout.addView(childLayout);
                }

                holder.childrenLayout.setTag(position);
            }


            //设置一级分类选中状态
            if(activity.parents.get(position).getDetail() != null && activity.parents.get(position).getSelChilds().size()>=activity.parents.get(position).getDetail().size()){
                holder.checkIcon.setImageResource(R.drawable.ic_circle_right_blue);
            }else{
                // When not every child is selected, or there is no detail list, the icon follows
                // the expanded flag: cancel-blue when expanded and cancel-white when collapsed.
                if(activity.parents.get(position).isChecked()){
                    holder.checkIcon.setImageResource(R.drawable.ic_circle_cancle_blue);
                }else{
                    holder.checkIcon.setImageResource(R.drawable.ic_circle_cancle_white);
                }

            }
            final ImageView select = holder.checkIcon;
            // In mode 0 the select-all icon is visible and toggles the whole parent. Mode 1 hides
            // it and removes the listener.
            if (activity.dayworkFlag == 0) {
                select.setVisibility(View.VISIBLE);
                holder.selectAllLayout
                        .setOnClickListener(new SteeringSelectAllListener(this,position));
            } else if (activity.dayworkFlag == 1) {
                select.setVisibility(View.GONE);
                holder.selectAllLayout.setOnClickListener(null);
            }

            holder.nameView.setText(activity.parents.get(position).getName());
            // The format string is the total child count, or 0 for a null list, and the
            // selected-count argument has no placeholder, so the text is the total. For example, 5
            // children with 2 selected shows 5.
            holder.countView.setText(String.format("" + (activity.parents.get(position).getDetail() != null ? activity.parents.get(position).getDetail().size() : 0),
                    activity.parents.get(position).getDetail() != null&& activity.parents.get(position).getDetail().size() > 0 ?activity.parents.get(position).getSelChilds().size(): 0));


            // A new expand listener is set on every bind, so it always holds this row's position
            // and holder, even after recycling.
            holder.headerLayout.setOnClickListener(new SteeringExpandListener(this,position,holder));
            // The content block is measured with the activity's specs and then expanded to its
            // measured height, or collapsed from it, at duration 0. The stored expanded state
            // therefore shows immediately with no visible motion.
            if (activity.parents.get(position).isChecked()) {
                Log.i("info", "true");
                holder.headerLayout.setBackgroundColor(Color
                        .parseColor(""));
                holder.nameView.setTextColor(Color
                        .parseColor(""));
                holder.indicatorView.setImageResource(R.drawable.ic_arrow_black_up);
                holder.countView.setTextColor(Color
                        .parseColor(""));

                holder.childrenLayout.measure(activity.widthSpec,activity.heightSpec);
                animateExpand(holder.childrenLayout,holder.arrowLayout, null,holder.childrenLayout.getMeasuredHeight(), 0, false);
            } else {
                Log.i("info", "false");
                holder.headerLayout.setBackgroundColor(Color
                        .parseColor(""));
                holder.nameView.setTextColor(Color
                        .parseColor(""));
                holder.indicatorView.setImageResource(R.drawable.ic_arrow_black_down);
                holder.countView.setTextColor(Color
                        .parseColor(""));

                holder.childrenLayout.measure(activity.widthSpec,activity.heightSpec);
                animateCollapse(holder.childrenLayout,holder.arrowLayout, null,holder.childrenLayout.getMeasuredHeight(), 0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return convertView;
    }

}
