/*
 * Subclassing TypeToken records List<Menu> as its type, so Gson can parse a JSON array of menu
 * entries.
 */
package com.zalvorix.loveshop.fragment;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Menu;

import java.util.List;

class MenuListToken extends TypeToken<List<Menu>> {
    final MainFragment fragment;

    MenuListToken(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }
}
