/*
 * An ImageView that draws its normal content into an offscreen bitmap, keeps only the pixels
 * inside a circle, and then draws the result onto the real canvas.
 */
package com.zalvorix.loveshop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
	private static final Xfermode sXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	// 先把图片画到离屏位图，再用圆形遮罩裁剪
	@Override
	protected void onDraw(Canvas canvas) {
		// Flag 1 is ANTI_ALIAS_FLAG, which smooths the circle's edge.
		Paint paint = new Paint(1);
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.onDraw(bitmapCanvas);
		// DST_IN keeps destination pixels only where the mask is opaque, so the corners outside
		// the circle become transparent.
		paint.setXfermode(sXfermode);
		Bitmap maskBitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(maskBitmap);
		Paint circlePaint = new Paint(1);
		// Centre and radius are derived from the width. A 200 px wide view gets a circle centred
		// at (100, 100) with radius 100.
		maskCanvas.drawCircle(getWidth() / 2, getWidth()/2, getWidth()/2, circlePaint);
		bitmapCanvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
		// Clearing the mode makes the final draw an ordinary composite onto the screen.
		paint.setXfermode((Xfermode) null);
		canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
	}

}
