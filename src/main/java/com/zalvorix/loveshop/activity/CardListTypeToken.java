package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Card;

import java.util.List;

class CardListTypeToken extends TypeToken<List<Card>> {
	final BindCardCallback callback;

	CardListTypeToken(BindCardCallback callback) {
		this.callback = callback;
	}
}
