/*
 * Row holder that finds one message TextView by a fixed id when the row view is created.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class EmptyViewHolder extends ViewHolder {
    public final TextView messageView;

    public EmptyViewHolder(View view) {
        super(view);
        this.messageView = (TextView) view.findViewById(2131297667);
    }
}
