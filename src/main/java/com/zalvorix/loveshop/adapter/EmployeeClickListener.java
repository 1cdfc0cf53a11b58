/*
 * Handles the three action buttons of an employee row, chosen by the clicked view's id: send an
 * SMS, open the dialer, or open ModifyEmployeeActivity for that employee. Every intent is started
 * from the adapter's context, and a click on any other id does nothing.
 */
package com.zalvorix.loveshop.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zalvorix.loveshop.R;
import com.zalvorix.loveshop.activity.EmployeeActivity.Employee;
import com.zalvorix.loveshop.activity.ModifyEmployeeActivity;

class EmployeeClickListener implements View.OnClickListener {
	final EmployeeAdapter adapter;
	private int position;
	private Employee employee;

	public EmployeeClickListener(EmployeeAdapter adapter, int position,
			Employee employee) {
		this.adapter = adapter;
		this.position = position;
		this.employee = employee;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message:// 短信
			// Opens the messaging app addressed to the contact with an empty body; nothing is sent
			// until the user sends it.
			Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
					+ employee.getContact()));
			it.putExtra("sms_body", "");
			adapter.context.startActivity(it);
			break;
		case R.id.call:// 电话
			// ACTION_DIAL only fills in the number; the user still has to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + employee.getContact()));
			adapter.context.startActivity(intent);
			break;

		case R.id.interphone:// 修改人员

			final Intent modifyIntent = new Intent();
			modifyIntent.setClass(adapter.context,
					ModifyEmployeeActivity.class);
			Bundle bundle = new Bundle();

			Log.i("employee", employee.getImage() + "======>");

			// The employee travels as a Serializable extra under the key "employee", so the
			// receiving activity has to read it back by that key.
			bundle.putSerializable("employee", employee);
			modifyIntent.putExtras(bundle);
			adapter.context.startActivity(modifyIntent);
			break;
		}
	}
}
