package app.ui.composables

import androidx.lifecycle.viewModelScope
import app.consent.ConsentAction
import app.consent.ConsentChoice
import app.consent.ui2.ConsentViewModelHolder
import app.privacy.PrivacySettingsViewModel
import app.threaddetail.ThreadSuggestionPreviewDisplayModel
import app.threaddetail.TraceViewModel
import app.threaddetail.VoteTemperature
import app.threaddetail.display.ThreadData2
import app.ui.selection.SelectionItem
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Wraps many bound method references in one Function1, and kind picks the method. The receiver
 * must be the type that kind casts to, or invoke throws ClassCastException.
 */
class ConsentFunctionAdapter : FunctionReferenceImpl, Function1<Any?, Any?> {
    @JvmField
    val kind: Int

    /**
     * Passes the reflection metadata unchanged to FunctionReferenceImpl. This is the constructor
     * for kinds whose receiver is not a TraceViewModel.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Always binds a TraceViewModel with arity 1 and flags 0. The reported name and signature
     * depend only on kind.
     */
    constructor(viewModel: TraceViewModel, kind: Int) : super(
        1,
        viewModel,
        TraceViewModel::class.java,
        suggestionName(kind),
        suggestionSignature(kind),
        0
    ) {
        this.kind = kind
    }

    /**
     * p1 is cast to the argument type the kind expects, and a mismatch throws ClassCastException.
     * Every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val item = p1 as SelectionItem
                val viewModel = this.receiver as PrivacySettingsViewModel
                // Launched on the io dispatcher in viewModelScope, so invoke returns before
                // onItemSelected finishes. The work is cancelled with that scope.
                viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                    viewModel.onItemSelected(item)
                }
                return Unit
            }
            1 -> {
                val choice = p1 as ConsentChoice
                val holder = this.receiver as ConsentViewModelHolder
                // The mapping goes by ordinal: 0 dispatches ACCEPT_ALL, 1 DENY_ALL and 2 MORE. Any
                // other ordinal dispatches nothing, and reordering ConsentChoice changes which
                // action fires.
                val ordinal = choice.ordinal
                val actions = holder.actions
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            actions.dispatch(ConsentAction.MORE)
                        }
                    } else {
                        actions.dispatch(ConsentAction.DENY_ALL)
                    }
                } else {
                    actions.dispatch(ConsentAction.ACCEPT_ALL)
                }
                return Unit
            }
            2 -> {
                UCSecondLayerHeader.r(this.receiver as UCSecondLayerHeader, p1 as String)
                return Unit
            }
            3 -> {
                (this.receiver as TraceViewModel).onCloseStream(p1 as ThreadData2)
                return Unit
            }
            4 -> {
                (this.receiver as TraceViewModel).loadFullConversation(p1 as ThreadData2)
                return Unit
            }
            5 -> {
                (this.receiver as TraceViewModel).refreshPosts(p1 as ThreadData2)
                return Unit
            }
            6 -> {
                (this.receiver as TraceViewModel).queueTitleSearch(p1 as ThreadData2)
                return Unit
            }
            7 -> {
                (this.receiver as TraceViewModel).updateContentController(p1 as ThreadData2)
                return Unit
            }
            // Kinds 8 and 26 differ from 9 and 27 only in passing COLD instead of HOT.
            8 -> {
                (this.receiver as TraceViewModel).async(p1 as ThreadData2, VoteTemperature.COLD)
                return Unit
            }
            9 -> {
                (this.receiver as TraceViewModel).async(p1 as ThreadData2, VoteTemperature.HOT)
                return Unit
            }
            10 -> {
                (this.receiver as TraceViewModel).registerCategory(p1 as ThreadData2)
                return Unit
            }
            11 -> {
                (this.receiver as TraceViewModel).selectThread(p1 as ThreadData2)
                return Unit
            }
            12 -> {
                (this.receiver as TraceViewModel).onThreadSuggestionShown(
                    p1 as ThreadSuggestionPreviewDisplayModel.DataHolder
                )
                return Unit
            }
            13 -> {
                (this.receiver as TraceViewModel).onThreadSuggestionClicked(
                    p1 as ThreadSuggestionPreviewDisplayModel.DataHolder
                )
                return Unit
            }
            // Kinds 14 to 20 and 21 to 28 repeat earlier method mappings. Each number stays tied
            // to its method, so renumbering changes behavior.
            14 -> {
                (this.receiver as TraceViewModel).onCloseStream(p1 as ThreadData2)
                return Unit
            }
            15 -> {
                (this.receiver as TraceViewModel).loadFullConversation(p1 as ThreadData2)
                return Unit
            }
            16 -> {
                (this.receiver as TraceViewModel).refreshPosts(p1 as ThreadData2)
                return Unit
            }
            17 -> {
                (this.receiver as TraceViewModel).queueTitleSearch(p1 as ThreadData2)
                return Unit
            }
            18 -> {
                (this.receiver as TraceViewModel).selectThread(p1 as ThreadData2)
                return Unit
            }
            19 -> {
                (this.receiver as TraceViewModel).onThreadSuggestionShown(
                    p1 as ThreadSuggestionPreviewDisplayModel.DataHolder
                )
                return Unit
            }
            20 -> {
                (this.receiver as TraceViewModel).onThreadSuggestionClicked(
                    p1 as ThreadSuggestionPreviewDisplayModel.DataHolder
                )
                return Unit
            }
            21 -> {
                (this.receiver as TraceViewModel).onCloseStream(p1 as ThreadData2)
                return Unit
            }
            22 -> {
                (this.receiver as TraceViewModel).loadFullConversation(p1 as ThreadData2)
                return Unit
            }
            23 -> {
                (this.receiver as TraceViewModel).refreshPosts(p1 as ThreadData2)
                return Unit
            }
            24 -> {
                (this.receiver as TraceViewModel).queueTitleSearch(p1 as ThreadData2)
                return Unit
            }
            25 -> {
                (this.receiver as TraceViewModel).updateContentController(p1 as ThreadData2)
                return Unit
            }
            26 -> {
                (this.receiver as TraceViewModel).async(p1 as ThreadData2, VoteTemperature.COLD)
                return Unit
            }
            27 -> {
                (this.receiver as TraceViewModel).async(p1 as ThreadData2, VoteTemperature.HOT)
                return Unit
            }
            28 -> {
                (this.receiver as TraceViewModel).registerCategory(p1 as ThreadData2)
                return Unit
            }
            else -> {
                (this.receiver as TraceViewModel).selectThread(p1 as ThreadData2)
                return Unit
            }
        }
    }

    companion object {
        // Kinds 13 and 20 reference the click callback, all others the shown callback
        private fun suggestionName(kind: Int): String = when (kind) {
            13, 20 -> "onThreadSuggestionClicked"
            else -> "onThreadSuggestionShown"
        }

        /**
         * The descriptor must match the name from suggestionName: one DataHolder argument and a
         * void return.
         */
        private fun suggestionSignature(kind: Int): String = when (kind) {
            13, 20 -> "onThreadSuggestionClicked(Lcom/example/presentation/threaddetail/ThreadSuggestionPreviewDisplayModel\$DataHolder;)V"
            else -> "onThreadSuggestionShown(Lcom/example/presentation/threaddetail/ThreadSuggestionPreviewDisplayModel\$DataHolder;)V"
        }
    }
}
