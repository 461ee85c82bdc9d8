package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places each child at the rectangle given by its ScaledLayoutParams as fractions (0 to 1) of
 * this view's content area, offset by the padding. Every child must carry ScaledLayoutParams, or
 * measuring throws.
 */
class ScaledLayout extends ViewGroup {

    /**
     * One pixel rectangle per child index, rebuilt on every measure, as in CustomLayout.
     */
    private Rect[] mRectArray;

    public ScaledLayout(Context context) {
        this(context, null);
    }

    public ScaledLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaledLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The part of the layout a child takes: rows run top to bottom and columns left to right.
     */
    static class ScaledLayoutParams extends LayoutParams {
        public float scaleStartRow;
        public float scaleEndRow;
        public float scaleStartCol;
        public float scaleEndCol;

        public ScaledLayoutParams(float scaleStartRow, float scaleEndRow,
                float scaleStartCol, float scaleEndCol) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.scaleStartRow = scaleStartRow;
            this.scaleEndRow = scaleEndRow;
            this.scaleStartCol = scaleStartCol;
            this.scaleEndCol = scaleEndCol;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Attributes are ignored, so a child inflated from XML fills the layout.
        return new ScaledLayoutParams(0f, 1f, 0f, 1f);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        return lp instanceof ScaledLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = containerWidth - getPaddingLeft() - getPaddingRight();
        int height = containerHeight - getPaddingTop() - getPaddingBottom();

        int childNum = getChildCount();
        mRectArray = new Rect[childNum];
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ScaledLayoutParams) {
                ScaledLayoutParams params = (ScaledLayoutParams) lp;
                // Example: 0.1 to 0.9 of a 1920 px width gives 192 to 1728.
                int childLeft = (int) (width * params.scaleStartCol);
                int childTop = (int) (height * params.scaleStartRow);
                int childRight = (int) (width * params.scaleEndCol);
                int childBottom = (int) (height * params.scaleEndRow);
                mRectArray[i] = new Rect(childLeft, childTop, childRight, childBottom);

                child.measure(MeasureSpec.makeMeasureSpec(childRight - childLeft, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childBottom - childTop, MeasureSpec.EXACTLY));
            } else {
                throw new RuntimeException("A child of ScaledLayout must have ScaledLayoutParams");
            }
        }
        setMeasuredDimension(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(paddingLeft + mRectArray[i].left, paddingTop + mRectArray[i].top,
                        paddingLeft + mRectArray[i].right, paddingTop + mRectArray[i].bottom);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        // Children are drawn in index order, so later children cover earlier ones.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                // Children added since the last measure have no rectangle yet.
                if (i >= mRectArray.length) {
                    return;
                }
                int saveCount = canvas.save();
                canvas.translate(paddingLeft + mRectArray[i].left, paddingTop + mRectArray[i].top);
                child.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
