package com.zalvorix.loveshop.view.dialog;

/**
 * Told by CityDialog of the picked province, city and district.
 */
public interface SelectCityDialogListener {

	void onSelectedCity(String province, String city, String district);
}
