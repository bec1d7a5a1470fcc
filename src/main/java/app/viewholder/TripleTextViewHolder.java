/*
 * Row holder with three text views (title, subtitle and info) found by fixed ids at construction
 * and kept so binding needs no further lookups.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class TripleTextViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView infoView;

    public TripleTextViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131297771);
        this.subtitleView = (TextView) view.findViewById(2131297769);
        this.infoView = (TextView) view.findViewById(2131297768);
    }
}
