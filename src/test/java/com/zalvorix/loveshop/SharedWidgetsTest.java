package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.zalvorix.loveshop.view.dialog.CityDialog;
import com.zalvorix.loveshop.view.dialog.DateDialog;
import com.zalvorix.loveshop.view.dialog.DialogMenuItem;
import com.zalvorix.loveshop.view.dialog.NormalListDialog;
import com.zalvorix.loveshop.view.dialog.SelectCityDialogListener;
import com.zalvorix.loveshop.view.expand.ExpandTabView;
import com.zalvorix.loveshop.view.expand.PopFilterView;
import com.zalvorix.loveshop.view.picker.ArrayWheelView;
import com.zalvorix.loveshop.view.picker.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> got = new ArrayList<String>();

	@Test
	public void cityDialogReportsPickedNames() {
		CityDialog dialog = new CityDialog(activity, (CityDialog.PriorityListener) (p, c, d) -> got.addAll(Arrays.asList(p, c, d)), 480, 800,
				"请选择省市区", null, null, null);
		dialog.show();
		((ArrayWheelView) dialog.findViewById(R.id.city_province)).setCurrentItem(2);
		ArrayWheelView city = (ArrayWheelView) dialog.findViewById(R.id.city_city);
		assertEquals("杭州市", city.getCurrentText());
		((ArrayWheelView) dialog.findViewById(R.id.city_county)).setCurrentItem(0);
		dialog.findViewById(R.id.city_ok).performClick();
		assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区"), got);
		assertFalse(dialog.isShowing());

		// the second form opens at the names given (their beginnings) and has a cancel button
		got.clear();
		dialog = new CityDialog(activity, (SelectCityDialogListener) (p, c, d) -> got.addAll(Arrays.asList(p, c, d)), 480, 800, "请选择省市区",
				"江苏", "苏州", "吴中区");
		dialog.show();
		dialog.setBomTwoView();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.city_cancel).getVisibility());
		dialog.findViewById(R.id.city_ok).performClick();
		assertEquals(Arrays.asList("江苏省", "苏州市", "吴中区"), got);
		assertEquals("吴中区", dialog.mCurrentZipCode);
	}

	@Test
	public void dateDialogReportsPickedDate() {
		DateDialog dialog = new DateDialog(activity, (y, m, d, day) -> got.addAll(Arrays.asList(y, m, d, "" + day)),
				2020, 5, 10, 480, 800, "设置日期", 0, true);
		dialog.show();
		((WheelView) dialog.findViewById(R.id.month_pc)).setCurrentItem(1);
		((WheelView) dialog.findViewById(R.id.day_of_month_pc)).setCurrentItem(27);
		dialog.findViewById(R.id.btn_d_sure).performClick();
		assertEquals(Arrays.asList("2020", "02", "28", "true"), got);

		// month only: the day wheel hidden by the second radio
		got.clear();
		dialog = new DateDialog(activity, (y, m, d, day) -> got.addAll(Arrays.asList(y, m, d, "" + day)),
				2021, 12, 1, 480, 800, "设置日期", 0, false);
		dialog.show();
		dialog.findViewById(R.id.radio1).performClick();
		dialog.findViewById(R.id.btn_d_sure).performClick();
		assertEquals(Arrays.asList("2021", "12", "", "false"), got);
	}

	@Test
	public void normalListDialogReportsTappedItem() {
		ArrayList<DialogMenuItem> items = new ArrayList<DialogMenuItem>();
		items.add(new DialogMenuItem("活动", 1));
		NormalListDialog dialog = new NormalListDialog(activity, items);
		dialog.setOnOperItemClickL((parent, view, position, id) -> got.add(items.get(position).operName));
		items.add(new DialogMenuItem("日常", 2));
		dialog.refresh(items);
		dialog.show();
		TestSupport.idle(50);
		ListView list = (ListView) dialog.findViewById(android.R.id.list);
		assertEquals(2, list.getChildCount());
		shadowOf(list).performItemClick(1);
		assertEquals(Arrays.asList("日常"), got);
	}

	@Test
	public void expandTabViewOpensFilterThatReportsSelection() {
		ExpandTabView tabs = new ExpandTabView(activity);
		String[] items = { "活动", "日常" };
		PopFilterView filter = new PopFilterView(activity, items, R.layout.schedule_item, true);
		filter.setOnSelectListener((view, position, text) -> got.add(position + text));
		tabs.setValue(new ArrayList<String>(Arrays.asList("客户来源")), new ArrayList<View>(Arrays.asList(filter)));
		activity.setContentView(tabs);
		ToggleButton tab = (ToggleButton) tabs.getChildAt(0);
		tab.performClick();
		assertTrue(tab.isChecked());
		assertEquals("客户来源", tab.getText().toString());
		GridView grid = (GridView) filter.findViewById(R.id.grid_view);
		View cell = grid.getAdapter().getView(1, null, grid);
		cell.performClick();
		// with isShow a second tap on the chosen cell clears the choice
		cell.performClick();
		assertEquals(Arrays.asList("1日常", "1"), got);
		assertTrue(tabs.onPressBack());
		assertFalse(tab.isChecked());
	}
}
