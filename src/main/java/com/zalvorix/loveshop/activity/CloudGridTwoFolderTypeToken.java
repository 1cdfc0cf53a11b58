/*
 * Gson type token that captures List<GridItem>, so Gson can rebuild a typed item list from JSON
 * despite type erasure.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.GridItem;

import java.util.List;

class CloudGridTwoFolderTypeToken extends TypeToken<List<GridItem>> {
    final CloudGridTwoActivity activity;

    CloudGridTwoFolderTypeToken(CloudGridTwoActivity activity) {
        this.activity = activity;
    }
}
