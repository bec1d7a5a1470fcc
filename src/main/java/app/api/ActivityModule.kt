/*
 * Bundles many unrelated one-argument callbacks into one Function1 class. The constructor fixes a
 * target object and a branch number, and each invoke call runs that branch's code against the
 * target and the argument. The branches parse API error responses, map signup validation errors,
 * handle dispatch results, fill serial descriptor builders, react to fragment and view model
 * events, and update lists, tabs and views. Instances share no state. Each branch casts target and
 * argument to the types it expects, so a mismatched pair fails with ClassCastException only when
 * invoked.
 */
package app.api

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewModelScope

import app.display.model.UiAction
import adapter.MultiTypeAdapter
import apierrors.ApiErrorWrapper
import com.google.android.material.tabs.TabLayout
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.MssuValidationError
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.presentation.dispatch.DispatchActivity
import com.pelnono.presentation.home.MainViewPagerFragment
import com.pelnono.presentation.model.Criteria
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import disk.DiskCache
import dispatchresult.DestinationResult
import dispatchresult.DispatchResult
import dispatchresult.ExternalLinkResult
import failures.FieldError
import app.result.MessageError
import failures.ValidationFailure
import app.filter.options.FilterOption
import globalerrors.GlobalErrorMapper
import groups.GroupResultHandler
import app.dispatch3.DelegatingHandler
import app.network.adapter.AppHelpers
import links.UrlOpener
import logging.Logger
import logtags.LogScope
import mappers.ErrorBodyMapper
import pagerstate.PagerState
import pictures.PictureMethodCleared
import app.drareren.DrareRenDetailsFragment
import app.drareren.DrareRenPagerFragment
import drareren.DrareRenPicturesFragment
import drareren.DrareRenStepFragment
import postdealmodel.DetailsActionTask
import postdealmodel.DetailsRefreshTask
import postdealmodel.DrareRenActionViewModel
import postdealmodel.DrareRenDetailsViewModel
import postdealmodel.UserDataActionTask
import app.network.api.ApiResponse
import app.result.Result.Failure
import steps.PostDealStep
import threadlist.CriteriaRefreshTask
import threadlist.ThreadFilterFragment
import threadlist.ThreadListFragment
import app.threadlist.ThreadListViewModel
import views.Views

import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * Only branch selects the code that runs, and target must match what that branch casts it to.
 * Branches 10, 12, 13, 22, 23, 25 and 26 ignore the argument. Any branch number not listed,
 * including negatives and values above 28, falls through to the final tab-label case.
 */
