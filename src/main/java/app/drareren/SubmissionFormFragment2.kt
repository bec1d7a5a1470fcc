/*
 * Hosts a Compose screen that collects images for a submission. It uses an add-picture view model
 * scoped to this fragment and pager and user-data view models scoped to the activity. Dagger
 * injection in onAttach supplies the factories that onCreate needs to build those view models,
 * register the gallery and camera launchers and attach collectors to their flows. Argument images
 * are added on first view creation, saved under "submission_form_images" and restored when the
 * view is recreated. Add-picture commands go through handleCommand.
 */
package app.drareren

import addpicture.ActivityResultData
import addpicture.ActivityResultLambda
import addpicture.AddPictureBottomSheetDialogFragment
import addpicture.AddPictureCommand
import addpicture.AddPictureMethodViewModel
import addpicture.CommandHandledLambda
import addpicture.ForwardedCommand
import addpicture.NoCommand
import addpicture.ShowAddPictureSheetCommand
import addpicturefactory.AddPictureMethodViewModelFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import callbacks.FragmentResultCallbacks
import logging.LogCategory
import com.pelnono.presentation.threadsubmission.model.ThreadGalleryImage
import app.command.GlobalCommandHandlerFactory
import contracts.PictureResultContract
import appinfo.AppInstanceInfoCache
import core.ImageRequestProvider
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import gallery.GalleryImagesViewModel
import threadsubmission.GalleryViewModel
import gallery.RestoreImagesLambda
import image.LocalImage
import java.util.ArrayList
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.pager.DrareRenPagerViewModelFactory
import app.postthread.DrareRenPagerViewModel
import app.postthread.DrareRenUserDataViewModel
import steps.PostDealStep
import ui.ViewGroupUtils
import app.userdata.DrareRenUserDataViewModelFactory
import app.viewmodel.AssistedViewModelFactory
import viewmodel.ViewModelFactory

class SubmissionFormFragment2 : Fragment(), HasAndroidInjector {
    lateinit var androidInjector: Z2.b_2

    lateinit var fragmentFactory: ViewModelFactory

    var galleryLauncher: ActivityResultLauncher<*>? = null

    var cameraLauncher: ActivityResultLauncher<*>? = null

    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    /**
     * Resolved lazily through fragmentFactory, so it must not be touched before onAttach injects
     * that factory; the setup call in onCreate is its first use here.
     */
    val galleryViewModel: GalleryViewModel by activityViewModels { fragmentFactory }

    /**
     * Built in onCreate against this fragment's own ViewModelStore, so unlike the pager and
     * user-data view models it is not shared with the activity.
     */
    lateinit var addPictureMethodViewModel: AddPictureMethodViewModel

    lateinit var appInstanceInfoCache: AppInstanceInfoCache

    val galleryImagesViewModel: GalleryImagesViewModel by activityViewModels { fragmentFactory }

    lateinit var addPictureMethodViewModelFactory: AddPictureMethodViewModelFactory

    lateinit var drareRenUserDataViewModel: DrareRenUserDataViewModel

    lateinit var drareRenUserDataViewModelFactory: DrareRenUserDataViewModelFactory

    lateinit var drareRenPagerViewModel: DrareRenPagerViewModel

    lateinit var drareRenPagerViewModelFactory: DrareRenPagerViewModelFactory

    lateinit var imageRequestProvider: ImageRequestProvider

    lateinit var imageRequestProviderFactory: Z2.b_2

    /**
     * Handles one add-picture command: ShowAddPictureSheetCommand shows the add-picture bottom
     * sheet and listens for its result, ForwardedCommand is unwrapped and handled recursively, and
     * NoCommand does nothing.
     */
    fun handleCommand(command: AddPictureCommand) {
        this.globalCommandHandlerFactory.create(
            this,
            this.getViewLifecycleOwner(),
            ViewGroupUtils.findRootViewGroup(this.requireActivity()),
            this.appInstanceInfoCache,
        )
        when (command) {
            is ForwardedCommand -> this.handleCommand(command.command)
            is ShowAddPictureSheetCommand -> {
                val id = command.primaryAction
                val category = command.secondaryAction
                val fragmentManager = this.getParentFragmentManager()
                // show() commits a fragment transaction, which a FragmentManager rejects once its
                // state is saved, so here the case is only logged and neither sheet nor listener
                // is set up.
                if (fragmentManager.isStateSaved) {
                    ErrorLogger.log(
                        8,
                        LogCategory.FRAGMENT_MANAGER,
                        null,
                        "AddPictureBottomSheetDialogFragment",
                        "An error happened when showing a BottomSheet.",
                    )
                } else {
                    AddPictureBottomSheetDialogFragment().show(fragmentManager, "AddPictureBottomSheetDialogFragment")
                    // The listener is bound to this fragment's lifecycle under the sheet's request
                    // key and carries the command's primary and secondary actions into
                    // FragmentResultCallbacks.
                    fragmentManager.setFragmentResultListener(
                        "AddPictureBottomSheetDialogFragment_request_key",
                        this,
                        FragmentResultCallbacks(8, id, category),
                    )
                }
            }
            NoCommand -> Unit
        }
        // Every command except NoCommand launches CommandHandledLambda in the add-picture view
        // model's scope after the branch above has run.
        if (command !is NoCommand) {
            val viewModel = this.addPictureMethodViewModel
            viewModel.viewModelScope.launch(Yi.J_2.a, block = CommandHandledLambda(viewModel, null))
        }
    }

