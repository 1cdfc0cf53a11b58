/*
 * Click handler that passes the EditText's current text to createFolder on the cloud list screen.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.EditText;

class CloudListSearchClickListener implements View.OnClickListener {
    final CloudListActivity activity;
    private final EditText editText;

    CloudListSearchClickListener(CloudListActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, and no trimming or emptiness check happens here.
        String s = editText.getText().toString();
        //一些关于文件夹的操作
        activity.createFolder(s);
    }
}
