/*
 * A Compose content lambda that draws an ErrorContentModel with a modifier: kind 0 calls
 * LocaleFormatter.ComposeContent, and any other kind calls ViewHelpers.ComposeIcon, each getting
 * the stored changed flags.
 */
package app.consent3;

import app.locale.LocaleFormatter;
import kotlin.jvm.functions.Function2;
import app.ui.model.ErrorContentModel;
import androidx.compose.runtime.Composer;
import runtime.ComposerOps;
import app.ui.shipping.ViewHelpers;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

public final class ContentComposable implements Function2 {
    public final ErrorContentModel content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int kind;

    public ContentComposable(ErrorContentModel errorContentModel, Modifier modifier, int i, int kind) {
        this.kind = kind;
        this.content = errorContentModel;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composerImpl = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                // Bit 0 is set before ComposerOps.updateChangedFlags, so stored flags of 6 are
                // passed in as 7. The default branch does the same with the same flags.
                int changedFlags1 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                LocaleFormatter.ComposeContent(this.content, this.modifier, composerImpl, changedFlags1);
                return Unit.INSTANCE;

            default:
                int changedFlags2 = ComposerOps.updateChangedFlags(this.changedFlags | 1);
                ViewHelpers.ComposeIcon(this.content, this.modifier, composerImpl, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
