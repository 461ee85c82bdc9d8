/*
 * Positions each child at a fixed pixel rectangle taken from its CustomLayoutParams and offset by
 * this view's padding. onMeasure shrinks each rectangle to fit the padded area, measures the child
 * to exactly that size and caches the rectangle in mRectArray by child index. onLayout and
 * dispatchDraw place and draw children from that cache, so a measure pass must follow any change
 * to the children before layout or drawing can use the right rectangles.
 */
package com.tordalia.tv.closedcaption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class CustomLayout extends ViewGroup {

    private static final String TAG = "CustomLayout";
    private static final boolean DEBUG = false;

    /**
     * Rectangles from the last measure pass, indexed like the children and relative to the padded
     * content area; rebuilt on every onMeasure.
     */
    private Rect[] mRectArray;

    public CustomLayout(Context context) {
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A Layout scheme record the position, width and height of a child.
     */
    static class CustomLayoutParams extends LayoutParams {
        public static final float SCALE_UNSPECIFIED = -1f;
        /**
         * These width and height fields hide the inherited LayoutParams fields of the same names,
         * which the constructors leave at MATCH_PARENT; only code that casts to CustomLayoutParams
         * sees these pixel values.
         */
        public int left;
        public int top;
        public int width;
        public int height;

        public CustomLayoutParams(int left, int top, int width, int height) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        /**
         * All four fields start at zero, so a child given these params gets an empty rectangle at
         * the top-left corner until real values are set.
         */
        public CustomLayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }

    /**
     * The XML attributes are not read, so a child inflated from a layout file starts with the
     * empty default rectangle.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new CustomLayoutParams();
    }

    /**
     * Only CustomLayoutParams pass, matching onMeasure, which cannot place any other kind.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams lp) {
        if (lp instanceof CustomLayoutParams) {
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        int containerHeight = MeasureSpec.getSize(heightMeasureSpec);

        // padding
        int width = containerWidth - getPaddingLeft() - getPaddingRight();
        int height = containerHeight - getPaddingTop() - getPaddingBottom();

        // Get count of its child
        int childNum = getChildCount();
        // Sized to the current child count; GONE children still get an entry, so index i here
        // matches getChildAt(i) in onLayout and dispatchDraw.
        mRectArray = new Rect[childNum];
        for (int i = 0; i < childNum; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof CustomLayoutParams) {
                // calculate position and width and height
                int childLeft = ((CustomLayoutParams) lp).left;
                int childTop = ((CustomLayoutParams) lp).top;
                int childWidth = ((CustomLayoutParams) lp).width;
                int childHeight = ((CustomLayoutParams) lp).height;

                // make size smaller if bigger than parent size
                if (childLeft + childWidth > width) {
                    Log.i(TAG, "childLeft + childWidth > width, make childwidth smaller");
                    // Clamp so the child ends at the content edge: with a content width of 1000,
                    // left 900 and width 200, the width becomes 1000 - 900 = 100; height is
                    // clamped the same way.
                    childWidth = width - childLeft;
                }
                if (childTop + childHeight > height) {
                    Log.i(TAG, "childTop + childHeight > height, make childheight smaller");
                    childHeight = height - childTop;
                }

                mRectArray[i] = new Rect(childLeft, childTop, childLeft + childWidth,
                        childTop + childHeight);

                // make its child measure this size
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            } else {
                throw new RuntimeException("A child of CustomLayout cannot have the UNSPECIFIED params");
            }
        }
        // maximum available size
        setMeasuredDimension(containerWidth, containerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            // GONE children are skipped; their cached rectangle is kept but unused.
            if (child.getVisibility() != GONE) {
                int left = paddingLeft + mRectArray[i].left;
                int top = paddingTop + mRectArray[i].top;
                int right = paddingLeft + mRectArray[i].right;
                int bottom = paddingTop + mRectArray[i].bottom;
                child.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Draws each visible child by hand, translating the canvas so the child paints at its cached
     * position plus padding; INVISIBLE children are skipped as well.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                // A child added after the last measure has no cached rectangle, so drawing stops
                // at the first such index instead of reading past the array.
                if (i >= mRectArray.length) {
                    return;
                }
                int childLeft = paddingLeft + mRectArray[i].left;
                int childTop = paddingTop + mRectArray[i].top;
                // Move the canvas to the child's position.
                int saveCount = canvas.save();
                canvas.translate(childLeft, childTop);
                child.draw(canvas);
                // Restore the canvas.
                canvas.restoreToCount(saveCount);
            }
        }
    }
}
