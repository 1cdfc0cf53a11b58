/*
 * Toggles one child's "1"/"0" flag from its own check view and keeps the parent's selected list
 * and selAll flag in step with it. It repaints the child icon, the parent's check icon and the
 * count text that getView handed over, without a full adapter refresh.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.SteeringChild;

/**
 * Toggles the checked state of a child item and updates the parent's select-all icon and count.
 */
class SteeringChildClickListener2 implements View.OnClickListener
{
    final SteeringAdapter2 adapter;

    /**
     * Views captured from the bound row so they update in place; parentCheckIcon and countText
     * belong to the parent header.
     */
    private final ImageView checkIcon;

    private final int position;

    private final ImageView parentCheckIcon;

    private final TextView countText;

    private final SteeringChild child;

    SteeringChildClickListener2(SteeringAdapter2 adapter, SteeringChild steeringChild, ImageView childIcon, int pos, ImageView parentIcon,
            TextView countText)
    {
        this.adapter = adapter;
        this.child = steeringChild;
        this.checkIcon = childIcon;
        this.position = pos;
        this.parentCheckIcon = parentIcon;
        this.countText = countText;
    }

    @Override
    public void onClick(View view)
    {
        // Unchecking removes the child, and checking adds it only if it is absent, so the list
        // never holds it twice.
        if (("1").equals(child.getIsChecked()))
        {
            checkIcon.setImageResource(R.drawable.circle_cancle_blue);
            child.setIsChecked("0");
            adapter.activity.parents.get(position).getSelChilds().remove(child);

        }
        else
        {
            checkIcon.setImageResource(R.drawable.circle_checked_blue);
            child.setIsChecked("1");
            if (!adapter.activity.parents.get(position).getSelChilds().contains(child))
            {
                adapter.activity.parents.get(position).getSelChilds().add(child);

            }
        }
        // A selected count that reaches the child count sets selAll, e.g. checking the third of 3
        // children gives 3 >= 3. Below that, the outline is blue while the parent is expanded and
        // white while it is collapsed.
        if (adapter.activity.parents.get(position).getSelChilds().size() >= adapter.activity.parents.get(position)
                .getDetail().size())
        {
            adapter.activity.parents.get(position).setSelAll(true);
            parentCheckIcon.setImageResource(R.drawable.circle_checked_blue);
        }
        else
        {
            adapter.activity.parents.get(position).setSelAll(false);
            if (adapter.activity.parents.get(position).isChecked())
            {
                parentCheckIcon.setImageResource(R.drawable.circle_cancle_blue);
            }
            else
            {
                parentCheckIcon.setImageResource(R.drawable.circle_cancle_white);
            }
        }
        // Formatted the same way as in getView: the child count is the format string and the
        // selected count is the argument.
        countText.setText(String.format(
                adapter.activity.parents.get(position).getDetail().size() + "",
                adapter.activity.parents.get(position).getSelChilds() != null && adapter.activity.parents.get(position).getSelChilds().size() > 0 ? adapter.activity.parents.get(position).getSelChilds().size()
                        : 0));
    }

}
