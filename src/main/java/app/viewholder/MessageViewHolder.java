/*
 * Message row holder that finds image, title, subtitle and info views once at construction;
 * boundId starts at -1 and boundKey at null until outside code sets them.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView infoView;
    public long boundId = -1;
    public String boundKey;

    public MessageViewHolder(View view) {
        super(view);
        // All four are fixed resource ids; if one is absent from the row view, findViewById leaves
        // that field null.
        this.imageView = (ImageView) view.findViewById(2131296654);
        this.titleView = (TextView) view.findViewById(2131296655);
        this.subtitleView = (TextView) view.findViewById(2131296653);
        this.infoView = (TextView) view.findViewById(2131296652);
    }
}
