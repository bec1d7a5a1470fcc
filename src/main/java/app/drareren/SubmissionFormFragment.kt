/*
 * Hosts a multi-page submission form. It takes the form id, navigation source and optional thread
 * id from the arguments on first creation and from its own saved state afterwards. From these it
 * builds bundles for two activity-scoped view models, pager and user data. The pager view model's
 * state drives page transitions only while the fragment is resumed. Its one-shot events are
 * handled while started and then acknowledged. Back presses go to the pager view model, and
 * closing with unsaved changes passes through a confirmation dialog whose confirmation finishes
 * the activity.
 */
package app.drareren

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.bundle.getLongOrNull
import com.pelnono.apps.android.R
import compat.getParcelableCompat
import confirmation.ConfirmationDialogFragment
import confirmation.ConfirmationListener
import app.ids.LongEquality
import injection.AndroidInjectorProvider
import app.pager.DrareRenPagerViewModelFactory
import app.postthread.DrareRenEvent
import app.postthread.DrareRenPagerViewModel
import app.postthread.DrareRenUserDataViewModel
import app.submission.ThreadRatingViewModel
import app.submission2.FormPager
import app.userdata.DrareRenUserDataViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import com.pelnono.presentation.submissionform.SubmissionFormNavigationSource
import com.pelnono.presentation.thread.ThreadType
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import systemui.collectWithLifecycle
import viewmodel.InsetsHelper

