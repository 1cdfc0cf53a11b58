/*
 * Retry handler for EmployeeActivity: switches back to the list view, empties the employee list,
 * and starts a fresh load through loadEmployees.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;

class EmployeeClearClickListener implements View.OnClickListener {
    final EmployeeActivity activity;

    EmployeeClearClickListener(EmployeeActivity employeeActivity) {
        this.activity = employeeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showListView();
        // Clearing here empties the list before the reload starts. EmployeeListCallback clears it
        // again once data arrives.
        activity.employees.clear();
        activity.loadEmployees();
    }
}
