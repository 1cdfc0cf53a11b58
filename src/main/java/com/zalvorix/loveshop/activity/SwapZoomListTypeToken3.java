/*
 * A third TypeToken subclass yielding List<SwapZoom> for Gson; like the others, its activity field
 * does not change the type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SwapZoom;

import java.util.List;

class SwapZoomListTypeToken3 extends TypeToken<List<SwapZoom>>
{
    final SwapZoomActivity activity;

    SwapZoomListTypeToken3(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }
}
