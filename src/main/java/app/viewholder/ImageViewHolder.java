/*
 * Row holder that finds one ImageView and one TextView by fixed ids at construction; it keeps no
 * bound state of its own.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView textView;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(2131296663);
        this.textView = (TextView) view.findViewById(2131296662);
    }
}
