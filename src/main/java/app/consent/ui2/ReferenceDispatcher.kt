/*
 * Routes a single argument to one of many actions, chosen by the caseId fixed at construction,
 * with `receiver` providing the object each action works on. Most cases forward straight to a
 * handler or view model method, or build a job from the receiver and argument and pass it to
 * Yi.z_2.w. Case 2 builds, shows and records a storage dialog. Case 27 searches every section
 * adapter for a link entry and selects it. Every case returns Unit, so callers rely only on the
 * side effects.
 */
package app.consent.ui2

import Yi.J_2
import android.content.Context
import androidx.lifecycle.ViewModelKt
import androidx.recyclerview.widget.RecyclerView
import changes.ItemChange
import derivation.StorageStateLambda
import design.UiState
import entries.LinkEntry
import eventviewmodel.EventViewModel
import events.ItemEvent
import app.events.UiEvent
import events.UiEventJob
import items.ItemActionHandler
import app.listitem.ItemModel
import links.Links
import listeners.MapUpdateListener
import app.dispatch.IndexedRunnable
import sections.SectionAdapter
import sections.SectionNavigator
import session.SessionEventJob
import session.SessionRequest
import session.SessionViewModel
import sessionevent.SessionEvent
import statemodel.StateUpdateJob
import app.threadlist.StateViewModel
import storage.StorageInformation
import storagedialog.DialogDismisser
import storagedialog.DismissReference
import storagedialog.InitialStorageState
import storagedialog.StorageDialogView
import storagemodel.StorageDialogModel

/**
 * Constructor arguments are passed to the superclass with flags moved to second place. caseId
 * stays here and is the only value that picks the branch.
 */
class ReferenceDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    methodName: String?,
    signature: String?,
    flags: Int,
    val caseId: Int,
) : kotlin.jvm.internal.i_2(arity, flags, owner, boundReceiver, methodName, signature), (Any?) -> Any? {

    /**
     * Each branch casts p1 and receiver to the types it expects, so a caseId paired with the wrong
     * receiver or argument throws rather than being ignored.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                // Any Number is accepted and narrowed with toInt, so a Long 3 arrives as page 3.
                val intValue = (p1 as Number).toInt()
                ThreadBadgeSource.onPageSelected(this.receiver as ThreadBadgeSource, intValue)
            }

            1 -> {
                val urlString = p1 as String
                Links.openUrl(this.receiver as Context, urlString)
            }

            2 -> {
                val message = p1 as StorageInformation

                val factory = this.receiver as StorageDialogLauncher

                val eventHandler = factory.dialogDependencies

                // The dismisser exists before the dialog does and only gets the dialog at the end,
                // so the dismiss reference can go into the model up front.
                val reference = DialogDismisser()

                val context = factory.context

                // Built around this dismisser instance and its dismissDialog method, and used as
                // the model's onDismiss.
                val function = DismissReference(
                    0,
                    reference,
                    DialogDismisser::class.java,
                    "dismissDialog",
                    "dismissDialog()V",
                    0,
                    0
                )

                val settings = StorageDialogModel()
                settings.storageInformation = message
                settings.onDismiss = function
                settings.currentState = n1.a_2.p(InitialStorageState)
                settings.computedState = n1.a_2.p(StorageStateLambda(settings, 12))

                val themedContext = o.d_2(context, 2131951940)

                val eventListener = StorageDialogView(
                    themedContext,
                    eventHandler,
                    settings
                )

                val builder = C7.b_2(context, 2131951947)
                val params = builder.c as k.f_2
                params.k = true
                params.q = eventListener
                builder.g()
                val bar2 = builder.g()

                bar2.show()

                // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the window spans the
                // full width and wraps its height. If the dialog has no window, this step is
                // skipped.
                bar2.window?.setLayout(-1, -2)

                // Assigned only after show, so the dismisser holds the dialog instance that is on
                // screen.
                reference.dialog = bar2
            }

            // Several case ids share each handler method. The id decides only which method runs,
            // and the argument is passed through unchanged.
            3, 6, 9, 11, 14, 17 -> {
                (this.receiver as ItemActionHandler).onPrimaryAction(p1 as ItemModel)
            }

            4, 7, 10, 12, 15, 18 -> {
                (this.receiver as ItemActionHandler).onSecondaryAction(p1 as ItemModel)
            }

            5, 8, 13, 16 -> {
                (this.receiver as ItemActionHandler).onItemChange(p1 as ItemChange)
            }

            19, 20 -> {
                // The event is not handled here. A UiEventJob holding the view model and the event
                // goes to Yi.z_2.w together with n0_2.l of the view model.
                val uiEvent = p1 as UiEvent

                val eventListener = this.receiver as EventViewModel

                Yi.z_2.w(
                    n0_2.l(eventListener),
                    J_2.a,
                    null,
                    UiEventJob(eventListener, uiEvent, null),
                    2
                )
            }

            21, 23 -> {
                (this.receiver as EventViewModel).onItemSelected(p1 as ItemEvent)
            }

            22, 24 -> {
                (this.receiver as EventViewModel).onItemDismissed(p1 as ItemEvent)
            }

            25 -> {
                p1 as Map<*, *>
                this.receiver as MapUpdateListener
            }

            26 -> {
                val selectedState = p1 as UiState

                val viewModel = this.receiver as StateViewModel

                Yi.z_2.w(
                    n0_2.l(viewModel),
                    J_2.a,
                    null,
                    StateUpdateJob(viewModel, selectedState, null),
                    2
                )
            }

            27 -> {
                val itemId = p1 as String
                val config = this.receiver as SectionNavigator

                // Adapters are scanned in the map's iteration order. The first adapter whose items
                // contain a LinkEntry with a matching id wins.
                val mutableEntryIterator = config.adapters.entries.iterator()
                var borderWidthPx: Map.Entry<RecyclerView, SectionAdapter>?
                var set = -1
                // Find the first section holding a link entry with this id
                while (true) {
                    // Reset before each step, so if the iterator runs out without a match, entry
                    // stays null and nothing is selected.
                    borderWidthPx = null
                    if (!mutableEntryIterator.hasNext()) {
                        break
                    }
                    borderWidthPx = mutableEntryIterator.next()
                    // set counts positions over all items, whether they are LinkEntry or not. A
                    // non-LinkEntry gives a null id, which never equals the non-null itemId.
                    // Example: items [header, link a, link b] searched for b stop with set = 2.
                    val itemIterator = borderWidthPx.value.items.iterator()
                    set = 0
                    while (true) {
                        if (!itemIterator.hasNext()) {
                            // -1 marks that this adapter has no match and makes the outer loop
                            // move on.
                            set = -1
                            break
                        }
                        val linkEntry = itemIterator.next() as? LinkEntry
                        if (linkEntry?.id == itemId) {
                            break
                        }
                        set++
                    }
                    if (set > -1) {
                        break
                    }
                }

                val entry = borderWidthPx
                if (entry != null) {
                    val key = entry.key
                    val value = entry.value
                    // An adapter with no recorded position is found but not selected.
                    val index = config.adapterPositions[value]
                    if (index != null) {
                        config.onSectionSelected.invoke(index)
                        config.onSelectionChanged.invoke()

                        // Only the matched position stays selected
                        value.selectedPositions.toHashSet()
                        value.selectedPositions.clear()
                        value.selectedPositions.add(set)
                        value.d()

                        // i0 receives the last item index, for example 4 for a five-item adapter.
                        key.i0(value.items.size - 1)

                        // View.post queues the runnable, which carries the matched index, so it
                        // runs after this call returns.
                        key.post(IndexedRunnable(key, set, 2))
                    }
                }
            }

            28 -> {
                val uiEvent = p1 as SessionEvent

                val args = this.receiver as SessionViewModel

                Yi.z_2.w(
                    n0_2.l(args),
                    J_2.a,
                    null,
                    SessionEventJob(args, uiEvent, null),
                    2
                )
            }

            else -> {
                // Any caseId not listed above, such as 29 or a negative value, ends up here.
                val selectedCategory = p1 as UiState

                val args = this.receiver as SessionViewModel

                Yi.z_2.w(
                    n0_2.l(args),
                    J_2.a,
                    null,
                    SessionRequest(args, selectedCategory, null),
                    2
                )
            }
        }
        return Unit
    }
}
