/*
 * Text view that draws a dashed, rounded outline around its text with a scissors icon set into a
 * gap in the top edge. The constructor resolves every dimension, the paint, the dash effect and
 * two colored copies of the icon once. onDraw paints the icon and then builds a path that starts
 * just right of the icon, runs clockwise around the box and ends at the icon's left edge. The
 * expired flag picks the icon copy and the stroke color for each draw.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.f0_2;

import com.tippingcanoe.pepperpl.R;

import compat.ThemeCompat;

import helpers.TintUtils;

public class VoucherCodeTextView extends f0_2
{
    /**
     * The y position of the outline's top edge, which is also the row the icon sits on.
     */
    public final int lineTopY;

    /**
     * The top edge is left open between scissorsLeft and scissorsRight, where the icon is drawn.
     */
    public final int scissorsLeft;
    public final int scissorsRight;

    public final int validColor;
    public final int expiredColor;
    public final Paint strokePaint;
    public final int cornerRadius;
    public final Path outlinePath = new Path();
    public final RectF arcBounds = new RectF();
    public final DashPathEffect dashEffect;
    public final Drawable scissorsIcon;
    public final Drawable expiredScissorsIcon;
    /**
     * setExpired only stores the flag; the new colors show on the next draw.
     */
    public boolean expired;

    public VoucherCodeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs, android.R.attr.textViewStyle);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
        {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        final Resources resources = getResources();
        final float dash = resources.getDimension(R.dimen.text_view_voucher_code_dash_size);
        final float space = resources.getDimension(R.dimen.text_view_voucher_code_space_size);
        final float strokeWidth = resources.getDimension(R.dimen.text_view_voucher_code_stroke_width);
        cornerRadius = resources.getDimensionPixelSize(R.dimen.text_view_voucher_corner_radius);

        // loads ThemeCompat before resolving the colors
        final Object lock = ThemeCompat.lock;
        validColor = ThemeCompat.Colors.getColor(context, R.color.text_view_voucher_code);
        expiredColor = ThemeCompat.Colors.getColor(context, R.color.text_view_voucher_code_expired);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        // Alternates dash-length strokes with space-length gaps, starting at phase 0.
        dashEffect = new DashPathEffect(new float[]{dash, space}, 0);

        // Two copies each keep their own color filter, so onDraw switches color just by picking
        // one.
        scissorsIcon = TintUtils.getDrawable(context, R.drawable.ic_scissors_16dp);
        scissorsIcon.setColorFilter(validColor, PorterDuff.Mode.SRC_IN);

        expiredScissorsIcon = TintUtils.getDrawable(context, R.drawable.ic_scissors_16dp);
        expiredScissorsIcon.setColorFilter(expiredColor, PorterDuff.Mode.SRC_IN);

        lineTopY = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_line_top);
        scissorsLeft = resources.getDimensionPixelSize(R.dimen.text_view_voucher_code_scissors_left);
        // Both icons get the same bounds from the valid icon's intrinsic size, placed at
        // scissorsLeft with their top at y 0.
        scissorsRight = scissorsLeft + scissorsIcon.getIntrinsicWidth();
        scissorsIcon.setBounds(scissorsLeft, 0, scissorsRight, scissorsIcon.getIntrinsicHeight());
        expiredScissorsIcon.setBounds(scissorsLeft, 0, scissorsRight, scissorsIcon.getIntrinsicHeight());
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        (expired ? expiredScissorsIcon : scissorsIcon).draw(canvas);

        final Paint paint = strokePaint;
        paint.setPathEffect(dashEffect);
        paint.setColor(expired ? expiredColor : validColor);

        // Edges are inset by the stroke width, truncated to int, so the stroke stays inside the
        // canvas. With a 300x100 canvas, a stroke of 2 and lineTopY 8, the box runs from x 2 to
        // 298 and from y 8 to 98.
        final int left = (int) paint.getStrokeWidth();
        final int top = lineTopY;
        final int right = (int) (canvas.getWidth() - paint.getStrokeWidth());
        final int bottom = (int) (canvas.getHeight() - paint.getStrokeWidth());
        final int radius = cornerRadius;
        // Straight segments stop half a radius before each corner, which is where each quarter arc
        // of a radius-wide oval begins.
        final int halfRadius = radius / 2;

        final Path path = this.outlinePath;
        path.reset();
        // start of line + scissors
        path.moveTo(scissorsRight, top);

        // top line
        path.lineTo(right - halfRadius, top);

        // top-right corner
        final RectF arc = this.arcBounds;
        arc.top = top;
        arc.left = right - radius;
        arc.bottom = top + radius;
        arc.right = right;
        // forceMoveTo starts each arc at its own start point; since every line above ends exactly
        // there, the outline has no visible break. With radius 8 this arc runs from x right-4 on
        // the top edge down to y top+4 on the right edge.
        path.arcTo(arc, 270, 90, true);

        // right
        path.lineTo(right, bottom - halfRadius);

        // bottom-right corner
        arc.top = bottom - radius;
        arc.left = right - radius;
        arc.bottom = bottom;
        arc.right = right;
        path.arcTo(arc, 0, 90, true);

        // bottom
        path.lineTo(left + halfRadius, bottom);

        // bottom-left corner
        arc.top = bottom - radius;
        arc.left = left;
        arc.bottom = bottom;
        arc.right = left + radius;
        path.arcTo(arc, 90, 90, true);

        // left
        path.lineTo(left, top + halfRadius);

        // top-left corner
        arc.top = top;
        arc.left = left;
        arc.bottom = top + radius;
        arc.right = left + radius;
        path.arcTo(arc, 180, 90, true);

        // top + scissors
        path.lineTo(scissorsLeft, top);

        // Draws the path with the dash effect and the color chosen above, over the icon and the
        // text.
        canvas.drawPath(path, paint);
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }
}
