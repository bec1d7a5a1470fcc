/*
 * Shows the details step of a paged flow as a Compose screen and wires up three activity-scoped
 * view models (pager, user data and details), all created in onCreate. onCreate reads the stored
 * user data and turns its start and end timestamps into dates, local times and display text. It
 * packs these into a bundle and has the details model restore from it on a background dispatcher.
 * While a view exists, picker results go to the user data model and the details model's commands
 * go to a command handler. onResume marks the pager step and onStop saves a draft, so onCreate
 * must run before either.
 */
package app.drareren

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.pelnono.apps.android.R
import com.pelnono.apps.android.presentation.submissionform.DrareRenUserData
import com.pelnono.presentation.thread.ThreadType
import app.bridge.AdapterDelegate
import app.bundles.getTypedValue
import app.command.GlobalCommandHandlerFactory
import app.contracts.IntentResultContract
import app.date.DateValue
import app.date.options.DateFormatOptions
import app.dateformat.DateFormatStyle
import app.dateformat.FormattableDate
import app.details.DrareRenDetailsViewModelFactory
import subscription.DateFormatterFactory
import app.pager.DrareRenPagerViewModelFactory
import app.postthread.DrareRenPagerViewModel
import app.postthread.DrareRenUserDataViewModel
import app.postthread.ThreadCsatViewModel
import app.links.DateFormatCache
import app.links.ImageModelMapper
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.threadlist.ActivityResultHandler
import app.steps.DrareRenStep
import app.theme.CustomTheme
import app.time.TimeValue
import app.drareren.PickerResultListener
import app.ui.shipping.ViewHelpers.setParentFragmentResultListener
import app.userdata.DrareRenUserDataViewModelFactory
import kotlinx.coroutines.launch
import viewmodel.ViewModelCreator
import injection.AndroidInjectorProvider
import java.util.Calendar
import javax.inject.Inject

class DrareRenFragment2 : Fragment(), AndroidInjectorProvider {
    /**
     * Returns the injected field, so calling it before injection fills that field throws
     * UninitializedPropertyAccessException.
     */
    override fun androidInjector(): AdapterDelegate = androidInjector

    @Inject
    lateinit var androidInjector: AdapterDelegate

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    /**
     * Shared through the activity's ViewModelStore, so other fragments of the same activity get
     * this instance; assigned in onCreate and used by the picker result listeners.
     */
    lateinit var drareRenUserDataViewModel: DrareRenUserDataViewModel

    @Inject
    lateinit var drareRenDetailsViewModelFactory: DrareRenDetailsViewModelFactory

    /**
     * Assigned in onCreate; onStop and the command collector in onViewCreated read it, so they
     * depend on onCreate having run.
     */
    lateinit var drareRenDetailsViewModel: ThreadCsatViewModel

    @Inject
    lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory

    @Inject
    lateinit var drareRenPagerViewModelFactory: DrareRenPagerViewModelFactory

    /**
     * Assigned in onCreate and updated on every onResume.
     */
    lateinit var drareRenPagerViewModel: DrareRenPagerViewModel

    lateinit var resultLauncher: ActivityResultLauncher<*>

    @Inject
    lateinit var dateFormatterFactory: DateFormatterFactory

    /**
     * Built from this fragment's resources in onCreate and used there to turn stored timestamps
     * into display text.
     */
    lateinit var dateFormatter: DateFormatCache

    @Inject
    lateinit var imageRequestProviderFactory: AdapterDelegate

    lateinit var imageModelMapper: ImageModelMapper

    @Inject lateinit var appInstanceInfoCache: UnreadCountsModule

    @Composable
    fun Content(modifier: Modifier = Modifier) {
        // This runs during composition, so a new mapper is created each time Content recomposes.
        imageModelMapper = imageRequestProviderFactory.create()
        CustomTheme { DrareRenDetailsScreen(this) }
    }

