/*
 * Toggles select-all for one parent row, pushes the result to every child's isChecked flag and to
 * the parent's selected list, then has the adapter redraw the list.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

import com.zalvorix.loveshop.model.SteeringChild;

import java.util.List;

/**
 * 选择全部监听事件
 */
class SelectAllClickListener implements View.OnClickListener
{
    final SteeringAdapter2 adapter;

    private final int position;

    SelectAllClickListener(SteeringAdapter2 adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View view)
    {
        // Flips selAll first, because the loop below reads the new value.
        if (adapter.activity.parents.get(position).isSelAll())
        {
            adapter.activity.parents.get(position).setSelAll(false);
        }
        else
        {
            adapter.activity.parents.get(position).setSelAll(true);
        }
        
        List<SteeringChild> children = adapter.activity.parents.get(position).getDetail();
        if (children != null)
        {
            for (SteeringChild child : children)
            {
                // Selecting marks the child "1" and adds it only once, since the contains check
                // keeps duplicates out; deselecting empties the whole selected list and marks the
                // child "0".
                if (adapter.activity.parents.get(position).isSelAll())
                {
                    child.setIsChecked("1");
                    if (!adapter.activity.parents.get(position).getSelChilds().contains(child))
                    {
                        adapter.activity.parents.get(position).getSelChilds().add(child);
                    }
                }
                else
                {
                    adapter.activity.parents.get(position).getSelChilds().clear();
                    child.setIsChecked("0");
                }
            }
        }
        // getView rebuilds the selected list from the "1" flags, so the redrawn rows match the
        // flags set here.
        adapter.notifyDataSetChanged();
    }

}
