/*
 * Lists menu entries by name. The constructor also opens the default shared preferences and one
 * editor on them, kept in public fields; bindItem does not touch these fields.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.Menu;

import java.util.List;

public class MenuSettingAdapter extends GenericListAdapter<Menu> {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public MenuSettingAdapter(Context c, List<Menu> menus) {
        super(c, menus, R.layout.layout_menu_setting);
        preferences = PreferenceManager.getDefaultSharedPreferences(c);
        editor = preferences.edit();
    }

    @Override
    public void bindItem(ViewHolder holder, Menu item) {
        // The name goes into the view with id league_item_name, which this row layout also uses.
        TextView tv = (TextView) holder.findView(R.id.league_item_name);
        tv.setText(item.getName());
    }

}
