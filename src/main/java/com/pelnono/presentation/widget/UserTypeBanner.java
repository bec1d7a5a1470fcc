/*
 * Card-style banner with a title row whose first half toggles a second half made of the
 * description and the rightmost button. The constructor inflates the layout, caches the child
 * views and wires the click on the first-half foreground. Each toggle flips secondHalfVisible and
 * either animates the change through a ConstraintSet transition or applies it instantly, depending
 * on animationEnabled.
 */
package com.pelnono.presentation.widget;

import visibility.BannerVisibility;

import banners.BannerType;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tippingcanoe.pepperpl.R;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.transition.TransitionManager;

import animation.ArrowAnimationListener;

import clicks.BannerClickListener;

import callbacks.OnRightmostButtonClickListener;

public class UserTypeBanner extends ConstraintLayout implements BannerVisibility {
    public final ArrowAnimationListener animationListener;
    public final View arrowView;
    public final TextView descriptionView;
    public final Button rightmostButton;
    /**
     * Starts false, so the first toggle reveals the second half.
     */
    public boolean secondHalfVisible;
    public final TextView titleView;
    public boolean animationEnabled = false;

    public UserTypeBanner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        View.inflate(getContext(), R.layout.row_user_type_banner, this);
        setBackgroundResource(R.drawable.bg_non_elevated_card);
        this.titleView = (TextView) findViewById(R.id.user_type_banner_title);
        this.descriptionView = (TextView) findViewById(R.id.user_type_banner_description);
        this.rightmostButton = (Button) findViewById(R.id.user_type_banner_rightmost_button);
        this.arrowView = findViewById(R.id.user_type_banner_arrow);
        this.animationListener = new ArrowAnimationListener(this, 1);
        findViewById(R.id.user_type_banner_first_half_foreground).setOnClickListener(new BannerClickListener(this, 23));
    }

    // Toggles the expandable second half of the banner
    public static void toggleSecondHalf(UserTypeBanner banner) {
        // Inverts the stored flag rather than reading the views, so the flag has to stay in step
        // with what is shown.
        banner.setSecondHalfVisibility(!banner.secondHalfVisible);
    }

    private void setSecondHalfVisibility(boolean z10) {
        this.secondHalfVisible = z10;
        // 8 is GONE and 0 is VISIBLE, so a hidden second half takes no space in the layout.
        int i10 = 8;
        if (this.animationEnabled) {
            if (z10) {
                i10 = 0;
            }
            // Must run before the constraint change so that the transition captures the starting
            // layout and animates to the one applied below.
            TransitionManager.beginDelayedTransition(this, null);
            // Rotates by 180 degrees from the arrow's current angle, so each animated toggle flips
            // the arrow whichever way it points.
            this.arrowView.animate().rotationBy(180.0f).setListener(this.animationListener).start();
            ConstraintSet constraintSet = new ConstraintSet();
            // Starts from the current constraints so that only the visibilities change when the
            // set is applied.
            constraintSet.clone(this);
            constraintSet.getConstraint(R.id.user_type_banner_description).layout.visibility = i10;
            if (!BannerType.SIMPLE.equals((Object) null)) {
                constraintSet.getConstraint(R.id.user_type_banner_rightmost_button).layout.visibility = i10;
            }
            constraintSet.applyTo(this);
            return;
        }
        // Without animation the angle is set absolutely: 180 when open, 0 when closed.
        this.arrowView.setRotation(z10 ? 180.0f : 0.0f);
        TextView textView = this.descriptionView;
        if (z10) {
            i10 = 0;
        }
        textView.setVisibility(i10);
        if (!BannerType.SIMPLE.equals((Object) null)) {
            this.rightmostButton.setVisibility(i10);
        }
    }

    @Override
    public void hideTitle() {
        // 4 is INVISIBLE: the title disappears but keeps its space, so the rest of the banner does
        // not shift.
        this.titleView.setVisibility(4);
    }

    public void setAnimationEnabled(boolean z10) {
        // Read on every toggle, so a change here affects the next toggle only and leaves the
        // current state alone.
        this.animationEnabled = z10;
    }

    public void setOnUserTypeBannerRightmostButtonClickListener(OnRightmostButtonClickListener onRightmostButtonClickListener) {
    }

    public void setRightmostButtonOnClickListener(View.OnClickListener onClickListener) {
        this.rightmostButton.setOnClickListener(onClickListener);
    }

    @Override
    public void showTitle() {
        this.titleView.setVisibility(0);
    }
}
