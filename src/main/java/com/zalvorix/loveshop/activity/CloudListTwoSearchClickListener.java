/*
 * Click handler that passes the EditText's current text to createFolder on the second cloud list
 * screen.
 */
package com.zalvorix.loveshop.activity;

import android.view.View;
import android.widget.EditText;

class CloudListTwoSearchClickListener implements View.OnClickListener {
    final CloudListTwoActivity activity;
    private final EditText editText;

    CloudListTwoSearchClickListener(CloudListTwoActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so it is whatever is typed then, and no check happens
        // here.
        String s = editText.getText().toString();
        this.activity.createFolder(s);
    }
}
