/*
 * Sends permissions SHOW and HIDE actions from the thread list fragment to a PermissionsViewModel.
 * That view model is built from the host activity's ViewModel store and default creation extras.
 * On resume, SHOW is sent only if the thread list's restored state is an error. HIDE is sent on
 * pause and on view destruction, in both cases before the superclass call. Once the view exists,
 * the restored state is also observed for the view's lifecycle through a callback.
 */
package app.threadlist

import android.os.Bundle
import android.view.View
import app.callback.FragmentCallback
import app.adapter.ObserverWrapper
import app.factory.FragmentFactoryProducer
import app.permissions.PermissionsAction
import app.effect2.PermissionsViewModel
import app.core.CommentRemoteStoreImpl

public class BannerVisibilityFragment : ThreadListFragment(0) {

    val viewModelDelegate =
        CommentRemoteStoreImpl(
            PermissionsViewModel::class,
            ActivityStoreProvider(this, 0),
            FragmentFactoryProducer(this, 6),
            ActivityStoreProvider(this, 1)
        )

    override fun onResume() {
        super.onResume()
        val value = this.threadListViewModel().restoredState.value
        // Any restored state other than RestoredError sends nothing here.
        if (value is RestoredError) {
            val value = this.viewModelDelegate.value as PermissionsViewModel
            val a = PermissionsAction.SHOW

            value.events.send(a)
        }
    }

    override fun onPause() {
        val value = this.viewModelDelegate.value as PermissionsViewModel
        val a = PermissionsAction.HIDE

        value.events.send(a)
        super.onPause()
    }

    override fun onDestroyView() {
        val value = this.viewModelDelegate.value as PermissionsViewModel
        val a = PermissionsAction.HIDE

        value.events.send(a)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val restoredState = this.threadListViewModel().restoredState
        restoredState.observe(this.getViewLifecycleOwner(), ObserverWrapper(FragmentCallback(this, 27), 16))
    }
}
