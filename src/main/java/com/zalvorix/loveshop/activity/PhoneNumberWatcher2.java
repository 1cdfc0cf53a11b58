/*
 * Formats the register screen's phone field as digits grouped 3-4-4 with spaces while the user
 * types, and moves the cursor past any inserted space. Reformatting calls setText, which fires
 * this watcher again, so selfChanging makes that next callback skip itself.
 */
package com.zalvorix.loveshop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class PhoneNumberWatcher2 implements TextWatcher
{
	final RegisterActivity activity;
	
	
	PhoneNumberWatcher2(RegisterActivity activity) {
		super();
		this.activity = activity;
		formatEnabled=true;
    	separator=" ";
    	selfChanging=false;
	}
	
	String separator;
	boolean formatEnabled;
	boolean selfChanging;
	public void afterTextChanged(Editable editable)
	{
		
	}
	
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}
	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
		   try {
			   Log.i("info", "onTextChanged()之前");
			if(selfChanging)
			{
				// Clears the flag on the callback caused by our own setText, so the next user edit
				// is formatted again.
				selfChanging = false;
			}
			else
			{
				selfChanging = true;
				Log.i("info", "onTextChanged()");
				if(formatEnabled)
				{
					String result = "";
					String tempStr = s.toString().replace(" ", "");
					int position = 0;
					// Example: 13812345678 gives "138 " and then "1234 " in the loop, which stops
					// at position 7 because 7+4 is not below 11; "5678" is appended last, giving
					// "138 1234 5678" with no trailing space.
					if(3 < tempStr.length())
					{
						result += tempStr.substring(0, 3) + separator;
						position = 3;
					}
					for(;position + 4 < tempStr.length(); position += 4)
					{
						result += tempStr.substring(position, position + 4) + separator;
					}
					result += tempStr.substring(position, tempStr.length());
					activity.phoneEdit.setText(result);
					
					if(count > before)
					{//如果字符是增加的
						//如果光标前的字符是空格，光标自动后移两格
						if(start == 3 || start == 8)
						{
							activity.phoneEdit.setSelection(start + 2);
						}
						else
						{
							activity.phoneEdit.setSelection(start + 1);
						}
					}
					else if(count < before && start > 0)
					{//如果字符是删除
						//如果光标前的字符是空格，光标自动前移两格
						if(start == 4 || start == 9)
						{
							activity.phoneEdit.setSelection(start - 1);
						}
						else
						{
							activity.phoneEdit.setSelection(start);
						}
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
