/*
 * Progress row holder that finds an image, a ProgressBar and five text views by fixed ids once at
 * construction; it keeps no bound id or key.
 */
package app.viewholder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressViewHolder extends ViewHolder {
    public final ImageView imageView;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final TextView subtitleView;
    public final TextView infoView;
    public final TextView statusView;
    public final TextView countView;

    public ProgressViewHolder(View view) {
        super(view);
        // If the row layout lacks one of these ids, findViewById returns null for that field and
        // no error is raised here.
        this.imageView = (ImageView) view.findViewById(2131297925);
        this.titleView = (TextView) view.findViewById(2131297929);
        this.progressBar = (ProgressBar) view.findViewById(2131297928);
        this.subtitleView = (TextView) view.findViewById(2131297923);
        this.infoView = (TextView) view.findViewById(2131297922);
        this.statusView = (TextView) view.findViewById(2131297926);
        this.countView = (TextView) view.findViewById(2131297927);
    }
}
