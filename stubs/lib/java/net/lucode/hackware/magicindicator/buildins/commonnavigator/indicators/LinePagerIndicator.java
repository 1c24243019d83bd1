// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no
// registry serves: a rounded line under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Draws a line with rounded ends under the current title, {@link #setYOffset} pixels above the
 * bottom. By default the line is as wide as the title; in {@link #MODE_EXACTLY} it is
 * {@link #setLineWidth} wide and centred under the title. While the pager is dragged, the line's
 * start edge moves to the next title following the start interpolator and its end edge following
 * the end interpolator, so it stretches and shrinks on the way.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line has the width given to {@link #setLineWidth}. */
    public static final int MODE_EXACTLY = 2;

    private int mMode;
    private float mLineHeight;
    private float mLineWidth;
    private float mYOffset;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mPositions = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    /** Distance in pixels between the line's bottom and this view's bottom. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
        invalidate();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
        invalidate();
    }

    /**
     * Line colours by title index, repeating; one colour for every title when only one is given.
     */
    public void setColors(Integer... colors) {
        mColors = new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void onTitlePositions(List<Rect> positions) {
        mPositions = positions;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        mPositionOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPositions.isEmpty()) {
            return;
        }
        Rect current = mPositions.get(Math.min(Math.max(mPosition, 0), mPositions.size() - 1));
        Rect next = mPositions.get(Math.min(Math.max(mPosition + 1, 0), mPositions.size() - 1));
        float currentLeft = lineLeft(current);
        float currentRight = lineRight(current);
        float left = currentLeft + (lineLeft(next) - currentLeft)
                * mStartInterpolator.getInterpolation(mPositionOffset);
        float right = currentRight + (lineRight(next) - currentRight)
                * mEndInterpolator.getInterpolation(mPositionOffset);
        float bottom = getHeight() - mYOffset;
        mLineRect.set(left, bottom - mLineHeight, right, bottom);
        mPaint.setColor(mColors.isEmpty() ? Color.BLACK : mColors.get(mPosition % mColors.size()));
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() - mLineWidth / 2 : title.left;
    }

    private float lineRight(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() + mLineWidth / 2 : title.right;
    }
}
