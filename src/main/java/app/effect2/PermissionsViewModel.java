package app.effect2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one events W_2, created with the view model and never replaced.
 */
public final class PermissionsViewModel extends t0_2 {
    public final W_2 events = new W_2();

    public PermissionsViewModel() {
    }
}
