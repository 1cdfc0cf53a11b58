/*
 * Edits one employee passed in the starting intent and posts the changes to the shop server as
 * JSON. onCreate reads the screen density, then initPreferences binds the views and copies the
 * employee into the form and local state (sex, birthday, role, two work-type flags). It then
 * either shows the role as fixed text or requests the shop's roles for a spinner. The sex popup,
 * date dialog, work-type toggles and spinner each update that state. saveEmployee validates the
 * form, writes the state back into the same employee object and sends it; a success reply closes
 * the screen.
 */
package com.zalvorix.loveshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.util.HttpHelper;
import com.zalvorix.loveshop.util.PhoneUtils;
import com.zalvorix.loveshop.util.StringUtils;
import com.zalvorix.loveshop.util.ToastUtils;
import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class ModifyEmployeeActivity extends BaseActivity {

	@ViewInject(R.id.title_view)
	private TextView titleView;
	@ViewInject(R.id.right_text_button)
	private TextView submitButton;
	@ViewInject(R.id.employee_sex_container)
	private LinearLayout popupContainer;
	@ViewInject(R.id.my_shop_name_edit)
	private EditText nameEdit;
	@ViewInject(R.id.employee_contact_edit)
	EditText phoneEdit;
	@ViewInject(R.id.employee_address_edit)
	private EditText addressEdit;
	@ViewInject(R.id.employee_post_edit)
	private EditText postEdit;
	@ViewInject(R.id.employee_sex)
	TextView sexText;
	@ViewInject(R.id.employee_role)
	TextView roleText;
	@ViewInject(R.id.employee_birAddress)
	TextView birthdayText;
	@ViewInject(R.id.work_type_day_work)
	TextView dayWorkButton;
	@ViewInject(R.id.work_type_supervision)
	TextView supervisionButton;
	@ViewInject(R.id.employee_contact_clear)
	ImageView clearButton;
	@ViewInject(R.id.employee_role_spinner)
	Spinner roleSpinner;

	ArrayAdapter<Role> roleAdapter;
	/**
	 * Receives the roles parsed by RoleRequestCallback; it stays empty while that request is
	 * pending or when role id 1 skips it.
	 */
	List<Role> roles = new ArrayList<Role>();
	PopupWindow popupWindow;// 性别选项卡
	/**
	 * Loaded from the intent in fillEmployeeData and later overwritten by saveEmployee, which
	 * sends this same object as the request body.
	 */
	EmployeeActivity.Employee employee;
	float density;// 屏幕像素因子
	// 与服务器交换数据
	String sex = "1";
	String birthday = "1988-3-18";
	int roleId;
	String roleName;
	/**
	 * Both work-type flags hold 0 or 1 and are always set together with their button's style, both
	 * on load and on each toggle.
	 */
	int isDayWork = 0;
	int isSupervision = 0;
	DateDialog dateDialog = null;
	Gson gson = new Gson();
	private HttpHandler<String> saveHandler = null;
	private HttpHandler<String> roleHandler = null;
	/**
	 * Stays -1 until an employee is loaded. It decides whether roles are requested and which
	 * spinner row is preselected.
	 */
	private int originalRoleId = -1;

	private void initPreferences() {
		ViewUtils.inject(this);
		titleView.setText("修改员工");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("提交");
		fillEmployeeData();
		// For role id 1 the role is shown as fixed text and no role request is sent; roleId keeps
		// the employee's value. Otherwise roleId starts as the employee's value and changes when
		// the spinner reports a selection.
		if (originalRoleId == 1) {
			roleText.setText(employee.getRole() + "");
			roleSpinner.setVisibility(View.GONE);
			roleText.setVisibility(View.VISIBLE);
			roleId = employee.getRoleId();
		} else {
			loadRoles();
			roleSpinner
					.setOnItemSelectedListener(new RoleSpinnerSelectListener());
		}
	}

	/**
	 * With an empty format the date is read at fixed positions: "2015年03月18日" gives year 2015 from
	 * 0–4, month 3 from 5–7 and day 18 from 8–10, so month and day must have two digits. Otherwise
	 * dateStr is split on dateFormat as a regex and the pieces fill the five-slot array in order:
	 * "2015-3-18" with "-" gives {2015, 3, 18, 0, 0}. A non-numeric piece throws
	 * NumberFormatException.
	 */
	public static int[] parseDateParts(String dateStr, String dateFormat) {
		int idate;
		int i = 0;
		int parts[] = new int[5];// 0-year,1-month,2-day
		if ("".equals(dateFormat) || dateStr == null || dateStr.length() <= 0) {
			parts[0] = Integer.valueOf(dateStr.substring(0, 4));// year
			parts[1] = Integer.valueOf(dateStr.substring(5, 7));// month
			parts[2] = Integer.valueOf(dateStr.substring(8, 10));// date
			return parts;
		}
		String[] datePart = dateStr.split(dateFormat);
		for (String str : datePart) {
			idate = Integer.valueOf(str);
			parts[i] = idate;
			i++;
		}
		return parts;
	}

	/**
	 * Leaves the form and the state fields at their defaults if the intent or its employee extra
	 * is missing.
	 */
	private void fillEmployeeData() {
		Intent intent = getIntent();
		if (intent != null) {
			employee = (EmployeeActivity.Employee) intent.getSerializableExtra("employee");
			if (employee != null) {
				originalRoleId = employee.getRoleId();
				roleId = originalRoleId;
				nameEdit.setText(employee.getName());
				if (StringUtils.isNotEmpty(employee.getContact())
						&& PhoneUtils.isMobileNumber(employee.getContact())) {
					// Mobile numbers are regrouped 3-4-4 for display, so "13812345678" becomes
					// "138 1234 5678"; saveEmployee strips the spaces again before validating.
					String tel = employee.getContact().replace(" ", "");
					tel = tel.substring(0, 3) + " " + tel.substring(3, 7) + " "
							+ tel.substring(7);
					phoneEdit.setText(tel);
				}
				addressEdit.setText(employee.getAddress());
				postEdit.setText(employee.getPost());
				sex = employee.getSex();
				if (sex.equals("1")) {
					sexText.setText("男");
				} else {
					sexText.setText("女");
				}
				birthday = employee.getBirthday();
				birthdayText.setText(birthday);
				// The watcher is attached only after the number has been set, so filling the field
				// above does not trigger live formatting.
				phoneEdit.addTextChangedListener(new PhoneTextWatcher());
				if (employee.getIsDaywork() != 0) {
					dayWorkButton.setBackgroundResource(R.drawable.category_on);
					dayWorkButton.setTextColor(Color.parseColor("#0d97fd"));
					isDayWork = 1;
				} else {
					dayWorkButton
							.setBackgroundResource(R.drawable.category_normal);
					dayWorkButton.setTextColor(Color.parseColor("#333333"));
					isDayWork = 0;
				}
				if (employee.getIsSupervision() != 0) {
					supervisionButton
							.setBackgroundResource(R.drawable.category_on);
					supervisionButton.setTextColor(Color.parseColor("#0d97fd"));
					isSupervision = 1;
				} else {
					supervisionButton
							.setBackgroundResource(R.drawable.category_normal);
					supervisionButton.setTextColor(Color.parseColor("#333333"));
					isSupervision = 0;
				}
			}
		}
	}

	/**
	 * Posts only the common parameters from HttpHelper, and RoleRequestCallback handles the reply.
	 * The handler is kept so onDestroy can cancel the request.
	 */
	private void loadRoles() {
		RequestParams requestParams = HttpHelper.createParams();
		roleHandler = HttpHelper.getHttpUtils().send(
				HttpRequest.HttpMethod.POST,
				"http://shop.example/app/api/userService/getShopRole",
				requestParams, new RoleRequestCallback());
	}

	/**
	 * Checks name, phone (empty, then mobile format), address and birthday in that order, and
	 * stops at the first failure with a toast; the post field is not checked. Relies on employee
	 * having been loaded from the intent.
	 */
	private void saveEmployee() {
		String name = nameEdit.getText().toString();
		String contact = phoneEdit.getText().toString().replaceAll(" ", "");
		String address = addressEdit.getText().toString();
		String bir = birthdayText.getText().toString();
		if (!StringUtils.isNotEmpty(name)) {
			ToastUtils.showShort(this, "请输入姓名");
			return;
		}
		if (!StringUtils.isNotEmpty(contact)) {
			ToastUtils.showShort(this, "请输入手机号");
			return;
		} else if (!PhoneUtils.isMobileNumber(contact)) {
			ToastUtils.showShort(this, "请输入正确的手机格式");
			return;
		}
		if (!StringUtils.isNotEmpty(address)) {
			ToastUtils.showShort(this, "请输入地址");
			return;
		}
		if (!StringUtils.isNotEmpty(bir)) {
			ToastUtils.showShort(this, "请输入生日");
			return;
		}
		// Sex, work types and role come from the state fields rather than the on-screen labels;
		// the birthday comes from birthdayText.
		RequestParams requestParams = HttpHelper.createParams();
		employee.setName(nameEdit.getText().toString());
		employee.setContact(contact);
		employee.setBirthday(bir);
		employee.setSex(sex);
		employee.setAddress(addressEdit.getText().toString());
		employee.setPost(postEdit.getText().toString());
		employee.setIsDaywork(isDayWork);
		employee.setIsSupervision(isSupervision);
		employee.setRoleId(roleId);
		employee.setShopId(preferences.getString("shopId", ""));
		Log.i("info", gson.toJson(employee));
		try {
			// The whole employee object is sent as a UTF-8 JSON body; UpdateUserCallback decides
			// whether the screen closes.
			requestParams.setBodyEntity(new StringEntity(gson.toJson(employee),
					"UTF-8"));
			saveHandler = HttpHelper.getHttpUtils().send(
					HttpRequest.HttpMethod.POST,
					"http://shop.example/app/api/userService/upUser",
					requestParams, new UpdateUserCallback());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new popup on every call and highlights the current choice read from sexText's
	 * label. With an empty label neither option is highlighted. The caller then shows the popup
	 * below the tapped row.
	 */
	private void showSexPopup() {
		View popupWindowView = this.getLayoutInflater().inflate(
				R.layout.sex_popwindow, popupContainer, false);
		TextView male = (TextView) popupWindowView.findViewById(R.id.male);
		TextView female = (TextView) popupWindowView.findViewById(R.id.female);
		LinearLayout maleContainer = (LinearLayout) popupWindowView
				.findViewById(R.id.male_container);
		LinearLayout femaleContainer = (LinearLayout) popupWindowView
				.findViewById(R.id.female_container);
		View separator = popupWindowView.findViewById(R.id.separator);
		String sex = (String) sexText.getText();
		if (!sex.isEmpty()) {
			if (sex.equals("男")) {
				maleContainer
						.setBackgroundResource(R.drawable.drawer_top_selected);
				separator.setBackgroundColor(Color.parseColor("#0d97fd"));
				male.setTextColor(Color.parseColor("#ffffff"));
				female.setTextColor(Color.parseColor("#cecece"));
			} else {
				femaleContainer
						.setBackgroundResource(R.drawable.drawer_bottom_selected);
				separator.setBackgroundColor(Color.parseColor("#0d97fd"));
				male.setTextColor(Color.parseColor("#cecece"));
				female.setTextColor(Color.parseColor("#ffffff"));
			}
		}
		int width = (int) (130 * density); // 130dp 换算成像素
		popupWindow = new PopupWindow(popupWindowView, width,
				LayoutParams.WRAP_CONTENT, true);
		// 为 Popupwindow 添加动画
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		male.setOnClickListener(new MaleClickListener());
		female.setOnClickListener(new FemaleClickListener());
		popupWindowView.setOnTouchListener(new PopupTouchListener());
	}

	/**
	 * Creates the dialog on first use and reuses it afterwards, so later taps only show it again
	 * when it is hidden. An empty birthday label starts the picker at today's date, in a format
	 * parseDateParts can read by position.
	 */
	private void showDatePicker() {
		if (dateDialog == null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int dlgWidth = dm.widthPixels;
			int dlgHeight = dm.heightPixels;
			String curDate = birthdayText.getText().toString();
			Log.d("curDate", curDate);
			curDate = curDate == null || "".equals(curDate) ? dateFormat
					.format(new Date()) : curDate;
			int[] dateParts = parseDateParts(curDate, "");
			Log.d("year", dateParts[0] + "");
			dateDialog = new DateDialog(this,
					new DatePickerListener(this), dateParts[0], dateParts[1], dateParts[2], dlgWidth,
					dlgHeight, "设置日期", 0, true);
			// The dialog is centered and can be closed with back or an outside tap. Either way the
			// dismiss listener below copies its date into birthdayText.
			dateDialog.getWindow().setGravity(Gravity.CENTER);
			dateDialog.setCancelable(true);
			dateDialog.setCanceledOnTouchOutside(true);
			// The date-set callback fills the fields on confirm. The picked date reaches the screen again on dismiss,
			// and saveEmployee reads birthdayText rather than the birthday field.
			dateDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							DateDialog dd = (DateDialog) dialog;
							birthdayText.setText(dd.getDateStr());
						}
					});
			dateDialog.show();
		} else if (dateDialog != null && !dateDialog.isShowing()) {
			dateDialog.show();
		}
	}

	@OnClick({ R.id.left_button, R.id.employee_sex_container,
			R.id.right_text_button, R.id.employee_bir,
			R.id.work_type_day_work, R.id.work_type_supervision,
			R.id.employee_contact_clear })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.right_text_button:
			saveEmployee();
			break;
		// showSexPopup must run first because it creates popupWindow. Choosing an option, or a
		// release above pop_layout, dismisses the popup and sets it back to null.
		case R.id.employee_sex_container:
			showSexPopup();
			popupWindow.showAsDropDown(v, 0, 0);
			break;
		case R.id.employee_bir:
			showDatePicker();
			break;
		// Each work-type button toggles its flag between 0 and 1 and swaps its style to match.
		case R.id.work_type_day_work:
			if (isDayWork == 0) {
				dayWorkButton.setBackgroundResource(R.drawable.category_on);
				dayWorkButton.setTextColor(Color.parseColor("#0d97fd"));
				isDayWork = 1;
			} else {
				dayWorkButton.setBackgroundResource(R.drawable.category_normal);
				dayWorkButton.setTextColor(Color.parseColor("#333333"));
				isDayWork = 0;
			}
			break;
		case R.id.work_type_supervision:
			if (isSupervision == 0) {
				supervisionButton.setBackgroundResource(R.drawable.category_on);
				supervisionButton.setTextColor(Color.parseColor("#0d97fd"));
				isSupervision = 1;
			} else {
				supervisionButton
						.setBackgroundResource(R.drawable.category_normal);
				supervisionButton.setTextColor(Color.parseColor("#333333"));
				isSupervision = 0;
			}
			break;
		case R.id.employee_contact_clear:
			// When PhoneTextWatcher is attached, clearing the field runs it too, and it hides the
			// clear button for the empty text.
			phoneEdit.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * density is stored here for the 130dp width of the sex popup, which is only built later, on
	 * tap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_employee);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		initPreferences();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and dropped, and any save or role request still in flight is
		// cancelled before the activity is torn down.
		if (dateDialog != null) {
			dateDialog.dismiss();
			dateDialog = null;
		}
		if (saveHandler != null) {
			saveHandler.cancel();
		}
		if (roleHandler != null) {
			roleHandler.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Sets code "1" with its label and closes the popup; a new popup is built on the next tap.
	 */
	class MaleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			sex = "1";
			sexText.setText("男");
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}

	}

	/**
	 * Same as the male option, with code "2" and label 女.
	 */
	class FemaleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			sex = "2";
			sexText.setText("女");
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	/**
	 * Consumes every touch on the popup's view. A release above the top edge of pop_layout
	 * dismisses the popup.
	 */
	class PopupTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int height = v.findViewById(R.id.pop_layout).getTop();
			int y = (int) event.getY();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (y < height) {
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				}
			}
			return true;
		}

	}

	/**
	 * 下拉框数据加载回调函数
	 * 
	 */
	class RoleRequestCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtils.showShort(ModifyEmployeeActivity.this, "加载角色类型失败");
		}

		/**
		 * Parses the reply as a JSON array of roles using RoleJsonSerialize. The adapter wraps the
		 * parsed list itself, while the roles field gets a copy of its elements. The row whose id
		 * equals originalRoleId is then selected, so RoleSpinnerSelectListener sets roleId from
		 * it. If no row matches, no selection is made here.
		 */
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.registerTypeAdapter(Role.class, new RoleJsonSerialize());
			Gson gson = gsonBuilder.create();
			List<Role> roles = gson.fromJson(result,
					new TypeToken<List<Role>>() {
					}.getType());
			ModifyEmployeeActivity.this.roles.clear();
			for (Role s : roles) {
				ModifyEmployeeActivity.this.roles.add(s);
			}
			roleAdapter = new ArrayAdapter<Role>(
					ModifyEmployeeActivity.this,
					android.R.layout.simple_spinner_dropdown_item, roles);
			roleSpinner.setAdapter(roleAdapter);
			for (int i = 0, len = roleAdapter.getCount(); i < len; i++) {
				Role r = roleAdapter.getItem(i);
				if (r.getRoleId() == originalRoleId) {
					roleSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * Reads only the "id" and "name" members of each array element into a new Role.
	 */
	class RoleJsonSerialize implements JsonDeserializer<Role> {
		@Override
		public Role deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			Role role = new Role();
			JsonObject jObj = json.getAsJsonObject();
			role.setRoleId(jObj.get("id").getAsInt());
			role.setName(jObj.get("name").getAsString());
			return role;
		}

	}

	class UpdateUserCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			ToastUtils.showShort(ModifyEmployeeActivity.this, "修改员工信息失败");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Quotes are stripped so that a reply sent as a JSON string can equal
			// Constants.SUCCESS. Any other reply keeps the screen open and shows a toast.
			String result = responseInfo.result.replace("\"", "");
			if (Constants.SUCCESS.equals(result)) {
				finish();
			} else {
				ToastUtils.showShort(ModifyEmployeeActivity.this, "修改员工信息失败");
			}
		}
	}

	/**
	 * 员工角色下拉框选择监听
	 * 
	 */
	class RoleSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// Copies the chosen role's id into roleId, which saveEmployee sends; nothing changes
			// when no item is selected.
			Role role = (Role) adapterView.getItemAtPosition(position);
			roleId = role.getRoleId();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * Edits the Editable in place, and each edit runs this method again with the new text. A
	 * trailing whitespace character is removed first, and text beyond 13 characters is cut off. At
	 * length 3 or 8 a space is put before the last character, so "138" becomes "13 8", and the
	 * text is cleared and re-appended. The result is one character longer, so the nested call
	 * leaves it alone. The clear button is shown only while the field has text.
	 */
	class PhoneTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			String contact = s.toString();
			int len = contact.length();
			if (len > 0 && Character.isWhitespace(contact.charAt(len - 1))) {
				contact = contact.substring(0, len - 1);
				s.delete(len - 1, len);
				len = len - 1;
			}
			// 11 digits and the two spaces inserted below
			if (len > 13) {
				contact = contact.substring(0, 13);
				len = contact.length();
				s.delete(len, s.length());
			}
			if (len == 3 || len == 8) {
				contact = contact.substring(0, len - 1) + " "
						+ contact.substring(len - 1);
				s.clear();
				phoneEdit.append(contact);
			}
			if (len == 0) {
				clearButton.setVisibility(View.INVISIBLE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}
}
