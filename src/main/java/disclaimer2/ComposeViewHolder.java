package disclaimer2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeViewHolder extends ViewHolder {
    public final ComposeView composeView;

    public ComposeViewHolder(ComposeView composeView) {
        super(composeView);
        this.composeView = composeView;

        composeView.setViewCompositionStrategy(N0.y0_2.d);
    }
}
