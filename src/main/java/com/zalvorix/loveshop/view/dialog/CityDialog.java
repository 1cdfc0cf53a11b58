package com.zalvorix.loveshop.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.view.picker.ArrayWheelView;
import com.zalvorix.loveshop.view.picker.OnWheelChangedListener;
import com.zalvorix.loveshop.view.picker.WheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Province, city and county wheels over the list in res/raw/cities ("province city county..."
 * per line). It opens at the names it is given (a name matches an item it begins); "确定" stores
 * the picked names in the mCurrent* fields, tells the listener and closes.
 */
public class CityDialog extends Dialog implements OnWheelChangedListener, View.OnClickListener {

	private static Map<String, Map<String, String[]>> regions;
	private PriorityListener priorityListener;
	private SelectCityDialogListener selectListener;
	private final int screenW;
	private final ArrayWheelView provinceView, cityView, countyView;
	public String mCurrentProviceName, mCurrentCityName, mCurrentZipCode;

	public CityDialog(Context context, PriorityListener listener, int screenW, int screenH, String title,
			String province, String city, String county) {
		this(context, screenW, title, province, city, county);
		priorityListener = listener;
	}

	public CityDialog(Context context, SelectCityDialogListener listener, int screenW, int screenH, String title,
			String province, String city, String county) {
		this(context, screenW, title, province, city, county);
		selectListener = listener;
	}

	private CityDialog(Context context, int screenW, String title, String province, String city, String county) {
		super(context);
		this.screenW = screenW;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_city);
		((TextView) findViewById(R.id.city_title)).setText(title);
		provinceView = (ArrayWheelView) findViewById(R.id.city_province);
		cityView = (ArrayWheelView) findViewById(R.id.city_city);
		countyView = (ArrayWheelView) findViewById(R.id.city_county);
		findViewById(R.id.city_ok).setOnClickListener(this);
		findViewById(R.id.city_cancel).setOnClickListener(this);
		select(provinceView, regions(context).keySet().toArray(new String[0]), province);
		select(cityView, cities(), city);
		select(countyView, counties(), county);
		provinceView.addChangingListener(this);
		cityView.addChangingListener(this);
	}

	private static synchronized Map<String, Map<String, String[]>> regions(Context context) {
		if (regions == null) {
			regions = new LinkedHashMap<String, Map<String, String[]>>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getResources().openRawResource(R.raw.cities), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					String[] w = line.trim().split("\\s+");
					if (w.length < 2) {
						continue;
					}
					if (!regions.containsKey(w[0])) {
						regions.put(w[0], new LinkedHashMap<String, String[]>());
					}
					String[] counties = new String[w.length - 2];
					System.arraycopy(w, 2, counties, 0, counties.length);
					regions.get(w[0]).put(w[1], counties);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return regions;
	}

	/** Fills the wheel and selects the first item that begins with name (else the first). */
	private static void select(ArrayWheelView wheel, String[] items, String name) {
		wheel.setItems(items);
		int index = 0;
		for (int i = items.length - 1; i >= 0; i--) {
			if (name != null && !name.isEmpty() && items[i].startsWith(name)) {
				index = i;
			}
		}
		wheel.setCurrentItem(index);
	}

	private String[] cities() {
		return regions.get(provinceView.getCurrentText()).keySet().toArray(new String[0]);
	}

	private String[] counties() {
		return regions.get(provinceView.getCurrentText()).get(cityView.getCurrentText());
	}

	@Override
	public void onChanged(ArrayWheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceView) {
			select(cityView, cities(), null);
		}
		select(countyView, counties(), null);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	/** Shows the cancel button beside "确定" in the bottom bar. */
	public void setBomTwoView() {
		findViewById(R.id.city_cancel).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getWindow().setLayout(screenW * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.city_ok) {
			mCurrentProviceName = provinceView.getCurrentText();
			mCurrentCityName = cityView.getCurrentText();
			mCurrentZipCode = countyView.getCurrentText();
			if (priorityListener != null) {
				priorityListener.refreshPriorityUI(mCurrentProviceName, mCurrentCityName, mCurrentZipCode);
			}
			if (selectListener != null) {
				selectListener.onSelectedCity(mCurrentProviceName, mCurrentCityName, mCurrentZipCode);
			}
		}
		dismiss();
	}

	public interface PriorityListener {
		void refreshPriorityUI(String province, String city, String county);
	}
}
