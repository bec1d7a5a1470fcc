/*
 * Exposes a ThreadListViewModel's showThreadListFromFooter as a function taking no arguments, with
 * arity 0 in the FunctionReference to match.
 */
package com.pelnono.presentation.thread

import kotlin.jvm.internal.FunctionReference
import app.threadlist.ThreadListViewModel

class ShowThreadListFromFooterFunction(viewModel: ThreadListViewModel) : FunctionReference(
    0,
    viewModel,
    ThreadListViewModel::class.java,
    "showThreadListFromFooter",
    "showThreadListFromFooter()V",
    0
), () -> Any? {
    /**
     * Only forwards the call; the cast holds since the bound receiver is always the constructor's
     * view model.
     */
    override fun invoke() {
        (this.receiver as ThreadListViewModel).showThreadListFromFooter()
    }
}
