/*
 * Image view that draws an extra foreground drawable over its content, placed by a gravity. The
 * drawable and gravity come from XML attributes or from setForeground and setForegroundGravity.
 * Any change to the drawable, gravity, layout or size sets boundsDirty, and draw() recomputes the
 * drawable's bounds with Gravity.apply only while that flag is set. When the view is clickable,
 * drawable state and hotspot changes are forwarded to the foreground.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;
import com.pelnono.apps.android.R;

public class ForegroundImageView extends AppCompatImageView
{
    /**
     * drawBounds is the output of Gravity.apply and contentBounds is its container; both are
     * reused on each recompute to avoid allocation.
     */
    public final Rect drawBounds = new Rect();
    public final Rect contentBounds = new Rect();

    public Drawable foreground;
    /**
     * When true, the container is the whole view; when false, it is the area inside the padding.
     */
    public boolean isForeground = true;
    public boolean boundsDirty = false;
    public int foregroundGravity = Gravity.FILL;

    /**
     * In edit mode no attributes are read, so the layout preview shows no foreground. Attribute
     * indices follow the styleable order: 0 is the drawable, 1 the gravity and 2 the flag.
     */
    public ForegroundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        if (!isInEditMode())
        {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ForegroundImageView, 0, 0);
            foregroundGravity = a.getInt(1, foregroundGravity);

            final Drawable d = a.getDrawable(0);
            if (d != null)
            {
                setForeground(d);
            }

            isForeground = a.getBoolean(2, true);
            a.recycle();
        }
    }

    /**
     * An unchanged value does nothing. A gravity with no horizontal part gets START and one with
     * no vertical part gets TOP, so CENTER_VERTICAL is stored as CENTER_VERTICAL|START.
     */
    @Override
    public void setForegroundGravity(int foregroundGravity)
    {
        if (this.foregroundGravity != foregroundGravity)
        {
            if ((foregroundGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0)
            {
                foregroundGravity |= Gravity.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0)
            {
                foregroundGravity |= Gravity.TOP;
            }

            this.foregroundGravity = foregroundGravity;

            if (this.foregroundGravity == Gravity.FILL && foreground != null)
            {
                final Rect padding = new Rect();
                foreground.getPadding(padding);
            }

            // The new gravity takes effect only on the next draw, when the dirty flag forces a
            // bounds recompute.
            boundsDirty = true;
            requestLayout();
            invalidate();
        }
    }

    @Override
    public int getForegroundGravity()
    {
        return foregroundGravity;
    }

    @Override
    public Drawable getForeground()
    {
        return foreground;
    }

    @Override
    public void setForeground(Drawable drawable)
    {
        // The old drawable is detached by clearing its callback and unscheduling it, so it can no
        // longer invalidate or animate this view. The new one calls back into this view and is
        // synced to its current state.
        if (foreground != drawable)
        {
            if (foreground != null)
            {
                foreground.setCallback(null);
                unscheduleDrawable(foreground);
            }

            foreground = drawable;

            if (drawable != null)
            {
                // Clears the will-not-draw flag so draw() runs and paints the foreground even
                // without other content.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful())
                {
                    drawable.setState(getDrawableState());
                }

                if (foregroundGravity == Gravity.FILL)
                {
                    final Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else
            {
                setWillNotDraw(false);
            }
            boundsDirty = true;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Accepting the foreground here lets its invalidations and scheduled animation frames reach
     * this view.
     */
    @Override
    public final boolean verifyDrawable(Drawable who)
    {
        return super.verifyDrawable(who) || (who == foreground);
    }

    @Override
    public final void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        if (foreground != null)
        {
            foreground.jumpToCurrentState();
        }
    }

    /**
     * State is pushed only while the view is clickable; setForeground still syncs state once when
     * a drawable is attached.
     */
    @Override
    public final void drawableStateChanged()
    {
        super.drawableStateChanged();
        if (isClickable())
        {
            final Drawable foregroundDrawable = this.foreground;
            if (foregroundDrawable != null && foregroundDrawable.isStateful())
            {
                foregroundDrawable.setState(getDrawableState());
            }
        }
    }

    /**
     * Passes the touch point to the foreground so effects that use a hotspot start from it.
     */
    @Override
    public final void drawableHotspotChanged(float x, float y)
    {
        super.drawableHotspotChanged(x, y);
        if (isClickable())
        {
            final Drawable foregroundDrawable = this.foreground;
            if (foregroundDrawable != null)
            {
                foregroundDrawable.setHotspot(x, y);
            }
        }
    }

    /**
     * The foreground is drawn after super.draw, so it sits on top of the image. For a 100x50 view
     * with a 20x20 drawable and CENTER gravity, drawBounds becomes (40,15,60,35); with FILL it
     * covers all of contentBounds.
     */
    @Override
    public final void draw(Canvas canvas)
    {
        super.draw(canvas);

        final Drawable foregroundDrawable = this.foreground;
        if (foregroundDrawable != null)
        {
            if (boundsDirty)
            {
                boundsDirty = false;
                // Size comes from the layout coordinates, so the container is relative to the
                // view's own origin.
                final int width = getRight() - getLeft();
                final int height = getBottom() - getTop();
                {
                    if (isForeground)
                    {
                        contentBounds.set(0, 0, width, height);
                    } else
                    {
                        contentBounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                    }
                }

                Gravity.apply(foregroundGravity, foregroundDrawable.getIntrinsicWidth(), foregroundDrawable.getIntrinsicHeight(), contentBounds, drawBounds);
                foregroundDrawable.setBounds(drawBounds);
            }

            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing keeps an earlier dirty flag set even when this layout pass reports no change.
        boundsDirty |= changed;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        boundsDirty = true;
    }
}
