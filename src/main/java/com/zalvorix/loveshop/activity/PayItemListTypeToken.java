/*
 * Gson TypeToken that captures List<PayItem>, so PayRecordCallBack can deserialize the Result
 * array into typed items; the callback field is only stored.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.PayItem;

import java.util.List;

class PayItemListTypeToken extends TypeToken<List<PayItem>> {

    PayItemListTypeToken(PayRecordCallBack callBack) {
        super();
        this.callBack = callBack;
    }

    final PayRecordCallBack callBack;
}
