/*
 * Turns each DrareRenEvent into view model work for the fragment's submission flow. CloseEvent
 * finishes the host activity, and ShowSnackbarEvent passes its command to the
 * GlobalCommandHandler. Every other event goes to the pager, user data, link or lazily held view
 * model, mostly by launching coroutines in that view model's scope on its default dispatcher, so
 * the handler returns without waiting for them.
 */
package app.drareren

import androidx.lifecycle.viewModelScope
import app.deal.DealKind
import app.deal.DrareRenStep
import app.dispatch3.AppUtils
import globalcommand.GlobalCommandHandler
import app.postthread.BackEvent
import app.postthread.CancelEvent
import app.postthread.CloseEvent
import app.postthread.IdleEvent
import app.postthread.NextStepEvent
import app.postthread.DrareRenEvent
import app.postthread.DrareRenLinkViewModel
import app.postthread.ShowSnackbarEvent
import app.postthread.SubmitEvent
import app.postthread.ToggleEvent
import com.pelnono.presentation.thread.ThreadType
import kotlinx.coroutines.launch

/**
 * Routes each DrareRenEvent to the view models. Every event except IdleEvent is acknowledged at
 * the end through onEventHandled.
 */
class DrareRenEffectHandler(
    val fragment: DrareRenFragment,
    val handler: GlobalCommandHandler,
) : suspend (DrareRenEvent) -> Unit {
    override suspend fun invoke(event: DrareRenEvent) {
        val frag = fragment

        if (event == CloseEvent) {
            frag.requireActivity().finish()
        } else if (event is ShowSnackbarEvent) {
            handler.handleCommand(event.command)
        } else {
            // The lazily held view model is read through .value only inside the branches that use
            // it.
            val lazy = frag.viewModelLazy

            // The pager step is launched first. When the event carries prefilled fields, updates
            // for the user data, ratings, merchant and link are launched next, and then the link
            // preview is considered.
            if (event is NextStepEvent) {
                val pagerViewModel = frag.drareRenPagerViewModel
                pagerViewModel.viewModelScope.launch(pagerViewModel.dispatchers.default) {
                    pagerViewModel.onNextStep()
                }

                val formstate = event.prefilledFields

                if (formstate != null) {
                    val userDataViewModel = frag.drareRenUserDataViewModel
                    userDataViewModel.viewModelScope.launch(userDataViewModel.dispatchers.default) {
                        userDataViewModel.applyPrefilledFields(formstate)
                    }

                    val rating = formstate.ratings

                    // An empty ratings collection counts as none: an empty list gives null, so
                    // applyRatings is not launched.
                    val ratingOrNull =
                        if (rating != null) {
                            if (rating.isEmpty()) null else rating
                        } else {
                            null
                        }

                    if (ratingOrNull != null) {
                        val value = lazy.value
                        value.viewModelScope.launch(value.dispatchers.default) {
                            value.applyRatings(ratingOrNull)
                        }
                    }

                    // The merchant is applied only for voucher threads; for other thread types it
                    // is ignored even when present.
                    if (frag.threadType == ThreadType.VOUCHER) {
                        val voucher = formstate.merchant

                        if (voucher != null) {
                            val value = lazy.value
                            value.viewModelScope.launch(value.dispatchers.default) {
                                value.applyMerchant(voucher)
                            }
                        }
                    }

                    val linkViewModel = frag.drareRenLinkViewModel
                    val dealUrl = formstate.dealUrl
                    val origin = event.origin
                    linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                        // The prefilled URL is handed over as read, together with the event's
                        // origin.
                        linkViewModel.applyPrefilledLink(dealUrl, origin)
                    }
                }

                // Read from the user data state at this moment on the calling thread, not from the
                // prefilled fields.
                val link =
                    frag.drareRenUserDataViewModel.userData.dealLink.value

                // Only a non-empty link of a deal is previewed
                val linkOrNull =
                    if (link != null && link.length > 0 && frag.threadType == ThreadType.DEAL) {
                        link
                    } else {
                        null
                    }

                if (linkOrNull != null) {
                    // The link passes through AppUtils.withScheme before the preview request.
                    val linkWithScheme = AppUtils.withScheme(linkOrNull)
                    val linkPagerViewModel = frag.drareRenPagerViewModel
                    linkPagerViewModel.viewModelScope.launch(linkPagerViewModel.dispatchers.default) {
                        linkPagerViewModel.loadLinkPreview(linkWithScheme)
                    }
                }
            } else if (event == BackEvent) {
                // At the initial step there is nothing to go back to, so the event is only
                // acknowledged.
                if (!frag.drareRenPagerViewModel.isInitialStep()) {
                    lazy.value.goBack()
                }
            } else if (event is ToggleEvent) {
                // Comparing with true treats a null isLocalDeal like false, which leaves the deal
                // kind untouched.
                if ((event.isLocalDeal == true)) {
                    val userDataViewModel = frag.drareRenUserDataViewModel
                    val kind = DealKind.LOCAL_DEAL
                    userDataViewModel.viewModelScope.launch(userDataViewModel.dispatchers.default) {
                        userDataViewModel.setDealKind(kind)
                    }
                }

                // Completing the link step and jumping to the essentials step are called directly
                // rather than launched.
                frag.drareRenUserDataViewModel.completeStep(DrareRenLinkViewModel.STEP_ID)
                frag.drareRenPagerViewModel.goToStep(DrareRenStep.ESSENTIALS_STEP)
            } else if (event != IdleEvent) {
                // Cancel steps back like BackEvent, except at the initial step, and always clears
                // the link.
                if (event == CancelEvent) {
                    if (!frag.drareRenPagerViewModel.isInitialStep()) {
                        lazy.value.goBack()
                    }

                    val linkViewModel = frag.drareRenLinkViewModel
                    linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                        linkViewModel.clearLink()
                    }
                } else {
                    // Only SubmitEvent is expected here; any other event type throws and never
                    // reaches the acknowledgement below.
                    if (event != SubmitEvent) {
                        throw NoWhenBranchMatchedException()
                    }

                    // Submission is launched on all three view models independently; this handler
                    // neither orders nor awaits them.
                    val pagerViewModel = frag.drareRenPagerViewModel
                    pagerViewModel.viewModelScope.launch(pagerViewModel.dispatchers.default) {
                        pagerViewModel.submitForm()
                    }
                    val userDataViewModel = frag.drareRenUserDataViewModel
                    userDataViewModel.viewModelScope.launch(userDataViewModel.dispatchers.default) {
                        userDataViewModel.submitForm()
                    }
                    val linkViewModel = frag.drareRenLinkViewModel
                    linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                        linkViewModel.submitForm()
                    }
                }
            }
        }

        // Runs after every branch that returns normally, including CloseEvent and
        // ShowSnackbarEvent.
        if (event !is IdleEvent) {
            val linkViewModel = frag.drareRenLinkViewModel
            linkViewModel.viewModelScope.launch(linkViewModel.dispatchers.default) {
                linkViewModel.onEventHandled()
            }
        }
    }
}
