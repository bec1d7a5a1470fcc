package app.effect2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the events and the shown user's updates (MutableLiveData), created with the view model and never replaced.
 */
public final class FeedbackViewModel extends ViewModel {
    public final MutableLiveData events = new MutableLiveData();
    public final MutableLiveData updateUser = new MutableLiveData();
}
