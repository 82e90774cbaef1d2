package com.calvibex.travelstrategy.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.calvibex.travelstrategy.R;

/**
 * A list row: the content at full width with the delete holder (R.id.holder) beside it on the
 * right, revealed by scrolling the row left.
 */
public class SliderView extends LinearLayout {

	private int mHolderWidth;
	private float mDownX;
	private int mDownScroll;

	public SliderView(Context context) {
		super(context);
		inflate(context, R.layout.slide_view_merge, this);
		mHolderWidth = findViewById(R.id.holder).getLayoutParams().width;
	}

	public void setContentView(View view) {
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Closes the row. */
	public void shrink() {
		scrollTo(0, 0);
	}

	/** Called by the list with each event of a touch on this row. */
	public void onRequireTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownScroll = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = mDownScroll + (int) (mDownX - event.getX());
			scrollTo(Math.max(0, Math.min(x, mHolderWidth)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// snap open past half the holder, else closed
			scrollTo(getScrollX() > mHolderWidth / 2 ? mHolderWidth : 0, 0);
			break;
		}
	}
}
