/*
 * Backs a list of steering parents, each row being a collapsible header with a check icon, a count
 * and a container of child rows. getView reads the activity's shared parents list, rebuilds each
 * parent's selected-children list from the children's "1"/"0" flags, inflates one view per child
 * and restores the expanded or collapsed height without animating. The listeners it creates for
 * expand, select-all and child toggle share the same parent objects and holder views. They change
 * flags that the next getView reads back, and the activity's supervisionFlag decides whether
 * selection is possible at all.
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

import java.util.List;

class SteeringAdapter2 extends BaseAdapter
{
    /**
     * Owner of the parents list, the measure specs and supervisionFlag that every row and listener
     * reads.
     */
    final SteeringCenterActivity activity;
    private Context context = null;

    private LayoutInflater inflater;

    public SteeringAdapter2(SteeringCenterActivity activity, Context ctx)
    {
        this.activity = activity;
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Collapse: builds a DropDownAnim on targetView with false and starts it on linearLayout for
     * duration ms. When arrow is given it also gets the put-to-pull rotation with the same
     * duration. getView passes 0 to set the state with no visible transition.
     */
    final void animateDropDown(View targetView, View linearLayout, View arrow, int targetHeight, int duration)
    {
        Animation anim1 = new DropDownAnim(targetView, targetHeight, false, 0);
        anim1.setDuration(duration);
        linearLayout.startAnimation(anim1);

        if (arrow != null)
        {
            Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.rotate_put2pull_anim);
            anim2.setDuration(duration);
            arrow.startAnimation(anim2);
        }
    }

    /**
     * Expand: works like animateDropDown but passes true to DropDownAnim and uses the pull-to-put
     * rotation. When boo is set, targetView also plays the blink animation at its resource's own
     * duration; the click listener asks for the blink and getView does not.
     */
    final void animateDropDownWithHighlight(View targetView, View linearLayout, View arrow, int targetHeight, int duration,
            boolean boo)
    {
        Animation anim1 = new DropDownAnim(targetView, targetHeight, true, 0);
        anim1.setDuration(duration);
        linearLayout.startAnimation(anim1);

        // Blink the expanded content
        if (boo)
        {
            Animation anim3 = AnimationUtils.loadAnimation(context, R.anim.blink_anim2);
            targetView.startAnimation(anim3);
        }

        if (arrow != null)
        {
            Animation anim2 = AnimationUtils.loadAnimation(context, R.anim.rotate_pull2put_anim2);
            anim2.setDuration(duration);
            arrow.startAnimation(anim2);
        }
    }

    @Override
    public int getCount()
    {
        // One row per parent, and getItemId is simply the position.
        return activity.parents.size();
    }

    @Override
    public Object getItem(int position)
    {
        return activity.parents.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        final SteeringViewHolder2 vh;
        try
        {
            // A recycled row keeps its holder in the tag, so the findViewById lookups run once per
            // inflated view.
            if (view != null)
            {
                vh = (SteeringViewHolder2) view.getTag();
            }
            else
            {
                view = inflater.inflate(R.layout.steering_center_old_list_item, parent, false);
                vh = new SteeringViewHolder2(this);
                vh.arrowIcon = ((ImageView) view.findViewById(R.id.arrow_icon));
                vh.nameText = ((TextView) view.findViewById(R.id.name_text));
                vh.countText = ((TextView) view.findViewById(R.id.count_text));
                vh.headerLayout = ((LinearLayout) view.findViewById(R.id.steering_center_old_list_item_header));
                vh.selectAllLayout = ((LinearLayout) view.findViewById(R.id.select_all_layout));
                vh.childContainer = ((LinearLayout) view.findViewById(R.id.steering_center_old_list_item_container_1));
                vh.bottomLayout = ((LinearLayout) view.findViewById(R.id.bottom_layout));
                vh.checkIcon = ((ImageView) view.findViewById(R.id.check_icon));
                view.setTag(vh);
            }
            // Both the child views and the selected list are rebuilt from scratch on each bind, so
            // nothing from the row's previous parent or an earlier bind remains.
            vh.childContainer.removeAllViews();
            activity.parents.get(position).getSelChilds().clear();
            Log.i("info",
                    "mList.get(mPosiiton).getDetail()==>" + (activity.parents.get(position).getDetail() == null));
            if (activity.parents.get(position).getDetail() != null)
            {
                Log.i("info", "=childs==" + activity.parents.get(position).getDetail().size());
                // Child Area

                List<SteeringChild> children = activity.parents.get(position).getDetail();
                for (int i = 0; i < children.size(); i++)
                {
                    final SteeringChild child = children.get(i);
                    // A child flagged "0" sets the parent icon to an outline here, and a child
                    // with any other flag joins the selected list; the parent icon is set again
                    // after the loop.
                    if ("0".equals(child.getIsChecked()))
                    {
                        if (activity.parents.get(position).isChecked())
                        {
                            Log.i("info", "circle_cancle_blue===");
                            vh.checkIcon.setImageResource(R.drawable.circle_cancle_blue);
                        }
                        else
                        {
                            Log.i("info", "circle_cancle_white===");
                            vh.checkIcon.setImageResource(R.drawable.circle_cancle_white);
                        }
                    }
                    else
                    {
                        activity.parents.get(position).getSelChilds().add(child);
                    }

                    // Each child gets a fresh view whose icon is filled for "1" and a blue outline
                    // otherwise.
                    View childView = LayoutInflater.from(context).inflate(R.layout.steering_center_old_list_child, vh.childContainer,
                            false);
                    final ImageView checkIcon = (ImageView) childView.findViewById(R.id.child_check_icon);
                    LinearLayout checkLayout = (LinearLayout) childView.findViewById(R.id.check_layout);
                    TextView childNameText = (TextView) childView.findViewById(R.id.child_name_text);
                    childNameText.setText(child.getName());
                    if (("1").equals(child.getIsChecked()))
                    {
                        checkIcon.setImageResource(R.drawable.circle_checked_blue);
                    }
                    else
                    {
                        checkIcon.setImageResource(R.drawable.circle_cancle_blue);
                    }
                    // supervisionFlag 0 makes the child clickable and 1 removes the listener; any
                    // other value leaves the fresh view without a listener.
                    if (activity.supervisionFlag == 0)
                    {
                        checkLayout.setOnClickListener(new SteeringChildClickListener2(this, child, checkIcon, position, vh.checkIcon,
                                vh.countText));

                    }
                    else if (activity.supervisionFlag == 1)
                    {
                        checkLayout.setOnClickListener(null);

                    }
                    vh.childContainer.addView(childView);

                }
                Log.i("info", activity.parents.get(position).getSelChilds().size() + " ===getSelChilds().size()");
                vh.childContainer.setTag(position);
            }
            // All selected means the selected count is at least the child count, e.g. 4 of 4.
            // Otherwise the outline colour follows the expanded flag: blue when expanded, white
            // when collapsed. A parent with no child list always gets an outline.
            if (activity.parents.get(position).getDetail() != null && activity.parents.get(position).getSelChilds().size() >= activity.parents.get(position).getDetail().size())
            {
                vh.checkIcon.setImageResource(R.drawable.circle_checked_blue);
            }
            else
            {
                if (activity.parents.get(position).isChecked())
                {
                    vh.checkIcon.setImageResource(R.drawable.circle_cancle_blue);
                }
                else
                {
                    vh.checkIcon.setImageResource(R.drawable.circle_cancle_white);
                }
            }
            final ImageView checkIcon = vh.checkIcon;

            // Selection controls appear only when supervisionFlag is 0; otherwise the icon is
            // hidden and select-all taps are disabled.
            if (activity.supervisionFlag == 0)
            {
                checkIcon.setVisibility(View.VISIBLE);
                vh.selectAllLayout.setOnClickListener(new SelectAllClickListener(this, position));
            }
            else
            {
                checkIcon.setVisibility(View.GONE);
                vh.selectAllLayout.setOnClickListener(null);
            }
            vh.nameText.setText(activity.parents.get(position).getName());
            // The count text uses String.format with the child count (0 when there is no list) as
            // the format string and the selected count as its argument.
            vh.countText.setText(String.format((activity.parents.get(position).getDetail() != null ? activity.parents.get(position).getDetail().size() : 0) + "",
                    (activity.parents.get(position).getDetail() != null && activity.parents.get(position).getDetail().size() > 0) ? activity.parents
                            .get(position).getSelChilds().size() : 0));
            // A fresh ExpandClickListener on each bind keeps its position and holder matched to
            // the row's current parent.
            vh.headerLayout.setOnClickListener(new ExpandClickListener(this, position, vh));
            // Restores the expanded or collapsed state from isChecked with duration 0, so a
            // recycled row takes on its new parent's state without animating; the container is
            // measured first to get its full height.
            if (activity.parents.get(position).isChecked())
            {// 选中
                Log.i("info", "true");
                vh.headerLayout.setBackgroundColor(Color.parseColor(""));
                vh.nameText.setTextColor(Color.parseColor(""));
                vh.arrowIcon.setImageResource(R.drawable.arrow_up_blue_gray);
                vh.countText.setTextColor(Color.parseColor(""));
                vh.childContainer.measure(activity.widthSpec, activity.heightSpec);
                animateDropDownWithHighlight(vh.childContainer, vh.bottomLayout, null, vh.childContainer.getMeasuredHeight(), 0, false);
            }
            else
            {// 未选中
                Log.i("info", "false");
                vh.headerLayout.setBackgroundColor(Color.parseColor(""));
                vh.nameText.setTextColor(Color.parseColor(""));
                vh.arrowIcon.setImageResource(R.drawable.arrow_down_gray);
                vh.countText.setTextColor(Color.parseColor(""));
                vh.childContainer.measure(activity.widthSpec, activity.heightSpec);
                animateDropDown(vh.childContainer, vh.bottomLayout, null, vh.childContainer.getMeasuredHeight(), 0);

            }

        }
        catch (Exception ex)
        {
            // Exceptions are printed and the view is still returned, possibly only partly bound.
            ex.printStackTrace();
        }

        return view;
    }

}
