/* Stand-in for the polites GestureImageView library (com.polites.android), which no registry serves: an ImageView that zooms with a pinch; only the members the app calls. */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

	private final ScaleGestureDetector detector;
	private float scale = 1f;

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				scale = Math.max(1f, Math.min(5f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return true;
	}

	/** Back to the unzoomed picture. */
	public void reset() {
		scale = 1f;
		setScaleX(1f);
		setScaleY(1f);
	}
}
