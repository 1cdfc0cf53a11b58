package com.zalvorix.loveshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvorix.loveshop.activity.FristPageActivity;
import com.zalvorix.loveshop.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first start (guide pages, then Login), later starts, and Login's input checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static int dotResource(LinearLayout dots, int i) {
		return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsThreeGuidePagesThenLogin() {
		FristPageActivity activity = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.fristpage_viewpager);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.viewGroup);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.page_indicator_focused, dotResource(dots, 0));

		dots.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(R.drawable.page_indicator_focused, dotResource(dots, 2));
		assertEquals(R.drawable.page_indicator, dotResource(dots, 0));
		pager.setCurrentItem(1);
		assertEquals(R.drawable.page_indicator_focused, dotResource(dots, 1));
		assertEquals(R.drawable.page_indicator, dotResource(dots, 2));

		pager.setCurrentItem(2);
		// only page 3 holds the button
		pager.findViewById(R.id.fristpage_skip).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartGoesStraightToLogin() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("count", 1).commit();
		FristPageActivity activity = Robolectric.buildActivity(FristPageActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginGroupsThePhoneAndChecksTheInput() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText phone = (EditText) activity.findViewById(R.id.login_shouji_edittxt);
		EditText password = (EditText) activity.findViewById(R.id.login_password_edit);
		View clearPhone = activity.findViewById(R.id.shouji_del);
		View login = activity.findViewById(R.id.login_btn);

		login.performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("12345");
		login.performClick();
		assertEquals("请输入正确的手机格式", ShadowToast.getTextOfLatestToast());
		phone.setText("13812345678");
		assertEquals("138 1234 5678", phone.getText().toString());
		assertEquals(View.VISIBLE, clearPhone.getVisibility());
		login.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		password.setText("x");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.password_del).getVisibility());
		// the keyboard comes up (the window shrinks): the login button stays, the protocol link goes
		View root = activity.findViewById(R.id.one_level_layout);
		root.layout(0, 0, 480, 800);
		root.layout(0, 0, 480, 500);
		assertTrue(login.isShown());
		assertEquals(View.GONE, activity.findViewById(R.id.agree_protocall_layout).getVisibility());

		clearPhone.performClick();
		assertEquals("", phone.getText().toString());
		assertEquals(View.INVISIBLE, clearPhone.getVisibility());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count", 0));
	}
}
