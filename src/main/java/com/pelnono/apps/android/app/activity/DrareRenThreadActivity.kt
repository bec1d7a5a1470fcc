/*
 * Hosts the screen for posting or editing a thread. It places a DrareRenThreadFragment in the
 * content container and swaps in a GalleryImageManagerFragment when the thread view model asks for
 * one. onCreate reads the thread id, type id and pre-filled fields from the intent, sets the
 * title, and observes the view model streams while the activity is at least STARTED. Adding
 * pictures runs through AddPictureMethodViewModel: its commands become permission requests or a
 * bottom sheet in handleCommand, and activity results and permission grants feed back into it.
 * threadTypeId and isVoucherThread are shared state that onNewIntent can change and onResume
 * passes on.
 */
package com.pelnono.apps.android.app.activity

import addpicture.ActivityResultData
import addpicture.AddPictureBottomSheetDialogFragment
import addpicture.AddPictureCommand
import addpicture.AddPictureMethodViewModel
import addpicture.NoCommand
import addpicture.RequestPermission
import addpicture.RequestPermissionRationale
import addpicture.ShowPictureChooser
import addpicture.ShowPictureOptions
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import appinfo.AppInstanceInfoCache
import base.BaseActivity
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import com.tippingcanoe.pepperpl.R
import globalcommand.GlobalCommandHandler
import dagger.android.AndroidInjection
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import fragment.DrareRenThreadFragment
import app.bundle.getLongOrNull
import javax.inject.Inject
import app.logging.logError
import logging.LogCategory
import threadsubmission.GalleryImageManagerFragment
import threadsubmission.GalleryViewModel
import threadsubmission.DrareRenThreadViewModel
import ui.observe
import ui.viewGroup
import viewmodel.AssistedSavedStateViewModelFactory

class DrareRenThreadActivity : BaseActivity(), HasAndroidInjector {

    @Inject internal lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var addPictureMethodViewModelFactory: AddPictureMethodViewModel.Factory
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var globalCommandHandlerFactory: GlobalCommandHandler.Factory
    @Inject lateinit var appInstanceInfoCache: AppInstanceInfoCache

    private lateinit var addPictureMethodViewModel: AddPictureMethodViewModel
    /**
     * Null means a new thread and non-null means editing one; updateTitle picks the title from
     * this.
     */
    private var threadId: Long? = null
    /**
     * Derived from threadTypeId == 2 and recomputed wherever threadTypeId changes, in onCreate and
     * onNewIntent.
     */
    private var isVoucherThread: Boolean = false

