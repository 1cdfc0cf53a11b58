/*
 * On a tap in the shop menu, copies the chosen Menu's fields onto MainMenuFragment. It then POSTs
 * a JSON body holding the stored user id and the menu id to the change-shop service. Any earlier
 * request still held in loadHandler is cancelled first, so only the latest tap's
 * ChangeShopCallback reports back. That callback later writes the copied fields to preferences.
 */
package com.zalvorix.loveshop.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zalvorix.loveshop.model.Menu;
import com.zalvorix.loveshop.util.HttpHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONStringer;

/** 菜单列表的点击事件 */
class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuFragment fragment;

    MainMenuItemClickListener(MainMenuFragment mainMenuFragment) {
        fragment = mainMenuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("info", "list.size()==>" + fragment.menuList.size() + ",position==>" + position);

        // 选中
        Menu menu = fragment.menuList.get(position - 1);
        fragment.pageNumber = menu.getId();
        fragment.pageSize = menu.getSuperior();
        fragment.totalCount = menu.getBrand();
        fragment.currentPage = menu.getMatype();
        fragment.downX = menu.getLongitude();
        fragment.downY = menu.getLatitude();

        Log.i("info", "name===>" + menu.getName());

        fragment.shopName = menu.getName();
        fragment.phone = menu.getProvince();
        fragment.shopId = menu.getCity();
        fragment.userId = menu.getCounty();
        fragment.province = menu.getContact();
        fragment.city = menu.getLeader();
        fragment.address = menu.getUsedeadline();
        fragment.county = menu.getAddress();

        RequestParams params = HttpHelper.createRequestParams();
        try {
            JSONStringer js = new JSONStringer();
            // For example, a stored user id "u1" and menu id 12 give {"userId":"u1","shopId":12}.
            // With no stored id, the user id is the empty string.
            String json = js.object().key("userId").value(fragment.preferences.getString("userId", "")).key("shopId")
                    .value(fragment.pageNumber).endObject().toString();
            Log.i("info", json);
            try {
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (fragment.loadHandler != null) {
            fragment.loadHandler.cancel();
        }
        fragment.loadHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
                "http://service.example/app/api/userService/changeShop", params, new ChangeShopCallback(this));
    }
}
