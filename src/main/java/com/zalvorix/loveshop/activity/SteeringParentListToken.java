/*
 * Gson type token for List<SteeringParent>. Its getType lets Gson deserialize a JSON array into
 * that generic list type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SteeringParent;

import java.util.List;

class SteeringParentListToken extends TypeToken<List<SteeringParent>> {
   final EverydaySteeringActivity activity;
   SteeringParentListToken(EverydaySteeringActivity activity){
      super();
      this.activity = activity;
   }
 
}
