/*
 * Row holder that finds its single title TextView by a fixed id when constructed, for reuse at
 * bind time.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class HeaderViewHolder extends ViewHolder {
    public final TextView titleView;

    public HeaderViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131296661);
    }
}
