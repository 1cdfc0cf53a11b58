/*
 * Clips each draw to a rectangle with 10 px rounded corners before ImageView paints, so the image
 * shows rounded corners.
 */
package com.zalvorix.loveshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundConnerImageView extends ImageView {
    public RoundConnerImageView(Context context) {
        super(context);
    }

    public RoundConnerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConnerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows resizes;
        // radii are raw pixels, not scaled by density.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        // 按圆角路径裁剪画布
        path.addRoundRect(new RectF(0, 0, w, h), 10, 10, Path.Direction.CW);

        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
