package com.tordalia.tv.closedcaption;

import android.content.Context;

/**
 * A CustomLayout whose children give their rectangles as fractions (0 to 1) of this view's content
 * area. Every child must carry ScaledLayoutParams, or measuring throws.
 */
class ScaledLayout extends CustomLayout {

    public ScaledLayout(Context context) {
        super(context);
    }

    /**
     * The part of the layout a child takes: rows run top to bottom and columns left to right.
     */
    static class ScaledLayoutParams extends CustomLayoutParams {
        public float scaleStartRow;
        public float scaleEndRow;
        public float scaleStartCol;
        public float scaleEndCol;

        public ScaledLayoutParams(float scaleStartRow, float scaleEndRow,
                float scaleStartCol, float scaleEndCol) {
            this.scaleStartRow = scaleStartRow;
            this.scaleEndRow = scaleEndRow;
            this.scaleStartCol = scaleStartCol;
            this.scaleEndCol = scaleEndCol;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // The fractions become the pixel rectangle CustomLayout places the child at.
        for (int i = 0; i < getChildCount(); i++) {
            ScaledLayoutParams params = (ScaledLayoutParams) getChildAt(i).getLayoutParams();
            // Example: 0.1 to 0.9 of a 1920 px width gives 192 to 1728.
            params.left = (int) (width * params.scaleStartCol);
            params.top = (int) (height * params.scaleStartRow);
            params.width = (int) (width * params.scaleEndCol) - params.left;
            params.height = (int) (height * params.scaleEndRow) - params.top;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
