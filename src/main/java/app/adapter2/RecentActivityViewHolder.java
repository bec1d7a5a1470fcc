/*
 * A RecyclerView view holder base whose subclasses supply the text view and image view for one
 * recent-activity row.
 */
package app.adapter2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class RecentActivityViewHolder extends ViewHolder {
    public abstract TextView getTextView();

    public abstract ImageView getImageView();

    public RecentActivityViewHolder(View view) {
        super(view);
    }
}
