/*
 * Dismisses the held dialog fragment, allowing state loss, when an observed lifecycle is
 * destroyed, after first removing itself as an observer of that fragment's lifecycle.
 */
package app.result;

public final class DismissOnDestroyObserver implements androidx.lifecycle.DefaultLifecycleObserver {
    public final androidx.fragment.app.DialogFragment fragment;

    public DismissOnDestroyObserver(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        this.fragment.getLifecycle().removeObserver(this);
        this.fragment.dismissAllowingStateLoss();
    }
}
