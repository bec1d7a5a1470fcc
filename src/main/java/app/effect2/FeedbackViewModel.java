package app.effect2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one events MutableLiveData, created with the view model and never replaced.
 */
public final class FeedbackViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
}
