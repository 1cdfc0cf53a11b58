/*
 * Keeps the employee add screen's roleId in step with the role spinner. Each selection looks up
 * the Role at that position in roleAdapter and copies its id.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.AdapterView;

class EmployeeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EmployeeAddActivity activity;

    EmployeeSpinnerListener(EmployeeAddActivity employeeAddActivity) {
        this.activity = employeeAddActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes roleAdapter, which DepartmentListCallback builds from roleList, so
        // positions match the list order.
        Role item2 = activity.roleAdapter.getItem(position);
        activity.roleId = item2.getId();
    }

    /**
     * Clearing the selection leaves roleId at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
