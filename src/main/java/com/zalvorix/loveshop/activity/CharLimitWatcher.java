/*
 * Keeps the steering input field within activity.maxLength bytes and shows the remaining count in
 * a counter view. onTextChanged stores the latest text, and afterTextChanged recomputes the
 * counter. If that stored text is over the limit, it deletes the character before the cursor and
 * writes the text back.
 */
package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

class CharLimitWatcher implements TextWatcher 
{
	final SteeringCenterActivity activity;
	private final TextView counterView;
	/**
	 * Holds the text from the latest onTextChanged; the over-limit check tests this value, not the
	 * Editable.
	 */
	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;
	

	
	CharLimitWatcher(SteeringCenterActivity activity, TextView counterView) 
	{
		super();
		this.activity = activity;
		this.counterView = counterView;
		this.previousText = "";
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		this.previousText = s;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		try
		{
			// The limit is counted in encoded bytes, not characters, so one typed character can
			// lower the counter by more than one, and a negative value means the text is over the
			// limit.
			int temp_size = editable.toString().getBytes("").length;
			int num_limit = activity.maxLength - temp_size;
			counterView.setText("" + num_limit + "");

			selectionStart = activity.inputEdit.getSelectionStart();
			selectionEnd = activity.inputEdit.getSelectionEnd();
			Log.i("info", "temp-size:" + this.previousText.toString().getBytes("").length);

			if (this.previousText.toString().getBytes("").length > activity.maxLength) 
			{
				Log.i("info","edit=>end");
				editable.delete(selectionStart - 1, selectionEnd);
				int temp_selection = selectionEnd;
				// setText fires this watcher again, so repeated passes trim one character at a
				// time until the text fits.
				activity.inputEdit.setText(editable);
				activity.inputEdit.setSelection(temp_selection);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
