/*
 * Gson TypeToken subclass that captures List<EmployeeActivity.Employee>. Through it, fromJson in
 * EmployeeListCallback can build a typed employee list.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EmployeeListTypeToken extends TypeToken<List<EmployeeActivity.Employee>> {
    final EmployeeListCallback activity;

    EmployeeListTypeToken(EmployeeListCallback employeeListCallback) {
        this.activity = employeeListCallback;
    }
}
