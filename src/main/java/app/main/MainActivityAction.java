/*
 * Callback that yields the held MainActivity's view-model factory. The index is stored but never
 * changes the result.
 */
package app.main;

import com.pelnono.apps.android.presentation.MainActivity;
import functions.Function0Callback;

public final class MainActivityAction implements Function0Callback {
    public final int index;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        // All six branches, default included, return activity.getViewModelFactory(). The
        // DEFAULT_VALUE reads feed unused locals, so any index, for example 3 or 99, gives the
        // same factory.
        switch (this.index) {
            case 0:
                int i = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
            case 1:
                int i2 = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
            case 2:
                int i3 = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
            case 3:
                int i4 = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
            case 4:
                int i5 = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
            default:
                int i6 = MainActivity.DEFAULT_VALUE;
                return activity.getViewModelFactory();
        }
    }
}
