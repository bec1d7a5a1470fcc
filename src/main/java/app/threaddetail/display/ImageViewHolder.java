/*
 * Recycler view holder for an image item view. On construction it reads two colors from resources,
 * applies a gradient configuration to the image through a new AdLifecycle, and keeps that styler.
 */
package app.threaddetail.display;

import lifecycle.AdLifecycle;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import gradient.GradientConfig;

public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AdLifecycle imageStyler;

    public ImageViewHolder(final View view) {
        super(view);
        // The view passed in must be an ImageView, or this cast throws ClassCastException.
        final ImageView imageView = (ImageView)view;
        final Context context = view.getContext();
        final int firstColor = context.getColor(2131099820);
        final int secondColor = context.getColor(2131099823);
        final AdLifecycle styler = new AdLifecycle();
        // secondColor is passed ahead of firstColor in the GradientConfig arguments.
        styler.apply(imageView, new GradientConfig(0.0f, secondColor, firstColor, true, false, false, 0, 0));
        this.imageStyler = styler;
    }
}