    override fun onAttach(context: Context) {
        // Runs before super.onAttach, ahead of onCreate, which reads the injected factories.
        PickerResultListener.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The thread type is mandatory; a missing argument fails fast with IllegalStateException.
        val type = arguments?.getTypedValue("arg:thread_type", ThreadType::class.java)
            ?: error("no thread type found in arguments")
        dateFormatter = DateFormatCache(resources)
        drareRenPagerViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelCreator(drareRenPagerViewModelFactory, requireActivity(), null)
        )[DrareRenPagerViewModel::class.java]
        // A ViewModelProvider only calls the factory when no instance exists in the activity's
        // store, so this thread-type bundle matters only on first creation.
        drareRenUserDataViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelCreator(
                drareRenUserDataViewModelFactory,
                requireActivity(),
                bundleOf("state:thread_type" to type)
            )
        )[DrareRenUserDataViewModel::class.java]
        val userData: DrareRenUserData = drareRenUserDataViewModel.drareRenUserData
        val dateFormat = DateFormatStyle(DateFormatOptions(true, true, false))
        // Timestamps of zero or below count as unset, giving a null date and, from there, null
        // time and text.
        val startingDate = userData.startingDate?.let { DateValue(it) }?.takeIf { it.millis > 0L }
        val startingTime = startingDate?.let { date ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.millis
            TimeValue(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                .takeIf { date.millis > 0L }
        }
        // Yields the formatted date, a space, then the formatted time; startingTime is never null
        // when startingDate is set.
        val startingDateTime = startingDate?.let { date ->
            dateFormatter.format(FormattableDate(date.millis, dateFormat)) +
                startingTime?.let { " " + it.format() }
        }
        val endingDate = userData.endingDate?.let { DateValue(it) }?.takeIf { it.millis > 0L }
        val endingTime = endingDate?.let { date ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.millis
            TimeValue(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
                .takeIf { date.millis > 0L }
        }
        val endingDateTime = endingDate?.let { date ->
            dateFormatter.format(FormattableDate(date.millis, dateFormat)) +
                endingTime?.let { " " + it.format() }
        }
        // Times, dates and texts are null whenever the matching timestamp was unset, and those
        // null entries are still written under their keys.
        val detailsState = bundleOf(
            "state:has_init_once" to true,
            "state:thread_type" to userData.threadType,
            "state:main_group" to userData.mainGroup,
            "state:starting_time" to startingTime?.toMillis(),
            "state:ending_time" to endingTime?.toMillis(),
            "state:starting_date_in_milliseconds" to startingDate?.millis,
            "state:ending_date_in_milliseconds" to endingDate?.millis,
            "state:starting_date_time" to startingDateTime,
            "state:ending_date_time" to endingDateTime,
            // A thread that already has an id is being edited
            "state:is_edition" to (userData.threadId?.let { it > 0L } == true)
        )
        val detailsViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelCreator(drareRenDetailsViewModelFactory, requireActivity(), detailsState)
        )[ThreadCsatViewModel::class.java]
        drareRenDetailsViewModel = detailsViewModel
        // Restoring runs asynchronously in the view model's scope, so onCreate returns before the
        // state is applied; each onCreate queues another restore with a freshly built bundle.
        detailsViewModel.viewModelScope.launch(detailsViewModel.dispatcherProvider.background) {
            detailsViewModel.restoreState(detailsState)
        }
        // The launcher is registered in onCreate because ActivityResult launchers must be
        // registered before the fragment is started.
        resultLauncher = registerForActivityResult(IntentResultContract(8), ActivityResultHandler(this, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered again on each view creation; date and time results received under these keys
        // are passed on to the user data model unchanged.
        setParentFragmentResultListener("request_key:GlobalDatePicker") { _, result ->
            drareRenUserDataViewModel.onDatePicked(result)
        }
        setParentFragmentResultListener("request_key:GlobalTimePicker") { _, result ->
            drareRenUserDataViewModel.onTimePicked(result)
        }
        // The Compose view gets the same theme wrapper as the inflater from onGetLayoutInflater,
        // so both use one theme.
        return ComposeView(
            ContextThemeWrapper(requireContext(), R.style.Theme_Pepper_Light)
        ).apply {
            setContent {
                Content()
            }
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        // Cloning the inflater into a themed context makes every view inflated for this fragment
        // pick up this style.
        return super.onGetLayoutInflater(bundle).cloneInContext(
            ContextThemeWrapper(requireContext(), R.style.Theme_Pepper_Light)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the pager shows this step again after returning from another
        // screen.
        drareRenPagerViewModel.setStep(DrareRenStep.DETAILS_STEP)
    }

    override fun onStop() {
        val detailsViewModel = drareRenDetailsViewModel
        // Launched in the activity-scoped view model's scope, so the draft save can keep running
        // after this fragment stops.
        detailsViewModel.viewModelScope.launch(detailsViewModel.dispatcherProvider.background) {
            detailsViewModel.saveDraft()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // Here this.view is the view just passed in, since onViewCreated runs after onCreateView
        // has returned it.
        val globalCommandHandler = globalCommandHandlerFactory.create(
            this,
            viewLifecycleOwner,
            this.view,
            appInstanceInfoCache
        )
        // The collector is tied to the view lifecycle, not the fragment lifecycle. It uses the
        // context captured above.
        viewLifecycleOwner.lifecycleScope.launch {
            // Commands are handled one at a time in emission order; a new collector starts each
            // time a view is created.
            drareRenDetailsViewModel.commands.collect { command ->
                globalCommandHandler.handle(context, command)
            }
        }
    }
}