    private val dealThreadViewModel by viewModels<DrareRenThreadViewModel> { viewModelFactory }
    private val galleryViewModel by viewModels<GalleryViewModel> { viewModelFactory }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. A grant restarts picture selection and a denial does nothing.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startPictureSelection()
        }
    /**
     * Stays 1 when the intent has no type extra; the value 2 marks a voucher thread.
     */
    private var threadTypeId = 1L

    override fun androidInjector() = androidInjector

    override fun getLayoutId() = R.layout.activity_post_deal_thread

    override fun onNavigationEvent(event: Int) {
        // Event 2 closes the screen; every other event code goes to the base class.
        if (event == 2) {
            finish()
        } else {
            super.onNavigationEvent(event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the picture view model with this activity attached, before super
        // runs; the view model decides which request codes it handles.
        addPictureMethodViewModel.dispatchActivityResult(
            ActivityResultData(this, requestCode, resultCode, data)
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so injected fields are set when super.onCreate
        // restores fragments.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity with no default arguments, so it survives
        // recreation.
        addPictureMethodViewModel =
            ViewModelProvider(this, AssistedSavedStateViewModelFactory(addPictureMethodViewModelFactory, this, null))
                .get(AddPictureMethodViewModel::class.java)

        // Null when the extra is absent, which marks the screen as creating rather than editing.
        threadId = intent.getLongOrNull(EXTRA_THREAD_ID)
        threadTypeId = intent.getLongExtra(EXTRA_THREAD_TYPE_ID, 1L)
        isVoucherThread = threadTypeId == 2L
        val preFilledFields = IntentCompat.getParcelableExtra(
            intent, EXTRA_PRE_FILLED_FIELDS, ThreadSubmissionUserPreFilledFields::class.java
        )

        updateTitle()

        val fragmentManager = supportFragmentManager
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // A Bundle long cannot be null, so -1 tells the fragment there is no thread; for
            // example, an intent with no thread id yields -1.
            val id = threadId ?: -1L
            val typeId = threadTypeId
            contentFragment = DrareRenThreadFragment().apply {
                arguments = Bundle(3).apply {
                    putLong("arg:thread_id", id)
                    putLong("arg:thread_type_id", typeId)
                    putParcelable("arg:pre-filled_fields", preFilledFields)
                }
            }
            fragmentManager.commit {
                add(R.id.content, contentFragment!!, TAG_POST_DEAL_THREAD_FRAGMENT)
            }
        } else {
            // Requires the fragment restored under this tag; the non-null cast needs it to exist.
            contentFragment =
                fragmentManager.findFragmentByTag(TAG_POST_DEAL_THREAD_FRAGMENT) as DrareRenThreadFragment
        }

        // After recreation the gallery manager can be the visible fragment because it was restored
        // from the back stack, so the title follows whichever fragment is shown.
        when (supportFragmentManager.findFragmentById(R.id.content)) {
            is DrareRenThreadFragment, null -> updateTitle()
            is GalleryImageManagerFragment -> setTitle(R.string.post_deal_manage_image_title)
        }

        // Built once and passed to every command that handleCommand processes.
        val sideEffectHandler =
            globalCommandHandlerFactory.create(this, this, this.viewGroup, appInstanceInfoCache)

        observe(Lifecycle.State.STARTED, addPictureMethodViewModel.commands) {
            handleCommand(it, sideEffectHandler)
        }

        observe(Lifecycle.State.STARTED, dealThreadViewModel.galleryImageManagerRequests) {
            showGalleryImageManager(it)
        }

        observe(Lifecycle.State.STARTED, galleryViewModel.pictureSelectionRequests) {
            startPictureSelection()
        }

        // Every picture result re-evaluates the title.
        observe(Lifecycle.State.STARTED, addPictureMethodViewModel.results) {
            updateTitle()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        // Reacts only when the new intent carries a type id; its thread id and pre-filled fields
        // are not read.
        if (extras != null && extras.containsKey(EXTRA_THREAD_TYPE_ID)) {
            val threadTypeId = intent.getLongExtra(EXTRA_THREAD_TYPE_ID, 1L)
            val fragment = contentFragment
            // Negative type ids are ignored, and nothing changes while no content fragment exists.
            if (fragment != null && threadTypeId > -1L) {
                this.threadTypeId = threadTypeId
                isVoucherThread = threadTypeId == 2L
                updateTitle()
                val drareRenThreadFragment = fragment as DrareRenThreadFragment
                // The fragment is told only when the type actually differs, so delivering the same
                // type twice does not rerun onThreadTypeChanged.
                if (drareRenThreadFragment.threadTypeId != threadTypeId) {
                    drareRenThreadFragment.threadTypeId = threadTypeId
                    drareRenThreadFragment.onThreadTypeChanged()
                }
            }
        }
    }

    /**
     * While the gallery manager is shown, any menu item deletes the selected images and is
     * consumed, including the home item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (supportFragmentManager.findFragmentById(R.id.content) is GalleryImageManagerFragment) {
            galleryViewModel.deleteSelectedImages()
            true
        } else super.onOptionsItemSelected(item)


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // Empty grantResults, as happens when the request is cancelled, or any denied permission
        // leaves selection unstarted.
        if (requestCode == REQUEST_CODE_FOR_PERMISSIONS && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        ) {
            startPictureSelection()
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the current type; the view model decides whether anything
        // needs loading.
        this.dealThreadViewModel.loadVoucherViewsIfNecessary(this.threadTypeId)
    }

    private fun handleCommand(command: AddPictureCommand, onEvent: GlobalCommandHandler) {
        when (command) {
            is RequestPermissionRationale -> {
                val permission = getImagePermission()
                // When the system says a rationale is due, the view model is told of a denial;
                // otherwise the permission is requested through the launcher, whose grant starts
                // selection.
                if (shouldShowRequestPermissionRationale(permission)) {
                    addPictureMethodViewModel.onPermissionDenied(getImagePermission())
                } else {
                    requestPermissionLauncher.launch(permission)
                }
            }
            is RequestPermission -> {
                // Uses the request code path, so the answer arrives in onRequestPermissionsResult
                // rather than in the launcher.
                requestPermissions(arrayOf(command.permission), REQUEST_CODE_FOR_PERMISSIONS)
            }
            is ShowPictureChooser -> {
                val choosePhotoCallback = command.choosePhotoCallback
                val fragmentManager = supportFragmentManager
                val chooseGalleryCallback = command.chooseGalleryCallback
                // A dialog cannot be shown once the fragment manager has saved its state.
                if (fragmentManager.isStateSaved) {
                    logError(
                        LogCategory.FRAGMENT_MANAGER,
                        "AddPictureBottomSheetDialogFragment",
                        "An error happened when showing a BottomSheet."
                    )
                } else {
                    AddPictureBottomSheetDialogFragment().show(fragmentManager, "AddPictureBottomSheetDialogFragment")
                    // Registered with this activity as lifecycle owner; a later registration under
                    // the same key replaces this one, so the callbacks captured from the latest
                    // command win.
                    fragmentManager.setFragmentResultListener(
                        "AddPictureBottomSheetDialogFragment_request_key", this
                    ) { _, result ->
                        AddPictureBottomSheetDialogFragment.dispatchResult(
                            result, choosePhotoCallback, chooseGalleryCallback
                        )
                    }
                }
            }
            is ShowPictureOptions -> {
                // Picks one of the two nested commands by the current permission state and handles
                // it recursively, so nested options resolve one level per call.
                if (checkSelfPermission(getImagePermission()) == PackageManager.PERMISSION_GRANTED) {
                    handleCommand(command.first, onEvent)
                } else {
                    handleCommand(command.second, onEvent)
                }
            }
            // NoCommand needs no action.
            NoCommand -> Unit
        }
    }

    private fun showGalleryImageManager(fragment: GalleryImageManagerFragment) {
        supportFragmentManager.commit {
            val tag = "GalleryImageManagerFragment"
            // Replaced and added to the back stack, so back returns to the thread fragment.
            replace(R.id.content, fragment, tag)
            addToBackStack(null)
        }
        setTitle(R.string.post_deal_manage_image_title)
    }

    private fun startPictureSelection() {
        addPictureMethodViewModel.select(
            { this },
            { supportFragmentManager }
        )
    }

    @SuppressLint("InlinedApi")
    fun getImagePermission(): String {
        // From API 33 the media-images permission applies; older versions use external storage
        // write, and the SDK check guards the newer constant.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
    }

    private fun updateTitle() {
        // Example: threadId 5 and type 2 give the edit-voucher title; a null threadId with type 1
        // gives the post-deal title.
        setTitle(when (threadId) {
            null -> {
                if (isVoucherThread) R.string.activity_title_post_voucher_thread
                else R.string.activity_title_post_deal_thread
            }
            else -> {
                if (isVoucherThread) R.string.activity_title_edit_voucher_thread
                else R.string.activity_title_edit_deal_thread
            }
        })
    }

    companion object {
        /**
         * Extra keys read from the launching intent in onCreate and onNewIntent.
         */
        private const val EXTRA_THREAD_ID = "com.tippingcanoe.pepperpl.extra:thread_id"
        private const val EXTRA_THREAD_TYPE_ID = "com.tippingcanoe.pepperpl.extra:thread_type_id"
        private const val EXTRA_PRE_FILLED_FIELDS = "com.tippingcanoe.pepperpl.extra:pre-filled_fields"

        /**
         * Lets onCreate find the restored fragment after recreation.
         */
        private const val TAG_POST_DEAL_THREAD_FRAGMENT = "DrareRenThreadFragment"

        /**
         * Matched in onRequestPermissionsResult to recognize the answers to requests made in
         * handleCommand.
         */
        private const val REQUEST_CODE_FOR_PERMISSIONS = 56
    }
}
