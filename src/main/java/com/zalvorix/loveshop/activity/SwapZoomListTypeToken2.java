/*
 * Another TypeToken subclass whose getType() yields List<SwapZoom>; the activity it holds does not
 * affect the captured type.
 */
package com.zalvorix.loveshop.activity;

import com.google.gson.reflect.TypeToken;
import com.zalvorix.loveshop.model.SwapZoom;

import java.util.List;

class SwapZoomListTypeToken2 extends TypeToken<List<SwapZoom>>
{
    final SwapZoomActivity activity;

    SwapZoomListTypeToken2(SwapZoomActivity swapZoomActivity)
    {
        this.activity = swapZoomActivity;
    }
}
