/*
 * Holds a ComposeView as a RecyclerView row and exposes it so callers can set its content.
 */
package disclaimer2;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.compose.ui.platform.ComposeView;

public final class ComposeViewHolder extends ViewHolder {
    public final ComposeView composeView;

    public ComposeViewHolder(ComposeView composeView) {
        super(composeView);
        this.composeView = composeView;

        // The composition is disposed when the view tree's lifecycle is destroyed rather than when
        // the row detaches, so a recycled row can keep its composition.
        composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
    }
}
