/*
 * Gson type token that captures List<Folder>, so a JSON array can become a typed folder list
 * despite type erasure.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.Folder;

import java.util.List;

class CloudListTwoFolderTypeToken extends TypeToken<List<Folder>> {
    final CloudListTwoActivity activity;

    CloudListTwoFolderTypeToken(CloudListTwoActivity activity) {
        this.activity = activity;
    }
}