    /**
     * Bundles the activity, request code, result code and optional Intent into ActivityResultData
     * and hands it to ActivityResultLambda, launched in the add-picture view model's scope.
     */
    fun onPictureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val viewModel = this.addPictureMethodViewModel
        val activityResult = ActivityResultData(this.requireActivity(), requestCode, resultCode, data)
        viewModel.viewModelScope.launch(Yi.J_2.a, block = ActivityResultLambda(activityResult, viewModel, null))
    }

    override fun androidInjector(): Z2.b_2 {
        return androidInjector
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so every lateinit factory and provider is set
        // before onCreate reads them; reading one earlier throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.imageRequestProvider = this.imageRequestProviderFactory.k()
        val addPictureFactory = AssistedViewModelFactory(this.addPictureMethodViewModelFactory, this, null)
        this.addPictureMethodViewModel = ViewModelProvider(
            this.getViewModelStore(),
            addPictureFactory,
            this.getDefaultViewModelCreationExtras(),
        )[AddPictureMethodViewModel::class.java]
        val pagerActivity = this.requireActivity()
        // Pager and user-data view models come from the activity's ViewModelStore, so any fragment
        // of the same activity requesting the same class from that store receives the same
        // instance.
        val pagerFactory = AssistedViewModelFactory(this.drareRenPagerViewModelFactory, this.requireActivity(), null)
        this.drareRenPagerViewModel = ViewModelProvider(
            pagerActivity.getViewModelStore(),
            pagerFactory,
            pagerActivity.getDefaultViewModelCreationExtras(),
        )[DrareRenPagerViewModel::class.java]
        val userDataActivity = this.requireActivity()
        val userDataFactory = AssistedViewModelFactory(this.drareRenUserDataViewModelFactory, this.requireActivity(), null)
        this.drareRenUserDataViewModel = ViewModelProvider(
            userDataActivity.getViewModelStore(),
            userDataFactory,
            userDataActivity.getDefaultViewModelCreationExtras(),
        )[DrareRenUserDataViewModel::class.java]
        this.galleryViewModel.setup(null)
        // Launchers are registered here because registerForActivityResult must be called no later
        // than onCreate; calling it after the fragment is created throws IllegalStateException.
        this.galleryLauncher = registerForActivityResult(PictureResultContract(8), ActivityResultHandler(this, 0))
        this.cameraLauncher = registerForActivityResult(PictureResultContract(4), ActivityResultHandler(this, 1))
        // Each call below passes this fragment, this STARTED state, one view-model flow and a
        // separate collector object for that flow.
        val state = Lifecycle.State.STARTED
        com.facebook.appevents.i_2.m(this, state, this.drareRenPagerViewModel.events, PagerEventsCollector(this, null))
        com.facebook.appevents.i_2.m(this, state, this.galleryViewModel.events, GalleryEventsCollector(this, null))
        com.facebook.appevents.i_2.m(this, state, this.addPictureMethodViewModel.commands, CommandsCollector(this, null))
        com.facebook.appevents.i_2.m(
            this,
            state,
            this.addPictureMethodViewModel.galleryRequests,
            GalleryRequestsCollector(this, null),
        )
        com.facebook.appevents.i_2.m(
            this,
            state,
            this.addPictureMethodViewModel.cameraRequests,
            CameraRequestsCollector(this, null),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // The themed context wraps the inflater's context with a fixed theme resource and serves
        // both the cloned inflater passed to super and the ComposeView.
        val themedContext = ContextThemeWrapper(inflater.getContext(), 2131952379)
        super.onCreateView(inflater.cloneInContext(themedContext), container, bundle)
        // Images are restored only when the bundle has the key written by onSaveInstanceState; a
        // missing list becomes an empty one, which is still passed to RestoreImagesLambda.
        if (bundle != null && bundle.containsKey("submission_form_images")) {
            val savedImages = BundleCompat.getParcelableArrayList(
                bundle,
                "submission_form_images",
                ThreadGalleryImage::class.java,
            ) ?: ArrayList()
            val viewModel = this.galleryImagesViewModel
            val restoredImages = savedImages.toList()
            viewModel.viewModelScope.launch(
                Yi.J_2.a,
                block = RestoreImagesLambda(restoredImages, viewModel, ViewModelOwnerLambda(this, 4), null),
            )
        }
        val arguments = this.getArguments()
        val showHeader = if (arguments != null) {
            arguments.getBoolean("arg:show_header")
        } else {
            false
        }
        val composeView = ComposeView(themedContext)
        composeView.setContent(composableLambdaInstance(-262790328, true, ComposableContent(this, showHeader, 1)))
        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Each resume sets the pager's current step to GALLERY_STEP, whatever step it was on
        // before.
        this.drareRenPagerViewModel.setCurrentStep(PostDealStep.GALLERY_STEP)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a copy of the current images under the key that onCreateView checks when the view
        // is recreated.
        outState.putParcelableArrayList("submission_form_images", ArrayList(this.galleryImagesViewModel.currentImages()))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Argument images are added only on first creation; after recreation the bundle is
        // non-null and the images come back from saved state instead, so they are not added twice.
        if (bundle == null) {
            val arguments = this.getArguments()
            if (arguments != null) {
                val string = arguments.getString("arg:camera_path")
                if (string != null) {
                    this.galleryViewModel.addImages(listOf(LocalImage(string)))
                }
                // For example, a camera path plus two gallery paths gives two addImages calls: one
                // with a single LocalImage, then one with two, kept in path order.
                val stringArrayList = arguments.getStringArrayList("arg:gallery_image_paths")
                if (stringArrayList != null) {
                    val arr = ArrayList<LocalImage>(stringArrayList.size)
                    val iterator = stringArrayList.iterator()
                    while (iterator.hasNext()) {
                        arr.add(LocalImage(iterator.next()))
                    }
                    this.galleryViewModel.addImages(arr)
                }
            }
        }
    }
}