class SubmissionFormFragment :
    Fragment(R.layout.fragment_submission_form),
    ConfirmationListener,
    AndroidInjectorProvider {

    /**
     * Returned by androidInjector(), so child fragments are injected through this fragment's
     * injector.
     */
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    /**
     * Serves as the factory for threadRatingViewModel, which is scoped to this fragment rather
     * than the activity.
     */
    @Inject lateinit var factory: InsetsHelper
    @Inject lateinit var drareRenPagerViewModelFactory: DrareRenPagerViewModelFactory
    @Inject lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory

    /**
     * These lateinit fields are assigned in onViewCreated. onSaveInstanceState reads pager, formId
     * and navigationSource, so it relies on onViewCreated having run; otherwise the lateinit
     * access throws.
     */
    lateinit var drareRenPagerViewModel: DrareRenPagerViewModel
    lateinit var drareRenUserDataViewModel: DrareRenUserDataViewModel
    lateinit var pager: FormPager
    val threadRatingViewModel: ThreadRatingViewModel by viewModels { factory }
    lateinit var formId: String
    /**
     * Null when neither the arguments nor the saved state hold a thread id. In that case it is
     * left out of every bundle built below.
     */
    var threadId: LongEquality? = null
    lateinit var navigationSource: SubmissionFormNavigationSource

    override fun onAttach(context: Context) {
        // Injects before super.onAttach, so the @Inject fields are set before any later lifecycle
        // step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load only while the view model hasn't: after a rotation it already holds its loaded
        // state, while after the process was killed it is new and loads again.
        if (threadRatingViewModel.stage.value == ThreadRatingViewModel.Stage.NONE) {
            threadRatingViewModel.load()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("state:form_id", formId)
        // Written only when present, so getLongOrNull on restore yields null in the same cases.
        threadId?.let {
            outState.putLong("state:thread_id", it.value)
        }
        outState.putParcelable("state:navigation_source", navigationSource)
        // Saved in the same bundle that onViewCreated passes to FormPager on re-creation.
        outState.putInt("state:index", pager.currentIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new pager is made for every view. On first creation it receives null.
        pager = FormPager(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed with the view. Every back press
        // is handed to the pager view model, which may answer with a Close event.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { drareRenPagerViewModel.onBackPressed() }

        // The thread type and shared link are always read from the arguments, even on restore,
        // because onSaveInstanceState does not store them.
        val arguments: Bundle = getArguments() ?: throw IllegalStateException("threadType missing")
        val key: ThreadType = arguments.getParcelableCompat(
            "arg:thread_type",
            ThreadType::class.java,
        ) ?: throw IllegalStateException("threadType missing")

        val sharedLink = arguments.getString("arg:shared_link")
        // A null bundle means first creation, so the values come from the arguments; otherwise the
        // saved-state copies are used.
        if (savedInstanceState == null) {
            formId = arguments.getString("arg:form_id")
                ?: throw IllegalStateException("formId missing")
            navigationSource = arguments.getParcelableCompat(
                "arg_navigation_source",
                SubmissionFormNavigationSource::class.java,
            ) ?: throw IllegalStateException("navigation source missing")
            threadId = arguments.getLongOrNull("arg:thread_id")?.let { LongEquality(it.toLong()) }
        } else {
            formId = savedInstanceState.getString("state:form_id")
                ?: throw IllegalStateException("formId missing")
            navigationSource = savedInstanceState.getParcelableCompat(
                "state:navigation_source",
                SubmissionFormNavigationSource::class.java,
            ) ?: throw IllegalStateException("navigation source missing")
            threadId = savedInstanceState.getLongOrNull("state:thread_id")?.let { LongEquality(it.toLong()) }
        }

        // Values for the user-data view model. The shared link may be null and is still put in as
        // an entry.
        val savedStateBundle: Bundle = bundleOf(
            Pair("state:thread_type", key),
            Pair("state:form_id", formId),
            Pair("state:shared_link", sharedLink),
        ).also { bundle -> threadId?.let { bundle.putLong("state:thread_id", it.value) } }

        val argsBundle: Bundle = bundleOf(
            Pair("arg:thread_type", key),
            Pair("arg:navigation_source", navigationSource),
        ).also { bundle ->
            threadId?.let { bundle.putLong("arg:thread_id", it.value) }
        }

        // Scoped to the activity, so an existing instance is reused across view re-creation. The
        // factory and its bundle only take effect when no instance exists yet.
        drareRenPagerViewModel = ViewModelProvider(
            requireActivity(),
            AssistedViewModelFactory(drareRenPagerViewModelFactory, requireActivity(), argsBundle),
        )[DrareRenPagerViewModel::class.java]
        drareRenUserDataViewModel = ViewModelProvider(
            requireActivity(),
            AssistedViewModelFactory(drareRenUserDataViewModelFactory, requireActivity(), savedStateBundle),
        )[DrareRenUserDataViewModel::class.java]

        // Page transitions run only while RESUMED and stop once the fragment leaves that state.
        collectWithLifecycle(
            this,
            Lifecycle.State.RESUMED,
            drareRenPagerViewModel.state,
            PageTransitionCoroutine(this, key, sharedLink, view),
        )

        collectWithLifecycle(
            this,
            Lifecycle.State.STARTED,
            drareRenPagerViewModel.events,
        ) { event ->
            when (event) {
                is DrareRenEvent.Close -> {
                    // Without confirm, the activity finishes at once. With it, a dialog appears
                    // only when the user data has changes.
                    if (event.confirm) {
                        if (drareRenUserDataViewModel.hasChanges()) {
                            // Edit mode shows the dialog with state 6, and otherwise with state 2.
                            // onConfirmed finishes the activity for both.
                            ConfirmationDialogFragment.newInstance(if (drareRenPagerViewModel.isEditMode()) 6 else 2)
                                .show(childFragmentManager, "ConfirmationDialogFragment")
                        } else {
                            requireActivity().finish()
                        }
                    } else {
                        requireActivity().finish()
                    }
                }
                is DrareRenEvent.ShowPage -> {
                    // currentIndex is set before the emit, so collectors that read it see the new
                    // page.
                    pager.currentIndex = event.page.index
                    pager.indexEvents.emit(pager.currentIndex)
                }
                DrareRenEvent.None -> Unit
                is DrareRenEvent.Submit -> {
                    // Only the first element of the returned pair is submitted.
                    val userData = drareRenUserDataViewModel.buildUserData(event.form, requireContext()).first
                    drareRenPagerViewModel.submitUserData(userData)
                }
                is DrareRenEvent.OpenThread -> threadRatingViewModel.open(threadId)
                is DrareRenEvent.SelectGroup -> drareRenUserDataViewModel.selectGroup(event.group)
                is DrareRenEvent.Loading, is DrareRenEvent.Loaded -> Unit
            }
            // Every event except None is acknowledged to the pager view model
            if (event !is DrareRenEvent.None) {
                drareRenPagerViewModel.onEventHandled()
            }
        }

        // Feeds page-index changes from the pager back to the view model.
        drareRenPagerViewModel.observePageIndex(pager.indexFlow)
    }

    override fun onConfirmed(state: Int) {
        // Only the two states used by the Close handling finish the activity; any other state is
        // ignored.
        if (state == 2 || state == 6) {
            requireActivity().finish()
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any> = androidInjector
}
