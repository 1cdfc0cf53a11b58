/*
 * Click handler on the first page that opens LoginActivity and then finishes the first page, so
 * pressing back from login does not return to it.
 */
package com.zalvorix.loveshop.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener{
   final FristPageActivity activity;
   LoginClickListener(FristPageActivity activity){
      super();
      this.activity = activity;
   }

      @Override
      public void onClick(View v) {
         Intent intent =new Intent();
         intent.setClass(activity, LoginActivity.class);
         activity.startActivity(intent);
         activity.finish();
      }
   }
