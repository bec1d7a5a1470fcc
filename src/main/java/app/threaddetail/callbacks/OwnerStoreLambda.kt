/*
 * Returns, on each call, one value chosen by argc from what was captured. Most cases read a Lazy,
 * which resolves its ViewModelStoreOwner on the first read: even cases give that owner's
 * viewModelStore, and odd ones its default creation extras. Case 6 returns the captured object
 * itself, and case 7 passes it to the shared LambdaLinkedList.
 */
package app.threaddetail.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.lists.LambdaLinkedList

class OwnerStoreLambda(
    private val captured: Any?,
    private val argc: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (argc) {
        0 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        // Owners that do not provide a default factory give CreationExtras.Empty.
        1 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
        2 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        3 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
        4 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        5 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
        6 -> captured
        // The captured object is wrapped in a successful Result and passed to reverse on the
        // shared list; the call returns Unit.
        7 -> Unit.also { LambdaLinkedList.shared.reverse(Result.success(captured)) }
        8 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        9 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
        10 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        11 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
        12 -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).viewModelStore }
        else -> (captured as Lazy<*>).value.let { (it as ViewModelStoreOwner).let { o -> (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty } }
    }
}