class ActivityModule(val target: Any?, val branch: Int) : Function1<Any?, Any?> {

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    override operator fun invoke(o: Any?): Any? = when (branch) {
        // Branches 0, 1, 4 and 5 differ only in the target type. Each hands the target and the
        // Moshi instance it provides to the shared error-response parser, and the parser's result
        // is returned as is.
        0 -> {
            val response = o as ApiResponse<*>
            val handler = target as DelegatingHandler
            AppHelpers.parseErrorResponse(handler, handler.delegate as Moshi, response)
        }
        1 -> {
            val response = o as ApiResponse<*>
            val factory = target as ProxyCallFactory
            AppHelpers.parseErrorResponse(factory, factory.moshi, response)
        }
        2 -> {
            val response = o as ApiResponse<*>
            val store = target as GalleryImageUploadRemoteStore
            // Builds the runtime type ApiErrorRepresentation<Void> so Moshi can create an adapter
            // for the generic error body; a plain class token would lose the type argument to
            // erasure.
            val type = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
            val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = store.moshi.adapter(type)
            val errorResponse = AppHelpers.parseErrorBody(response, adapter, ErrorBodyMapper(17))
            // Unlike branches 0, 1, 4 and 5, this branch wraps the parsed error body in a Failure
            // before returning it.
            Failure(errorResponse)
        }
        3 -> {
            val errorWrapper = o as ApiErrorWrapper
            val apiError = errorWrapper.apiError
            val mssuValidationError = apiError.validation as MssuValidationError?
            val errorMessage = apiError.errorMessageOrNull()
            var globalError: Any? = null
            // When a validation object is present, only the first non-null field in the order
            // below is reported, as a single FieldError under its snake_case key. The plain error
            // message is then ignored even if set. For example, an error carrying both email and
            // password problems yields only the email FieldError.
            if (mssuValidationError != null) {
                if (mssuValidationError.acceptRegulation != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("accept_regulation", mssuValidationError.acceptRegulation!!.message))
                    )
                } else if (mssuValidationError.currentScreen != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("current_screen", mssuValidationError.currentScreen!!.message))
                    )
                } else if (mssuValidationError.email != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("email", mssuValidationError.email!!.message))
                    )
                } else if (mssuValidationError.username != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("username", mssuValidationError.username!!.message))
                    )
                } else if (mssuValidationError.password != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("password", mssuValidationError.password!!.message))
                    )
                } else if (mssuValidationError.facebookToken != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("facebook_token", mssuValidationError.facebookToken!!.message))
                    )
                } else if (mssuValidationError.googleToken != null) {
                    globalError = ValidationFailure(
                        listOf(FieldError("google_token", mssuValidationError.googleToken!!.message))
                    )
                }
                // A validation object whose checked fields are all null still produces a result,
                // taken from the global mapper.
                if (globalError == null) {
                    globalError = GlobalErrorMapper.fromApiError(errorWrapper)
                }
            } else if (errorMessage != null) {
                // The plain message is used only when no validation object exists.
                globalError = MessageError(errorMessage)
            } else {
                globalError = GlobalErrorMapper.fromApiError(errorWrapper)
            }
            globalError
        }
        4 -> {
            val response = o as ApiResponse<*>
            val item = target as ThreadDescriptionItemData
            AppHelpers.parseErrorResponse(item, item.moshi, response)
        }
        5 -> {
            val response = o as ApiResponse<*>
            val item = target as ThreadTopItem
            AppHelpers.parseErrorResponse(item, item.moshi, response)
        }
        6 -> {
            // Integer division truncates, so 100 px laid out over 3 lines stores 33. Writing to
            // the snapshot int state lets Compose readers of it pick up the new height.
            val result = o as TextLayoutResult
            // height of a single line of the laid out text
            val lineHeight = result.size.height / result.multiParagraph.lineCount
            (target as ParcelableSnapshotMutableIntState).intValue = lineHeight
            Unit
        }
        7 -> {
            val result = o as DispatchResult
            val activity = target as DispatchActivity
            // A DestinationResult opens the in-app destination. An ExternalLinkResult tries to
            // open the URI and opens the main screen when the opener returns false. In either case
            // the activity finishes afterwards.
            when (result) {
                is DestinationResult -> {
                    activity.destinationUtilsBridge.openDestination(
                        activity,
                        result.destination,
                        true,
                        result.url,
                        "dispatch_url",
                        "link",
                        false,
                        result.extras
                    )
                    activity.finish()
                }
                is ExternalLinkResult -> {
                    if (!UrlOpener.open(activity, result.uri, R.string.deep_link_not_supported_toast_content)) {
                        activity.activityBridge.openMainScreen(activity)
                    }
                    activity.finish()
                }
            }
        }
        8 -> {
            val builder = o as ClassSerialDescriptorBuilder
            // If this serializer is null, the descriptor gets an empty annotation list.
            val fallbackSerializer = (target as jj.a_2).b
            builder.annotations = fallbackSerializer?.descriptor?.annotations ?: emptyList()
            Unit
        }
        9 -> {
            val builder = o as ClassSerialDescriptorBuilder
            // For a base class Foo, the value element is a contextual descriptor named
            // kotlinx.serialization.Polymorphic<Foo>. It follows the string type element, so the
            // two take indexes 0 and 1.
            val className = (target as PolymorphicSerializer<*>).baseClass.simpleName
            builder.element("type", String.serializer().descriptor)
            builder.element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + className + ">", SerialKind.CONTEXTUAL)
            )
            builder.annotations = emptyList()
            Unit
        }
        10 -> {
            val fragment = target as DrareRenPicturesFragment
            val pictureEvent = fragment.sharedViewModel().pictureEvent
            val cleared = PictureMethodCleared
            // The same cleared marker goes through l both to the shared view model's picture event
            // and to the selected method of the add-picture view model.
            pictureEvent.l(cleared)
            val addPictureMethodViewModel = fragment.addPictureMethodViewModel
            addPictureMethodViewModel.selectedMethod.l(cleared)
            Unit
        }
        11 -> {
            val callback = o as OnBackPressedCallback
            callback.isEnabled = true
            val fragment = target as DrareRenStepFragment
            val backHandler = fragment.backHandler
            // While the fragment's back handler consumes the press, the callback stays enabled and
            // keeps intercepting back presses.
            if (backHandler != null && backHandler.handleBackPressed()) {
                callback.isEnabled = true
            } else {
                // The callback must be disabled before onBackPressed is called. Otherwise the
                // dispatcher would route the press straight back to this enabled callback. It
                // stays disabled afterwards.
                callback.isEnabled = false
                fragment.requireActivity().onBackPressed()
            }
            Unit
        }
        12 -> {
            val fragment = target as DrareRenDetailsFragment
            // Hides the pager progress indicator before starting the refresh, so the refresh task
            // runs with the indicator already off.
            fragment.drareRenPagerViewModel.setProgressVisible(false)
            val detailsViewModel = fragment.drareRenDetailsViewModel
            // The task runs in the view model's own scope, so clearing the view model cancels it.
            detailsViewModel.viewModelScope.launch(Yi.J_2.a, block = DetailsRefreshTask(detailsViewModel, null))
            Unit
        }
        13 -> {
            val fragment = target as DrareRenPagerFragment
            // Back navigation is ignored while loading. On step 1 the collected user data is
            // handed to finish. Any other step moves back one position; for example, step 3 goes
            // to PostDealStep.fromPosition(2).
            if (!(fragment.drareRenPagerViewModel.loadingState.value as PagerState).isLoading) {
                val currentStep = (fragment.drareRenPagerViewModel.stepState.value as PagerState).currentStep
                if (currentStep == 1) {
                    val pagerViewModel = fragment.drareRenPagerViewModel
                    val userDataViewModel = fragment.drareRenUserDataViewModel
                    pagerViewModel.finish(userDataViewModel.collectData())
                } else {
                    val pagerViewModel = fragment.drareRenPagerViewModel
                    val previousStep = (pagerViewModel.stepState.value as PagerState).currentStep - 1
                    pagerViewModel.goToStep(PostDealStep.fromPosition(previousStep))
                }
            }
            Unit
        }
        14 -> {
            val index = o as Int
            val descriptor = target as lj.g_2
            descriptor.f[index] + ": " + descriptor.g[index].a()
        }
        15 -> {
            val bundle = o as Bundle
            // A missing group id arrives as -1 and a missing name as null. Both are passed to the
            // handler unchecked.
            val groupId = bundle.getLong("result_key:group_id", -1L)
            val groupName = bundle.getString("result_key:group_name")
            (target as GroupResultHandler).invoke(groupId, groupName)
            Unit
        }
        16 -> {
            val items = o as List<*>
            val adapter = target as MultiTypeAdapter
            // Replaces the whole list and redraws every row, with no per-item diff, so this is
            // costlier than targeted notifications for large lists.
            adapter.items = items
            adapter.notifyDataSetChanged()
            Unit
        }
        17 -> {
            val action = o as UiAction
            val viewModel = target as DrareRenDetailsViewModel
            // Each UI action starts its own coroutine in the view model scope, so actions sent in
            // quick succession can run concurrently.
            viewModel.viewModelScope.launch(Yi.J_2.a, block = DetailsActionTask(viewModel, action, null))
            Unit
        }
        18 -> {
            val action = o as UiAction
            val viewModel = target as DrareRenActionViewModel
            viewModel.viewModelScope.launch(Yi.J_2.a, block = UserDataActionTask(viewModel, action, null))
            Unit
        }
        19 -> {
            val builder = o as ClassSerialDescriptorBuilder
            // Leaves the descriptor with no elements and no annotations.
            builder.annotations = emptyList()
            Unit
        }
        20 -> {
            val index = o as Int
            val descriptor = target as PluginGeneratedSerialDescriptor
            descriptor.e[index] + ": " + descriptor.i(index).a()
        }
        21 -> {
            val builder = o as ClassSerialDescriptorBuilder
            val serializer = target as jj.a_2
            // The element order first, second, third fixes their indexes at 0, 1 and 2. If b is
            // null, this throws NullPointerException.
            builder.element("first", serializer.b!!.descriptor)
            builder.element("second", (serializer.c as KSerializer<*>).descriptor)
            builder.element("third", (serializer.d as KSerializer<*>).descriptor)
            Unit
        }
        22 -> {
            (target as DiskCache).hasErrors = true
            Unit
        }
        23 -> {
            (target as TextView).isClickable = false
            Unit
        }
        24 -> {
            val filter = o as FilterOption?
            val viewModel: ThreadListViewModel = (target as ThreadListFragment).viewModel
            val criteria: Criteria = viewModel.criteria.withFilter(filter!!).build()
            // Choosing a filter that yields equal criteria does nothing. Otherwise the new
            // criteria are saved in the view model and in the state store under arg:criteria
            // before reload, so the reload and any restored state both see them.
            if (viewModel.criteria != criteria) {
                viewModel.criteria = criteria
                viewModel.stateStore.put(criteria, "arg:criteria")
                viewModel.reload()
            }
            Unit
        }
        25 -> {
            Views.setVisible((target as ThreadFilterFragment).loadingView, false, null)
            Unit
        }
        26 -> {
            val viewModel = target as ThreadListViewModel
            // Launched in the view model scope, so the refresh is cancelled along with the view
            // model.
            viewModel.viewModelScope.launch(Yi.J_2.a, block = CriteriaRefreshTask(viewModel, null))
            Unit
        }
        27 -> {
            val node = o as JsonElement
            val encoder = target as pj.n_2
            encoder.N(encoder.a_5.last() as String, node)
            Unit
        }
        28 -> {
            val bundle = o as Bundle?
            val fragment = target as MainViewPagerFragment
            val activity = fragment.requireActivity()
            // A null bundle defaults to 1. A non-null bundle lacking the key returns 0 from
            // getLong, which is then logged as unexpected and starts nothing.
            val threadTypeId = bundle?.getLong("com.pelnono.presentation.extras:selected_thread_type_id") ?: 1L
            var intent: Intent? = null
            // Only ids 1, 2 and 3 map to a thread type. For any other id the intent stays null, so
            // no activity starts.
            if (threadTypeId != 1L && threadTypeId != 2L && threadTypeId != 3L) {
                Logger.log(
                    LogScope.LEGACY_KT,
                    null,
                    "MainViewPagerFragment",
                    "Unexpected result from ThreadCreationBottomSheet!"
                )
            } else {
                // the bridge has to be injected before a thread form can be opened
                fragment.activityBridge
                val type = ThreadType.fromId(threadTypeId)
                val source = SubmissionFormNavigationSource.SUBMIT_SCREEN
                intent = PostThreadActivity.createIntent(activity, type, source)
            }
            if (intent != null) {
                fragment.startActivity(intent)
            }
            Unit
        }
        else -> {
            val isBadgeable = o as Boolean
            // Only the second tab's label changes. With fewer than two tabs, getTabAt returns null
            // and the call does nothing.
            val tab = (target as TabLayout).getTabAt(1)
            if (tab != null) {
                tab.setText(
                    if (isBadgeable) R.string.user_is_badgeable_message else R.string.user_is_not_badgeable_message
                )
            }
            Unit
        }
    }
}
