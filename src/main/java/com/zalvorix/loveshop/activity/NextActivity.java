/*
 * Hosts the inherited Unity player view inside a layout and lets it step through a list of shop
 * and apartment pairs. onCreate reads the starting IDs, the position and a serialized UnityItem
 * list from the Intent, then posts UnitySetIdRunnable. UnityLeft and UnityRight move position
 * within the list and send a "Restart" message to the ScenceManager object with
 * "shopId,apartmentId". The back key and UnityExit both go through pauseUnity, which posts
 * QuitRunnable to the UI thread.
 */
package com.zalvorix.loveshop.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.UnityItem;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Unity界面
 * 
 */
public class NextActivity extends UnityPlayerActivity {
	private LinearLayout container;
	private int retainedCount = 0;

	/**
	 * getStringExtra returns null for a missing extra, so this field and shopId can become null
	 * even though they start as "".
	 */
	String apartmentId = "";
	private String lastShopId = "";
	String shopId = "";
	
	/**
	 * The list being navigated. position indexes into it, and it is refilled from the Intent's
	 * "list" extra in onCreate.
	 */
	ArrayList<UnityItem> items = new ArrayList<UnityItem>();
	int position = 0;

	/** 暂停unity */
	private void pauseUnity() {
		Log.i("info", "==makePauseUnity==");
		runOnUiThread(new QuitRunnable(this));
	}

	/**
	 * 返回
	 */
	public void UnityExit(String par) {
		pauseUnity();
	}

	/**
	 * Moves back one entry only when position is above 0, so at the first entry nothing is sent.
	 * Moving from 2 to 1 sends the shop and apartment IDs of item 1 as "shopId,apartmentId".
	 */
	public void UnityLeft(String par) {
		Log.i("info", "UnityLeft==>");
		if(position>0){
			position--;
			Log.i("info", "UnityLeft==>"+items.get(position).getShopId()+","+items.get(position).getApartmentId());
			UnityPlayer.UnitySendMessage("ScenceManager", "Restart", items.get(position).getShopId()+","+items.get(position).getApartmentId());
			
			Log.i("info", "UnityLeft==>"+position);
		}
		
	}

	/**
	 * Moves forward only while position is below size minus 1. With 3 items it stops at 2, and
	 * with an empty list the bound is -1, so nothing is sent.
	 */
	public void UnityRight(String par) {
		Log.i("info", "UnityRight==>");
		if(position<items.size()-1){
			position++;
			Log.i("info", "UnityRight==>"+items.get(position).getShopId()+","+items.get(position).getApartmentId());
			UnityPlayer.UnitySendMessage("ScenceManager", "Restart", items.get(position).getShopId()+","+items.get(position).getApartmentId());
			
			Log.i("info", "UnityRight==>"+position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next);

		container = (LinearLayout) findViewById(R.id.unity_container);

		// The player view must be in the layout before it can take focus.
		container.addView(unityPlayer);

		unityPlayer.requestFocus();

		
		
		if (getIntent() != null) {
			apartmentId = getIntent().getStringExtra("apartID");
			shopId = getIntent().getStringExtra("shopId");
			position = getIntent().getIntExtra("position", 0);
			
			items.clear();
			if (getIntent().getSerializableExtra("list") != null) {
				items.addAll((Collection<UnityItem>) getIntent().getSerializableExtra("list"));
			}
		}

		Log.i("info", "apartID==>" + apartmentId + ",shopId==>" + shopId);
		// Posted after the Intent fields are read, so the runnable sees the passed IDs.
		runOnUiThread(new UnitySetIdRunnable(this));
	}

	/**
	 * The back key is consumed and goes to pauseUnity, and every other key goes to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("info", "==onKeyDown==");
			pauseUnity();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
}
