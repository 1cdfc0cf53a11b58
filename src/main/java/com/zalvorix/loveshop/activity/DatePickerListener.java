/*
 * Takes the date picked in DateDialog and writes it into ModifyEmployeeActivity as a
 * year-month-day string, stored in both roleName and birthday and shown in the birthday label.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class DatePickerListener implements DateDialog.PriorityListener {

    DatePickerListener(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
    }

    public void refreshPriorityUI(String year, String month, String day, boolean flag) {
        // The parts are joined as given, with no padding: year "1990", month "3" and day "7" give
        // "1990-3-7".
        this.activity.roleName = new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
        this.activity.birthday = this.activity.roleName;
        this.activity.birthdayText.setText(this.activity.roleName);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The parsed Date is discarded; a ParseException is only printed, so the stored string
            // stays as it was.
            format.parse(this.activity.roleName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    final ModifyEmployeeActivity activity;
}
