/*
 * FrameLayout that caps its measured height at a pixel limit read from its XML attribute.
 * onMeasure narrows the parent's height spec to that limit and then measures as a normal
 * FrameLayout.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnono.apps.android.R;

public class PepperFrameLayout extends FrameLayout
{
    /**
     * The constructor always replaces this value; a missing attribute gives -1, which turns the
     * cap off.
     */
    public int maxHeight = 400;

    public PepperFrameLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);

        final TypedArray values = context.obtainStyledAttributes(attributeSet, R.styleable.PepperFrameLayout, 0, 0);
        try
        {
            maxHeight = values.getDimensionPixelSize(0, -1);
        } finally
        {
            values.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only a positive limit changes the spec. UNSPECIFIED becomes AT_MOST the limit, AT_MOST
        // takes the smaller size, and EXACTLY keeps exact mode with the smaller size; with a limit
        // of 400, EXACTLY 600 becomes EXACTLY 400.
        if (maxHeight > 0)
        {
            final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            switch (MeasureSpec.getMode(heightMeasureSpec))
            {
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;

                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
                    break;

                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
