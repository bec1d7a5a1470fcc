/*
 * Composable body with two modes picked by index: 0 draws the prompt from the state's content, and
 * any other index draws a SnackbarHost from the state's snackbar. Both modes pass the same
 * onAction callback down, so actions from either path reach one handler. The first argument is
 * cast to ComposerImpl and the second to a Number carrying flags.
 */
package app.lorreza;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.ComposerImpl;

import com.google.crypto.tink.shaded.protobuf.Q_2;

import app.screenstate.ScreenState;
import app.sheet.LorreZaSheet;
import app.snackbarhost.SnackbarHostKt;

public final class LorreZaContent implements Function2 {
    public final int index;
    public final ScreenState state;
    public final Function1 onAction;

    public LorreZaContent(ScreenState state, Function1 onAction, int index) {
        this.index = index;
        this.state = state;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (index) {
            case 0:
                {
                    // Renders the prompt content for the current state.
                    ComposerImpl composer = (ComposerImpl) p1;
                    // The body runs unless the low two bits of the flags equal 2 and composer.x()
                    // returns true; then only composer.L() is called. For example, flags 6 give 6
                    // & 3 = 2, while flags 1 give 1 and always run the body.
                    if ((((Number) p2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        // The cast throws ClassCastException if the content is not a PromptState;
                        // among PromptStates only the error and loaded states are drawn.
                        PromptState content = (PromptState) state.content;
                        if (content instanceof PromptErrorState) {
                            composer.R(378265901);
                            android.support.v4.media.session.a_2.a(((PromptErrorState) content).error.message, null, composer, 0, 2);
                            composer.p(false);
                        } else {
                            if (!(content instanceof PromptLoadedState)) {
                                // Any other PromptState ends here by throwing what Q_2.s returns.
                                throw Q_2.s(-819084777, composer, false);
                            }
                            composer.R(378409865);
                            LorreZaBottomSheetDisplayModel model = ((PromptLoadedState) content).model;
                            LorreZaSheet.LorreZaBottomSheet(onAction, model, null, composer, 0);
                            composer.p(false);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ComposerImpl composer = (ComposerImpl) p1;
                    if ((((Number) p2).intValue() & 3) == 2 && composer.x()) {
                        composer.L();
                    } else {
                        SnackbarHostKt.SnackbarHost(state.snackbar, onAction, null, null, composer, 0, 12);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
