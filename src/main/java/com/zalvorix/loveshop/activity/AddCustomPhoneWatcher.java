/*
 * Formats the phone field as digits grouped 3-4-4 with spaces as the user types, shows the clear
 * button only while the field is non-empty, and moves the cursor past inserted separators. Calling
 * setText re-enters onTextChanged, so the editing flag makes that nested call return without
 * reformatting.
 */
package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class AddCustomPhoneWatcher implements TextWatcher {
	final AddCustomActivity activity;
	/**
	 * When false, only the clear button's visibility is updated.
	 */
	boolean formatEnabled;
	String separator;
	/**
	 * Set just before setText; the nested onTextChanged call sees it, resets it and returns early.
	 */
	boolean editing;

	AddCustomPhoneWatcher(AddCustomActivity activity) {
		this.activity = activity;
		this.formatEnabled = true;
		this.separator = " ";
		this.editing = false;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			if (s.length() > 0) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			} else {
				activity.clearPhoneButton.setVisibility(View.INVISIBLE);
			}
			Log.i("tag", "onTextChanged()之前");
			if (editing) {
				editing = false;
				return;
			}
			editing = true;
			Log.i("tag", "onTextChanged()");
			// 输入空格截取再重新+空格
			if (this.formatEnabled) {
				String resultStr = "";
				String tempStr = s.toString();
				tempStr = tempStr.replace(" ", "");
				int index = 0;
				// Runs at most once: if more than three digits remain, the first three and a
				// separator are taken. For "13812345678" this gives "138 " and index 3.
				while (3 < tempStr.length()) {
					resultStr += tempStr.substring(0, 3);
					resultStr += this.separator;
					index += 3;
					break;
				}

				// Takes four-digit groups while more than four digits lie past index. In the
				// example "1234 " is added and index becomes 7; 7+4 is not below 11, so the loop
				// stops and the tail "5678" is appended, giving "138 1234 5678".
				while (true) {
					if (index + 4 >= tempStr.length()) {
						break;
					}
					resultStr += tempStr.substring(index, index + 4);
					resultStr += this.separator;
					index += 4;
				}

				resultStr += tempStr.substring(index, tempStr.length());
				activity.phoneEdit.setText(resultStr);

				if (count > before) {// 输入
					// Offsets 3 and 8 are where separators fall in the formatted text, so typing
					// there moves the cursor two places, past the digit and the new space.
					if (start == 3 || start == 8) {
						// 输入一个数字下一个光标位置向右移动两个位置。
						activity.phoneEdit.setSelection(start + 2);
					} else {
						activity.phoneEdit.setSelection(start + 1);
					}
				} else if (count < before && start > 0) {// 删除
					// A deletion at offset 4 or 9, just after a separator, steps the cursor back
					// one more so it sits before the space.
					if (start != 4 && start != 9) {
						activity.phoneEdit.setSelection(start);
					} else {
						activity.phoneEdit.setSelection(start - 1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
