/*
 * Takes the date picked in DateDialog, joins year, month and day with hyphens into the
 * add-employee screen's selectedRoleName field, and shows that text in the birthday view.
 */
package com.zalvorix.loveshop.activity;

import com.zalvorix.loveshop.view.dialog.DateDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

class DateSelectedListener implements DateDialog.PriorityListener {
    final EmployeeAddActivity activity;

    DateSelectedListener(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
    }

    @Override
    public void refreshPriorityUI(String year, String month, String day, boolean animator) {
        // The parts are joined exactly as the dialog passes them. No padding or reordering happens
        // here.
        activity.selectedRoleName = year+"-"+month+"-"+day;
        activity.birthdayView.setText(activity.selectedRoleName);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A parse failure only prints a stack trace, and the text already shown stays as set.
            sdf.parse(activity.selectedRoleName);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
