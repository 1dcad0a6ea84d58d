package com.lantebex.myapp;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * DrawerLayout whose drawers cover the whole width (DrawerLayout keeps a margin free beside them).
 */
public class FullDrawerLayout extends DrawerLayout {

	public FullDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super measures everything first, then the drawers are measured again over that result.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// measure each drawer again with exactly this layout's width
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// The content child has NO_GRAVITY and keeps super's size. A drawer gets the full
			// width minus its margins, e.g. 1080 - 0 - 0 = exactly 1080.
			if (child.getVisibility() != GONE && lp.gravity != Gravity.NO_GRAVITY) {
				child.measure(
						MeasureSpec.makeMeasureSpec(getMeasuredWidth() - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
						getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
			}
		}
	}
}
