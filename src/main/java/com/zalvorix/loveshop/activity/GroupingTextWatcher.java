/*
 * Text watcher for the add-employee phone field. It shows or hides the clear button as the text
 * length changes, and regroups the digits as 3-4-4 separated by spaces. Writing the grouped text
 * back with setText fires onTextChanged again, so the ignoreChange flag makes that nested call
 * return at once. After the rewrite, the cursor is moved to make up for separators that were added
 * or removed.
 */
package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class GroupingTextWatcher implements TextWatcher {
    /**
     * enabled gates only the regrouping. The clear button is updated whatever this value is.
     */
    boolean enabled;
    String separator;
    /**
     * ignoreChange is true only between this watcher's own setText and the nested callback that
     * call triggers.
     */
    boolean ignoreChange;
    final EmployeeAddActivity activity;

    GroupingTextWatcher(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
        this.enabled = true;
        this.separator = " ";
        this.ignoreChange = false;
    }

    /**
     * 文本改变之后的监听
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 修改文本之前的监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 监听文本改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            //只用于手机号码中的clear button
            if (s.length() > 0) {
                // This check runs before the ignoreChange test, so the button also tracks the text
                // on the nested call caused by setText.
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearPhoneButton.setVisibility(View.INVISIBLE);
            }
            Log.i("info","onTextChanged()之前");
            if (this.ignoreChange) {// 为true时，代表本次的文本改变已被处理过了
                this.ignoreChange = false;// 重置标示
                return;
            }
            // 处理变更
            this.ignoreChange = true;
            Log.i("info","onTextChanged()");
            if (this.enabled) {
                // 规定新的字符串
                String newNum = "";
                // Spaces are stripped first, so the grouping is rebuilt from the digits alone. For
                // example, "13812345678" gives "138 " with nextPos 3. The loop then adds "1234 "
                // because 3+4<11, then stops at 7+4=11, and the tail adds "5678", giving "138 1234
                // 5678".
                String contents = s.toString().replace(" ", "");// 原始的号码
                // 处理前三位数
                int nextPos = 0;
                // Exactly three characters get no separator, so "138" stays "138". Four characters
                // give "138 1".
                if (3 < contents.length()) {// 如果等于3，就不变
                    newNum += contents.substring(0, 3) + separator;// 取出前3位
                    nextPos = 3;// 前三位的下一个位置是3
                }
                // 处理中间4位数
                while (nextPos + 4 < contents.length()) {
                    newNum += contents.substring(nextPos, nextPos + 4)
                            + separator;// 取出接下来的4位数
                    nextPos += 4;// 再下一个位置
                }
                // 处理后面的数
                newNum += contents.substring(nextPos, contents.length());
                // 设置值
                activity.phoneEdit.setText(newNum);
                if (count > before) {// 文本变长了
                    // Indices 3 and 8 are where separators land in "138 1234 5678". A character
                    // typed there is pushed one place right by the new space, so the cursor skips
                    // two places.
                    if (start == 3 || start == 8) {
                        activity.phoneEdit.setSelection(start + 2);
                    } else {
                        activity.phoneEdit.setSelection(start + 1);
                    }
                } else if (count < before) {// 文本需要删除
                    if (start > 0) {// start=0是全选删除或最前面就删了
                        // Deleting at index 4 or 9, just after a separator, moves the cursor
                        // before that separator, so it does not stick behind the space.
                        if (start == 4 || start == 9) {
                            activity.phoneEdit.setSelection(start - 1);
                        } else {
                            activity.phoneEdit.setSelection(start);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception is only printed, and the field keeps whatever text and cursor it had
            // reached.
            e.printStackTrace();
        }
    }
}
