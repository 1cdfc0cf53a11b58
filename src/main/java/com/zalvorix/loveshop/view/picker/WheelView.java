package com.zalvorix.loveshop.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel showing visibleItems rows around its current item, which is drawn in the
 * middle with the label. Dragging moves the current item row by row; setCurrentItem does it by
 * code. Each change goes to the changing listeners, the end of a drag to OnScrollingStop.
 */
public class WheelView extends View {

	private NumericWheelAdapter adapter;
	int current;
	private boolean cyclic;
	private int visibleItems = 5;
	private String label;
	private OnScrollingStop scrollingStop;
	final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		paint.setTextSize(sp);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (sp * 2);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		itemsChanged();
	}

	/** Keeps the current item inside a new item list. */
	final void itemsChanged() {
		current = Math.max(0, Math.min(current, getItemsCount() - 1));
		if (adapter != null) {
			adapter.current = current;
		}
		invalidate();
	}

	int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	String getItemText(int index) {
		return adapter.getItem(index);
	}

	public int getCurrentItem() {
		return current;
	}

	/** An index outside the items wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		int n = getItemsCount();
		if (n == 0) {
			return;
		}
		if (index < 0 || index >= n) {
			if (!cyclic) {
				return;
			}
			index = (index % n + n) % n;
		}
		if (index != current) {
			int old = current;
			current = index;
			if (adapter != null) {
				adapter.current = index;
			}
			invalidate();
			notifyChanged(old, index);
		}
	}

	void notifyChanged(int old, int index) {
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setOnScrollingStop(OnScrollingStop l) {
		scrollingStop = l;
	}

	public void addChangingListener(OnWheelChangedListener l) {
		changingListeners.add(l);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = getItemsCount();
		int mid = getHeight() / 2;
		for (int i = -visibleItems / 2; i <= visibleItems / 2 && n > 0; i++) {
			int index = current + i;
			if (cyclic) {
				index = (index % n + n) % n;
			} else if (index < 0 || index >= n) {
				continue;
			}
			String text = getItemText(index);
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			if (i == 0 && label != null) {
				text += label;
			}
			canvas.drawText(text, getWidth() / 2, mid + i * itemHeight + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int rows = (int) ((lastY - event.getY()) / itemHeight);
			if (rows != 0) {
				lastY -= rows * itemHeight;
				setCurrentItem(current + rows);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrollingStop != null) {
				scrollingStop.onScrollingStop();
			}
			break;
		}
		return true;
	}

	public interface OnScrollingStop {
		void onScrollingStop();
	}
}
