/*
 * Card holder like CardViewHolder without a subtitle: it finds the title and image views by the
 * same ids, with boundId starting at -1 and boundKey null.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CompactCardViewHolder extends ViewHolder {
    public final TextView titleView;
    public final ImageView imageView;
    public long boundId = -1;
    public String boundKey;

    public CompactCardViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131297940);
        this.imageView = (ImageView) view.findViewById(2131297933);
    }
}
