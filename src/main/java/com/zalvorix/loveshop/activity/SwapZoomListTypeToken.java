/*
 * Subclasses Gson's TypeToken so that getType() yields List<SwapZoom> for parsing picture lists;
 * the activity field plays no part in the type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SwapZoom;

import java.util.List;

class SwapZoomListTypeToken extends TypeToken<List<SwapZoom>>
{
    final SwapZoomActivity activity;

    SwapZoomListTypeToken(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }
}
