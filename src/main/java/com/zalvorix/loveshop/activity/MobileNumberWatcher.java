/*
 * Formats the phone field of ModifyEmployeeActivity as the user types. It shows the clear button
 * when there is text and regroups the digits into blocks of 3, 4, 4 and so on. Because setText
 * inside onTextChanged fires onTextChanged again, the selfChanging flag turns that nested call
 * into a step that only resets the flag. After the rewrite the cursor is moved past any separator
 * that was inserted or removed at a group boundary.
 */
package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

class MobileNumberWatcher implements TextWatcher {
    /**
     * When false, onTextChanged returns after setting selfChanging and does not reformat.
     */
    boolean formatEnabled;
    /**
     * Placed between groups; the strip at the start of formatting removes only spaces.
     */
    String separator;
    // Set while the watcher rewrites the text itself, so the nested callback is skipped
    boolean selfChanging;

    MobileNumberWatcher(ModifyEmployeeActivity activity) {
        super();
        this.activity = activity;
        this.formatEnabled = true;
        this.separator = " ";
        this.selfChanging = false;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // The visibility update runs on both user edits and the watcher's own nested call.
            if (s.length() > 0) {
                this.activity.clearButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.clearButton.setVisibility(View.INVISIBLE);
            }

            Log.i("info", "onTextChanged()\u4E4B\u524D");
            if (!this.selfChanging) {
                this.selfChanging = true;
                Log.i("info", "onTextChanged()");
                if (!this.formatEnabled) { return; }
                // Groups the digits as 3, 4, 4, ... joined by the separator
                String digits = s.toString().replace(" ", "");
                String formatted = "";
                int index = 0;
                // Example: "13812345678" (11 digits) gives "138 " and index 3; 3+4<11 adds "1234 "
                // and index 7; 7+4<11 fails, so the tail "5678" completes "138 1234 5678". Exactly
                // three digits stay without a separator because the test is strict.
                if (3 < digits.length()) {
                    formatted = formatted + digits.substring(0, 3) + this.separator;
                    index = 3;
                }

                // The strict < keeps a final group of exactly four digits without a trailing
                // separator.
                while (index + 4 < digits.length()) {
                    formatted = formatted + digits.substring(index, index + 4) + this.separator;
                    index += 4;
                }

                String result = formatted + digits.substring(index, digits.length());
                this.activity.phoneEdit.setText(result);
                // On insertion at start 3 or 8 a separator now sits there, so the cursor skips
                // both it and the new digit (start + 2). Elsewhere the cursor goes just after the
                // typed character.
                if (count > before) {
                    if (start == 3 || start == 8) {
                        this.activity.phoneEdit.setSelection(start + 2);
                    } else {
                        this.activity.phoneEdit.setSelection(start + 1);
                    }

                    return;
                }

                // On deletion at start 4 or 9, the position is just after a separator, so the
                // cursor steps back one. A deletion at position 0 sets no selection.
                if (count >= before) { return; }
                if (start <= 0) { return; }
                if (start == 4 || start == 9) {
                    this.activity.phoneEdit.setSelection(start - 1);
                } else {
                    this.activity.phoneEdit.setSelection(start);
                }

                return;
            } else {
                // This is the nested call caused by setText above; clearing the flag lets the next
                // user edit be formatted.
                this.selfChanging = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    final ModifyEmployeeActivity activity;
}
