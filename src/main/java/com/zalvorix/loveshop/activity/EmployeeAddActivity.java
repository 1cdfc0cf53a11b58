/*
 * Collects a new employee's details on one form and posts them to the shop server's addUser
 * endpoint. onCreate injects the views, attaches text watchers and asks the server for the shop's
 * roles. Taps on the annotated views go through onClick, which opens the sex popup or the birthday
 * dialog, toggles the two schedule flags, clears inputs or submits. Fields such as sex, roleId and
 * the two flags hold the choices between taps, and requestUserAdd reads them only when it builds
 * the upload. The date dialog and both HTTP handlers are kept in fields so onDestroy can dismiss
 * and cancel them.
 */
package com.zalvorix.loveshop.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.model.EmployeeAdd;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 员工新增
 */
public class EmployeeAddActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.title)
	private TextView titleView;//标题
	
	@ViewInject(R.id.submit)
	private TextView submitView;//提交按钮
	
	@ViewInject(R.id.popup_anchor)
	private LinearLayout popupAnchor;//性别按钮
	
	@ViewInject(R.id.sex)
	TextView sexView;//显示选中性别
	
	@ViewInject(R.id.name_edit)
	private EditText nameEdit;//姓名输入框
	
	@ViewInject(R.id.phone_edit)
	EditText phoneEdit;//手机号输入框
	
	@ViewInject(R.id.address_edit)
	private EditText addressEdit;//地址输入框
	
	@ViewInject(R.id.post_edit)
	private EditText postEdit;//职位输入框
	
	@ViewInject(R.id.birthday)
	TextView birthdayView;//生日
	
	@ViewInject(R.id.yes_daywork)
	TextView dayworkView;//排班设置
	
	@ViewInject(R.id.yes_supervision)
	TextView supervisionView;//每日督导
	
	@ViewInject(R.id.role_spinner)
	Spinner roleSpinner;//角色
	
	@ViewInject(R.id.clear_name)
	ImageView clearNameButton;//清空名字
	
	@ViewInject(R.id.clear_phone)
	ImageView clearPhoneButton;
	
	@ViewInject(R.id.clear_address)
	ImageView clearAddressButton;
	
	@ViewInject(R.id.clear_post)
	ImageView clearPostButton;
	
	List<Role> roleList = new ArrayList<Role>();
	ArrayAdapter<Role> roleAdapter;
	
	/**
	 * initSex rebuilds this on every tap of the sex anchor, so its highlight always follows the
	 * current sex text.
	 */
	PopupWindow sexPopup;
	
	/********** ID **********/
	int roleId;
	
	
	/**
	 * Starts as "1" and goes into the upload unchanged through setSex; the text shown in sexView
	 * is a separate value.
	 */
	String sex = "1";//用于上传
	/**
	 * Both flags switch between 0 and 1 in onClick, with the matching view restyled, and are sent
	 * as isDaywork and isSupervision on submit.
	 */
	int dayworkFlag = 0;
	int supervisionFlag = 0;
	
	/**
	 * Pixels per dp, read in onCreate; initSex multiplies by it, so it must be set before the
	 * popup is first built.
	 */
	float density;//屏幕密度
	
	/**
	 * Kept so onDestroy can cancel a request still in flight; each submit overwrites it with the
	 * newest handler.
	 */
	private HttpHandler<String> addUserHandler = null;
	private HttpHandler<String> roleHandler = null;
	
	String selectedRoleName;
	
	/**
	 * Created on the first open and reused after that; onDestroy dismisses it and resets it to
	 * null.
	 */
	DateDialog dateDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_add);
		
		// These display metrics supply the density used later to size the sex popup in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		density  = dm.density;
		
		// init performs the view injection, so it must run before roleSpinner is used below.
		init();
		
		/******** 请求角色列表 ********/
		getRoleList();
		
		/******** 角色选择 ********/
		roleSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(this));
	
		}
	
	private void init() {
		
		// Fills every @ViewInject field from the content view set in onCreate; any use of those
		// fields before this call finds null.
		ViewUtils.inject(this);
		
		titleView.setText("填写信息");//设置标题
		submitView.setVisibility(View.VISIBLE);//显示提交
		submitView.setText("提交");//设置提交
		
		// Each input gets its own watcher instance, built with this activity.
		postEdit.addTextChangedListener(new PostTextWatcher(this));
		
		addressEdit.addTextChangedListener(new AddressTextWatcher(this));
		
		nameEdit.addTextChangedListener(new NameTextWatcher(this));
		
		phoneEdit.addTextChangedListener(new GroupingTextWatcher(this));
		
	}
	
	/**
	 * Splits date on splitStr, which String.split treats as a regular expression, and parses each
	 * piece into the next slot of a five-slot array, so year, month and day fill slots 0 to 2 and
	 * slots 3 and 4 stay zero. With an empty splitStr it reads fixed positions of the yyyy年MM月dd日
	 * pattern instead: characters 0-3 are the year, 5-6 the month and 8-9 the day, which skips 年
	 * at index 4 and 月 at index 7. The month stays 1-based, as written in the text.
	 */
	public static int[] parseDate(String date, String splitStr) {

		int[] dateNum = new int[5];

		if(!"".equals(splitStr)&&date!=null&&date.length()>0){
			String[] temp = date.split(splitStr);

			int index = 0;
			for (String str : temp) {
				dateNum[index] = Integer.valueOf(str);
				index++;
			}
		}else{
			dateNum[0] = Integer.valueOf(date.substring(0, 4));
			dateNum[1] = Integer.valueOf(date.substring(5, 7));
			dateNum[2] = Integer.valueOf(date.substring(8, 10));
		}

		return dateNum;
	}
	
	/**
	 * 获取角色
	 */
	private void getRoleList() {
	
		// Sends only the shared default parameters from HttpHelper; DepartmentListCallback handles
		// the reply, and roleHandler keeps the request cancellable.
		RequestParams params = HttpHelper.createParams();
		
		String url = "http://shopserver.example/shopserver/api/userService/getShopRole";
		
		roleHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
				url,params,
				
				new DepartmentListCallback(this));
	}
	
	/**
	 * 提交员工信息
	 */
	private void requestUserAdd() {
		
		String name = nameEdit.getText().toString();
		// Spaces are removed before both validation and upload, so digits typed with spaces still
		// reach isMobileNumber as one run.
		String phone = phoneEdit.getText().toString().replaceAll(" ", "");
		String address = addressEdit.getText().toString();
		String post = postEdit.getText().toString();
		String birthday = birthdayView.getText().toString();
		
		// The checks run in a fixed order and only the first failure is shown. Post is the one
		// text field never checked, so it may be sent empty.
		if (!StringUtils.isNotEmpty(name)) {
			
			ToastUtils.showShort(this, "请输入姓名");
		
		} else if (!StringUtils.isNotEmpty(phone)) {
			
			ToastUtils.showShort(this, "请输入手机号");
		
		} else if (!PhoneUtils.isMobileNumber(phone)) {
			
			ToastUtils.showShort(this, "请输入正确的手机格式");
		
		} else if (!StringUtils.isNotEmpty(address)) {
			
			ToastUtils.showShort(this, "请输入地址");
		
		} else if (!StringUtils.isNotEmpty(birthday)) {
			
			ToastUtils.showShort(this, "请输入生日");
		
		} else {
			
			RequestParams params = HttpHelper.createParams();
			
			EmployeeAdd employeeAdd = new EmployeeAdd();
			// The shop id comes from shared preferences and falls back to an empty string when it
			// is not stored.
			employeeAdd.setShopId(preferences.getString("shopId", ""));
			employeeAdd.setName(name);
			employeeAdd.setContact(phone);
			employeeAdd.setSex(sex);
			employeeAdd.setBirthday(birthday);
			employeeAdd.setAddress(address);
			employeeAdd.setPost(post);
			employeeAdd.setIsDaywork(dayworkFlag);
			employeeAdd.setIsSupervision(supervisionFlag);
			
			employeeAdd.setRoleId(roleId);
			
			try {
				
				// The whole EmployeeAdd object is sent as its toString text, encoded as UTF-8, as
				// the request body.
				params.setBodyEntity(new StringEntity(employeeAdd.toString(), "UTF-8"));
			
				String url = "http://shopserver.example/shopserver/api/userService/addUser";
				
				addUserHandler = HttpHelper.getHttpUtils().send(HttpRequest.HttpMethod.POST,
						url,params,
						
						new EmployeeAddCallback(this));
			
			} catch (UnsupportedEncodingException e) {

				// On an encoding failure no request is sent and the user sees no message.
				e.printStackTrace();

			}
		}
	}
	
	/**
	 * 性别选择框
	 */
	private void initSex() {
		
		View popupView = getLayoutInflater().inflate(
				R.layout.popupwindow_sex, popupAnchor,
				false);
		
		TextView sexFemale = (TextView) popupView.findViewById(R.id.sex_female);//性别-女
		TextView sexMale = (TextView) popupView.findViewById(R.id.sex_male);//性别-男
		
		LinearLayout femaleLayout = (LinearLayout) popupView.findViewById(R.id.layout_female);//包含性别-女和分割线
		LinearLayout maleLayout = (LinearLayout) popupView.findViewById(R.id.layout_male);//包含性别-男和分割线
		
		View splitView = popupView.findViewById(R.id.split);// 分隔
		
		// Male is highlighted only for the exact text 男; any other non-empty text highlights
		// female, and empty text highlights neither.
		String selSex = (String) sexView.getText();// 性别>>>>>
		if (!selSex.isEmpty()) {
			if (selSex.equals("男")) {
				maleLayout.setBackgroundResource(R.drawable.sex_left_backgroud);
				splitView.setBackgroundColor(Color.parseColor("#0d97fd"));
				sexMale.setTextColor(Color.parseColor("#ffffff"));
				sexFemale.setTextColor(Color.parseColor("#cecece"));
			} else {
				femaleLayout.setBackgroundResource(R.drawable.sex_right_backgroud);
				splitView.setBackgroundColor(Color.parseColor("#0d97fd"));
				sexMale.setTextColor(Color.parseColor("#cecece"));
				sexFemale.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		
		// Converts 130 dp to pixels, e.g. 260 px at a density of 2.0; the cast drops any fraction.
		int popupWidth = (int) (130.0f * density);
		
		// The last argument makes the popup focusable, so it takes touches and back presses until
		// it is dismissed.
		sexPopup = new PopupWindow(popupView, popupWidth , ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sexPopup.setAnimationStyle(R.style.SAdMainDropdownAnimStyle);
		
		sexMale.setOnClickListener(new ChoiceOneClickListener(this));
		
		sexFemale.setOnClickListener(new ChoiceTwoClickListener(this));
		
		// Touches on the popup's own view are handed to DropdownDismissTouchListener.
		popupView.setOnTouchListener(new DropdownDismissTouchListener(this));//可触摸的
	}
	

	/****** 日期选择弹出框  ******/
	private void showDateDialog() {
		
		if (dateDialog == null) {
			
			// This pattern must match the fixed positions that parseDate reads when it is given an
			// empty separator.
			SimpleDateFormat sTime = new SimpleDateFormat("yyyy年MM月dd日");
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
	
			int windowWidth = displayMetrics.widthPixels;
			int windowHeight = displayMetrics.heightPixels;
					
			String curDate = birthdayView.getText().toString();//获取已选生日
			
			Log.d("curDate", curDate);
	
			// When no birthday has been chosen yet, today's date in the same pattern seeds the
			// dialog.
			if (curDate == null || "".equals(curDate)) {
				curDate = sTime.format(new Date());
			}
			int[] time = parseDate(curDate, "");
			
			Log.d("year", time[2]+"");
			
			dateDialog = new DateDialog(
					this, 
					new DateSelectedListener(this), 
					time[0], time[1], time[2],
					windowWidth, windowHeight, 
					"设置日期", 0, Boolean.valueOf(true));
			
			Window window = dateDialog.getWindow();
	
			/** 显示在居中 */
			window.setGravity(Gravity.CENTER);
			/** 可以取消 */
			dateDialog.setCancelable(true);
			/** 点击屏幕外部，取消对话框 */
			dateDialog.setCanceledOnTouchOutside(true);
			// The dismiss listener is attached before show, so it also runs when an outside tap or
			// a back press cancels the dialog.
			dateDialog.setOnDismissListener(new DialogDismissListener(this));
			dateDialog.show();
	
		} else {
			// Later opens reuse the first dialog, so its starting date is the one computed on the
			// first open.
			if (dateDialog != null && !dateDialog.isShowing()) {
				dateDialog.show();
			}
		}
	
	}
	
	@Override
	@OnClick({R.id.back,R.id.popup_anchor,R.id.submit,R.id.layout_date,R.id.yes_daywork,R.id.yes_supervision,R.id.clear_phone,R.id.clear_address,R.id.clear_name,R.id.clear_post})
	public void onClick(View view) {
				
		switch (view.getId()) {
		
		case R.id.back://点击返回
			
			// Result code 1 is reported to the caller before the activity finishes.
			setResult(1);
			finish();
			
			break;
		
		// Hides the soft keyboard, then builds a fresh popup and drops it below the tapped anchor
		// with no offset.
		case R.id.popup_anchor:
			//初始化性别
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏输入法窗口
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
			InputMethodManager.HIDE_NOT_ALWAYS);
			
			initSex();

			sexPopup.showAsDropDown(view, 0, 0);

			break;
		
		case R.id.submit:
			
			requestUserAdd();
			
			break;
		
		case R.id.layout_date:
			
			showDateDialog();
			
			break;
			
		case R.id.yes_daywork://是否排班
			
			// A tap turns 0 into 1 with the blue styling, or 1 back into 0 with the grey styling;
			// supervision below follows the same pattern.
			if (dayworkFlag == 0) {
				
				dayworkView.setBackgroundResource(R.drawable.shape_roundcorner_be);

				dayworkView.setTextColor(Color.parseColor("#0d97fd"));

				dayworkFlag = 1;
				
			} else {

				dayworkView.setBackgroundResource(R.drawable.shape_roundcorner_e);

				dayworkView.setTextColor(Color.parseColor("#333333"));

				dayworkFlag = 0;
				
			}
			
			break;
			
		case R.id.yes_supervision://是否督导
			
			if (supervisionFlag == 0) {
				
				supervisionView.setBackgroundResource(R.drawable.shape_roundcorner_be);

				supervisionView.setTextColor(Color.parseColor("#0d97fd"));

				supervisionFlag = 1;
			
			} else {

				supervisionView.setBackgroundResource(R.drawable.shape_roundcorner_e);

				supervisionView.setTextColor(Color.parseColor("#333333"));

				supervisionFlag = 0;

				}
			
			break;
			
		case R.id.clear_phone://清空手机号
			
			// Clearing only empties the field; stored choices such as sex and the two flags are
			// left as they are.
			phoneEdit.setText("");
			
			break;
		
		case R.id.clear_address://清空地址
			
			addressEdit.setText("");
			
			break;
			
		case R.id.clear_name://清空姓名
			
			nameEdit.setText("");
			
			break;
		
		case R.id.clear_post://清空职位
			
			postEdit.setText("");
			
			break;
		
		default:
			
			break;
		}
		
	}
	
	/**
	 * 处理手机屏幕点击事件
	 * 收起软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Runs only for touches that no child view consumed, hiding the keyboard from the focused
		// view's window before the default handling.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
		InputMethodManager.HIDE_NOT_ALWAYS);
		
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		

		// The dialog is dismissed before the activity goes away, so its window does not stay
		// attached to a destroyed activity.
		if (dateDialog != null) {
			
			dateDialog.dismiss();
			dateDialog = null;
		
		}
		
		// Both pending requests are cancelled so that their callbacks, which were given this
		// activity, do not act on destroyed views.
		if (addUserHandler != null) {
			
			addUserHandler.cancel();
		
		}
		
		if (roleHandler != null) {
			
			roleHandler.cancel();
		
		}
		
		super.onDestroy();
	
	}
}
