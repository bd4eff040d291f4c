/*
 * Draws a row of page markers for a banner, with one short rounded bar per page and a hollow
 * circle for the current page, and serves as the banner's IIndicator. setTotal changes the count
 * and requests a new layout because the measured width depends on it, while setIndex clamps the
 * position and only redraws. Markers sit at a fixed step of bar width plus gap, and nothing is
 * drawn when there is a single page.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.alijk.view.banner.IIndicator;

public class HomeBannerIndicator extends View implements IIndicator {

    private int          mTotal         = 1;                       // 总数量
    private int          mCurrentPosition = 0;

    private int          mFocusColor    = Color.parseColor("#FF000000"); // 选中颜色
    private int          mUnfocusColor  = Color.parseColor("#3C000000"); // 默认颜色

    /**
     * Sizes are converted from dp to pixels by the screen density and truncated. Field
     * initializers run after the super constructor, so getResources is usable here. At density 2
     * this gives a 12 px bar, a 3 px line height, a 12 px height and an 8 px gap.
     */
    private int          mLineWidth     = (int) (6 * getResources()
                                                .getDisplayMetrics().density); // 长度
    private int          mLineHeight    = (int) (1.5 * getResources()
                                                .getDisplayMetrics().density);   // 高度
    private int          mHeight        = (int) (6 * getResources()
                                                .getDisplayMetrics().density);   // 高度
    private int          mGapMargin     = (int) (4 * getResources()
                                                .getDisplayMetrics().density);   // 间隔
    private Paint        mLinePaint     = new Paint();
    private Paint        mCirclePaint;
    private RectF        mRectF;


    public HomeBannerIndicator(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mUnfocusColor);

        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(mLineHeight);
        mCirclePaint.setColor(mFocusColor);

        mRectF = new RectF();
    }

    public HomeBannerIndicator(Context context) {
        this(context, null);
    }

    public HomeBannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec); // 模式
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec); // 大小
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int totalHeight = 0;
        int totalWidth = 0;
        int desiredHeight = 0;
        int desiredWidth = 0;
        // EXACTLY takes the larger of the spec size and the desired width, so the view may measure
        // wider than its parent asked. AT_MOST caps the desired width at the spec size, and
        // UNSPECIFIED uses it as is.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            totalWidth = Math.max(getDesiredWidth(), widthSpecSize);
        } else {
            desiredWidth = getDesiredWidth();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                totalWidth = Math.min(desiredWidth, widthSpecSize);
            } else {
                // UNSPECIFIED
                totalWidth = desiredWidth;
            }
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            totalHeight = Math.max(getDesiredHeight(), heightSpecSize);
        } else {
            desiredHeight = getDesiredHeight();
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                totalHeight = Math.min(desiredHeight, heightSpecSize);
            } else {
                // UNSPECIFIED
                totalHeight = desiredHeight;
            }
        }
        setMeasuredDimension(totalWidth, totalHeight);
    }

    private int getDesiredHeight() {
        int desired = mHeight + getPaddingTop() + getPaddingBottom();

        return desired;
    }

    /**
     * Adds the bars, the gaps between them, the horizontal padding and the difference between the
     * height and the bar width. For example, at density 2 with 3 pages and no padding: 3*12 + 2*8
     * + 0 + (12-12) = 52 px.
     */
    private int getDesiredWidth() {
        int desired = ((mTotal * mLineWidth) + ((mTotal - 1) * mGapMargin)
                + getPaddingLeft() + getPaddingRight() + (mHeight - mLineWidth));

        return desired;
    }

    /**
     * Clamps mCurrentPosition into 0..mTotal-1, so with 3 pages an index of 5 becomes 2 and -1
     * becomes 0.
     */
    private void judgeIndex() {
        mCurrentPosition = mCurrentPosition < 0 ? 0 : mCurrentPosition;
        mCurrentPosition = (((mTotal - 1) >= mCurrentPosition) ? mCurrentPosition
                : mTotal - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = 0;
        int paddingTop = 0;
        // 透明背景
        canvas.drawColor(Color.TRANSPARENT);
        if (mTotal > 1) {
            // Marker centres come from the padding, half a bar and half the height. At density 2
            // with no padding the first centre is (6, 6), and later ones step by 12 + 8 = 20 px,
            // so x is 6, 26 and 46 for three pages.
            paddingLeft = (mHeight - mLineWidth) / 2;
            paddingTop = (mHeight) / 2;
            float cx = 1;
            float cy = 0;
            cx = paddingLeft + getPaddingLeft() + mLineWidth / 2;
            cy = paddingTop + getPaddingTop();
            for (int i = 0; i < mTotal; i++) {
                float x = cx + ((mLineWidth + mGapMargin) * i);
                float y = cy;
                if (i == mCurrentPosition) {
                    // The radius is half the height minus half the stroke, so the outer stroke
                    // edge reaches exactly half the height: at density 2, a radius of 6 - 1.5 =
                    // 4.5 plus 1.5 px of stroke gives 6.
                    canvas.drawCircle(x, y, mHeight / 2f - mLineHeight / 2f,mCirclePaint );
                } else {
                    mRectF.left = x - mLineWidth / 2f;
                    mRectF.top = y - mLineHeight / 2f;
                    mRectF.right = x + mLineWidth / 2f;
                    mRectF.bottom = y + mLineHeight / 2f;
                    canvas.drawRoundRect(mRectF, mHeight / 2f, mHeight / 2f,
                            mLinePaint);
                }
            }
        }
    }

    /*******************************************************************************
     * ************************ IIndicator implements*
     ******************************************************************************/
    @Override
    public void setTotal(int total) {
        mTotal = total < 1 ? 1 : total;
        requestLayout();
        invalidate();
    }

    @Override
    public void setIndex(int index) {
        mCurrentPosition = index;
        judgeIndex();
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

}
