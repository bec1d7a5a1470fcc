/*
 * Checkable image button that tints its current drawable once, at construction, with the color
 * state list at index 0 of the x0_2.x attributes.
 */
package com.pelnono.apps.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.lifecycle.x0_2;

import helpers.TintUtils;

public class TintedCheckableImageButton extends CheckableImageButton
{
    public TintedCheckableImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        // Resolved through the theme, so the color can come from a theme attribute as well as from
        // the layout.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, x0_2.x, 0, 0);
        try
        {
            final ColorStateList colorSateList = a.getColorStateList(0);
            TintUtils.tint(getDrawable(), colorSateList, false);
        } finally
        {
            a.recycle();
        }
    }
}
