/*
 * Stand-in for the split-transition library's square page indicator (not served): one square per
 * page, the current one filled, following the pager from initializeWith until reset.
 */
package com.cleveroad.splittransformation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class SquareViewPagerIndicator extends View {

    private final Paint mPaint = new Paint();
    private ViewPager mViewPager;
    private int mCurrent;

    private final ViewPager.SimpleOnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public SquareViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializeWith(ViewPager viewPager) {
        reset();
        mViewPager = viewPager;
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(mListener);
        invalidate();
    }

    public void reset() {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
            mViewPager = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float side = getHeight();
        float left = (getWidth() - side * (2 * count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.GRAY);
            canvas.drawRect(left + 2 * i * side, 0, left + (2 * i + 1) * side, side, mPaint);
        }
    }
}
