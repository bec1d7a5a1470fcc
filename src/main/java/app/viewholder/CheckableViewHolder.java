/*
 * Row holder keeping a CheckBox and its label TextView; boundId starts at 0, not -1 as in the card
 * and media holders.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class CheckableViewHolder extends ViewHolder {
    public final CheckBox checkBox;
    public final TextView labelView;
    public long boundId;

    public CheckableViewHolder(View view) {
        super(view);
        this.checkBox = (CheckBox) view.findViewById(2131297192);
        this.labelView = (TextView) view.findViewById(2131297193);
    }
}
