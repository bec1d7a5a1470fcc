/*
 * No-argument callback bound to a SolroLixViewModel whose index picks one action. The actions are
 * re-running the saved icon selection, launching a reload or refresh coroutine in the background,
 * or clearing the snackbar and dialog from the screen state. The view model and the
 * dialog-building coroutines hand out several instances with different indexes.
 */
package solrolix;

import androidx.lifecycle.ViewModelKt;

import com.pelnono.presentation.solrolix.ManifestAliasId;

import kotlinx.coroutines.BuildersKt;
import coroutines.DispatcherProvider;

import functions.Function0Callback;

import kotlin.Unit;

import scopes.CloseableScope;

import app.screenstate.ScreenState;

public final class AppIconCallback implements Function0Callback {

    public final int index;
    public final SolroLixViewModel viewModel;

    public AppIconCallback(SolroLixViewModel viewModel, int i) {
        this.index = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 1 go to the error handler built in the view model's constructor. Indexes 2
        // and 4 serve as dialog dismiss callbacks, and 3 backs a dialog button. Index 4, like any
        // value other than 0 to 3, falls to default.
        switch (this.index) {
            case 0:
                SolroLixViewModel solroLixViewModel = this.viewModel;
                // Re-runs the selection with the alias id read back from saved state, passing
                // false so it is not treated as the initial selection.
                ManifestAliasId id = (ManifestAliasId) solroLixViewModel.savedStateHandle.b("state:selected_manifest_alias_id");
                solroLixViewModel.selectAppIcon(id, false);
                return Unit.INSTANCE;
            case 1:
                SolroLixViewModel solroLixViewModel2 = this.viewModel;
                CloseableScope scope = n0_2.l(solroLixViewModel2);
                solroLixViewModel2.analytics.getClass();
                BuildersKt.launch(scope, DispatcherProvider.BACKGROUND, null, new ReloadAppIconsCoroutine(solroLixViewModel2, null), 2);
                return Unit.INSTANCE;
            case 2:
                SolroLixViewModel solroLixViewModel3 = this.viewModel;
                solroLixViewModel3.mutableUiState.setValue(((ScreenState) solroLixViewModel3.uiState.getValue()).clearSnackbarAndDialog());
                return Unit.INSTANCE;
            case 3:
                SolroLixViewModel solroLixViewModel4 = this.viewModel;
                CloseableScope scope2 = n0_2.l(solroLixViewModel4);
                solroLixViewModel4.analytics.getClass();
                BuildersKt.launch(scope2, DispatcherProvider.BACKGROUND, null, new RefreshCoroutine(solroLixViewModel4, null), 2);
                return Unit.INSTANCE;
            default:
                AppIconCallback appIconCallback = this;
                SolroLixViewModel solroLixViewModel5 = appIconCallback.viewModel;
                solroLixViewModel5.mutableUiState.setValue(((ScreenState) solroLixViewModel5.uiState.getValue()).clearSnackbarAndDialog());
                return Unit.INSTANCE;
        }
    }
}
