package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.EmployeeAchievement;

import java.util.List;

class ProfitAchievementListToken extends TypeToken<List<EmployeeAchievement>> {

	final ProfitDataCallback activity;

	ProfitAchievementListToken(ProfitDataCallback activity) {
		this.activity = activity;
	}

}
