/*
 * Shows a voucher ticket's details as a list inside a bottom sheet dialog. Injected factories
 * build one adapter delegate per display-model class, mostly in pairs for the ACTIVE and EXPIRED
 * statuses, and a registry maps each class to its delegate for the adapter. The view model is
 * created in onViewCreated from the thread arguments. Its state feeds the adapter, its events go
 * to a global command handler, and a load starts when no content exists yet. Injection must happen
 * in onAttach, before onViewCreated reads the fields, and onDismiss relies on the view model that
 * onViewCreated assigned.
 */
package app.main

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StaticLayoutAdapterDelegate
import app.adapter.registry.AdapterDelegateRegistry
import app.adapter4.PathDataHolder
import app.bundle.getLongOrNull
import app.command.GlobalCommandHandlerFactory
import app.common.injectDependencies
import app.core2.AppServiceLocator
import app.decoration.ListDividers
import app.decoration.rules.DividerRule
import app.emptyview.EmptyViewDisplayModel
import app.emptyview.ErrorViewDisplayModel
import app.links.DelegatingHandler
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.listitem.ItemViewDelegate
import app.navigation.ScreenRouter
import app.recyclerview.disableChangeAnimations
import app.threaddetail.display.ThreadBannerDisplayModel
import app.util.toBundle
import app.viewmodel.AppViewModelFactory
import viewmodel.SavedStateFactory
import banner.C40Encoder
import banner.VoucherTicketDelegateFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import evranor.ThreadBannerAdapterDelegateFactory
import javax.inject.Inject
import presentation.threaddetail.voucherticketdetail.ActiveReferralOfferPosters
import presentation.threaddetail.voucherticketdetail.ActiveReferralOfferRefreshLink
import presentation.threaddetail.voucherticketdetail.ActiveVoucherTicketActions
import presentation.threaddetail.voucherticketdetail.ActiveVoucherTicketHeader
import presentation.threaddetail.voucherticketdetail.ActiveVoucherTicketTitle
import presentation.threaddetail.voucherticketdetail.ActiveVoucherTicketVerified
import presentation.threaddetail.voucherticketdetail.ExpiredReferralOfferPosters
import presentation.threaddetail.voucherticketdetail.ExpiredReferralOfferRefreshLink
import presentation.threaddetail.voucherticketdetail.ExpiredVoucherTicketHeader
import presentation.threaddetail.voucherticketdetail.ExpiredVoucherTicketTitle
import presentation.threaddetail.voucherticketdetail.ExpiredVoucherTicketVerified
import presentation.threaddetail.voucherticketdetail.InitialState
import presentation.threaddetail.voucherticketdetail.ReferralOfferItemAlt
import presentation.threaddetail.voucherticketdetail.ThreadDescriptionItem
import presentation.threaddetail.voucherticketdetail.VoucherTicketDetailViewModel
import presentation.threaddetail.voucherticketdetail.VoucherTicketMoreInfoDisplayModel
import presentation.threaddetail.voucherticketdetail.VoucherTicketPlaceholder
import presentation.threaddetail.voucherticketdetail.VoucherTicketUserCondition
import subscription.VoucherTicketContentDelegateFactory
import alviria.VoucherTicketStatus

class VoucherTicketDetailFragment : BottomSheetDialogFragment(R.layout.view_voucher_ticket_detail) {

    override fun onAttach(context: Context) {
        // Fills every @Inject field before the base class runs, so any later callback can read
        // them.
        injectDependencies(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's own theme, so the sheet's styling follows whatever theme the
        // fragment resolves.
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens fully expanded rather than stopping at the collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Clears the window background so only the drawn layout content is visible behind the
        // list.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports the dismissal before the base class tears the dialog down; viewModel is
        // lateinit, so this depends on onViewCreated having run first.
        viewModel.onDismissed()
        super.onDismiss(dialog)
    }

    /**
     * Several fields share a type, such as three VoucherTicketContentDelegateFactory and three
     * C40Encoder fields, so each is filled by its own injection point.
     */
    @Inject
    lateinit var voucherTicketVerifiedAdapterDelegateFactory: VoucherTicketContentDelegateFactory

    @Inject
    lateinit var voucherTicketUserConditionAdapterDelegateFactory: C40Encoder

    @Inject
    lateinit var voucherTicketFullConditionAdapterDelegateFactory: VoucherTicketContentDelegateFactory

    @Inject
    lateinit var voucherTicketPlaceholderAdapterDelegateFactory: VoucherTicketContentDelegateFactory

    @Inject
    lateinit var voucherTicketMoreInfoAdapterDelegateFactory: C40Encoder

    @Inject
    lateinit var referralOfferPostersAdapterDelegateFactory: VoucherTicketDelegateFactory

    @Inject
    lateinit var referralOfferRefreshLinkAdapterDelegateFactory: C40Encoder

    /**
     * Not injected; created in onViewCreated through viewModelFactory and the saved-state factory.
     */
    lateinit var viewModel: VoucherTicketDetailViewModel

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory

    @Inject
    lateinit var imageLoaderFactory: DelegatingHandler

    @Inject
    lateinit var textAdapterDelegateFactory: ScreenRouter

    @Inject
    lateinit var adapterFactory: PathDataHolder

    @Inject
    lateinit var appInstanceInfoCache: UnreadCountsModule

    @Inject
    lateinit var globalCommandHandlerFactory: GlobalCommandHandlerFactory

    @Inject
    lateinit var emptyViewAdapterDelegateFactory: ScreenRouter

    @Inject
    lateinit var threadBannerAdapterDelegateFactory: ThreadBannerAdapterDelegateFactory

    @Inject
    lateinit var voucherTicketHeaderAdapterDelegateFactory: VoucherTicketDelegateFactory

    @Inject
    lateinit var voucherTicketUserCodeLinkAdapterDelegateFactory: AppServiceLocator

    @Inject
    lateinit var voucherTicketTitleAdapterDelegateFactory: VoucherTicketDelegateFactory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        // Both thread id and type are required; if either key is missing, getLongOrNull yields
        // null and view creation fails with a RuntimeException.
        val threadId = arguments?.getLongOrNull("arg:thread_id")
            ?: throw RuntimeException("Argument arg:thread_id should be set.")
        val threadType = arguments?.getLongOrNull("arg:thread_type")
            ?: throw RuntimeException("Argument arg:thread_type should be set.")
        // Both tracking strings are optional and pass through as null when absent.
        val extraTrackingInformation = arguments?.getString("arg:extra_tracking_information")
        val welrezoRecommendationId = arguments?.getString("arg:welrezo_recommendation_id")

        // Default state is only handed over on first creation
        val defaultArgs = if (savedInstanceState == null) {
            // These keys seed the view model's saved state; on recreation null is passed, so the
            // factory receives no defaults.
            toBundle(
                "state:default_thread_id" to threadId,
                "state:default_extra_tracking_information" to extraTrackingInformation,
                "state:default_welrezo_recommendation_id" to welrezoRecommendationId,
                "state:default_thread_type_id" to threadType,
            )
        } else {
            null
        }

        // The provider is keyed by this fragment's viewModelStore, so a recreated view gets the
        // same instance, and defaultArgs only matters when that instance is first built.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateFactory(viewModelFactory, this, defaultArgs),
            defaultViewModelCreationExtras,
        )[VoucherTicketDetailViewModel::class]

        // Global command handler

        val globalCommandHandler = globalCommandHandlerFactory.create(this, viewLifecycleOwner, view, appInstanceInfoCache)

        // Delegates

        val context = view.context
        // One image loader is shared by every delegate below that displays images.
        val imageLoader = imageLoaderFactory.create()

        // The same delegate instance is registered for both EmptyViewDisplayModel and
        // ErrorViewDisplayModel.
        val emptyViewAdapterDelegate = emptyViewAdapterDelegateFactory.create(imageLoader)

        // The banner delegate takes the fragment's lifecycleScope, not the view lifecycle's scope.
        val threadBannerAdapterDelegate = ThreadBannerAdapterDelegate(
            context,
            lifecycleScope,
            imageLoader,
            threadBannerAdapterDelegateFactory.bannerActionHandler
        )

        // Header, user-code link, title, verified, refresh link and posters delegates are each
        // built twice, once per status, and each pair is registered under separate ACTIVE and
        // EXPIRED model classes.
        val voucherTicketHeaderAdapterDelegate = voucherTicketHeaderAdapterDelegateFactory.createHeaderDelegate(
            VoucherTicketStatus.ACTIVE,
            imageLoader,
        )

        val voucherTicketHeaderAdapterDelegate2 = voucherTicketHeaderAdapterDelegateFactory.createHeaderDelegate(
            VoucherTicketStatus.EXPIRED,
            imageLoader,
        )

        // Code and get-voucher clicks go straight to view model methods; both statuses share the
        // same two handlers.
        val voucherTicketUserCodeLinkAdapterDelegate =
            voucherTicketUserCodeLinkAdapterDelegateFactory.createUserCodeLinkDelegate(
                viewModel::onThreadVoucherCodeClicked,
                viewModel::onThreadGetVoucherClicked,
                VoucherTicketStatus.ACTIVE,
                imageLoader
            )

        // This EXPIRED delegate is registered under ReferralOfferItemAlt, not under a class with
        // an Expired prefix.
        val voucherTicketUserCodeLinkAdapterDelegate2 =
            voucherTicketUserCodeLinkAdapterDelegateFactory.createUserCodeLinkDelegate(
                viewModel::onThreadVoucherCodeClicked,
                viewModel::onThreadGetVoucherClicked,
                VoucherTicketStatus.EXPIRED,
                imageLoader,
            )

        val voucherTicketTitleAdapterDelegate = voucherTicketTitleAdapterDelegateFactory.createTitleDelegate(
            VoucherTicketStatus.ACTIVE
        )

        val voucherTicketTitleAdapterDelegate2 = voucherTicketTitleAdapterDelegateFactory.createTitleDelegate(
            VoucherTicketStatus.EXPIRED
        )

        val voucherTicketVerifiedAdapterDelegate = voucherTicketVerifiedAdapterDelegateFactory.createVerifiedDelegate(
            VoucherTicketStatus.ACTIVE,
        )

        val voucherTicketVerifiedAdapterDelegate2 = voucherTicketVerifiedAdapterDelegateFactory.createVerifiedDelegate(
            VoucherTicketStatus.EXPIRED,
        )

        // Inflates a fixed layout; no click handler is passed here.
        val voucherTicketUserConditionAdapterDelegate = StaticLayoutAdapterDelegate(
            R.layout.item_voucher_ticket_condition_user,
            19,
        )

        // Registered for ThreadDescriptionItem; the toggle callback lets the view model expand or
        // collapse the text.
        val voucherTicketFullConditionAdapterDelegate = ItemViewDelegate(
            viewModel::onToggleExpandableReadButtonClicked,
        )

        val voucherTicketPlaceholderAdapterDelegate = StaticLayoutAdapterDelegate(
            R.layout.item_active_voucher_ticket_refresh_code_placeholder,
            18
        )

        // Registered for VoucherTicketMoreInfoDisplayModel, and taps are routed to
        // onMoreInfoClicked.
        val voucherTicketMoreInfoAdapterDelegate = ItemViewDelegate(
            viewModel::onMoreInfoClicked,
            0.toByte(),
        )

        // Both refresh-link delegates send taps to onRefreshCodeClicked; only the status and the
        // registered model class differ.
        val voucherTicketReferralOfferRefreshLinkAdapterDelegate =
            referralOfferRefreshLinkAdapterDelegateFactory.createRefreshLinkDelegate(
                VoucherTicketStatus.ACTIVE,
                imageLoader,
                viewModel::onRefreshCodeClicked
            )

        val voucherTicketReferralOfferRefreshLinkAdapterDelegate2 =
            referralOfferRefreshLinkAdapterDelegateFactory.createRefreshLinkDelegate(
                VoucherTicketStatus.EXPIRED,
                imageLoader,
                viewModel::onRefreshCodeClicked
            )

        // The posters pair differs only by status and is registered under
        // ActiveReferralOfferPosters and ExpiredReferralOfferPosters.
        val voucherTicketReferralOfferPostersAdapterDelegate =
            referralOfferPostersAdapterDelegateFactory.createPostersDelegate(VoucherTicketStatus.ACTIVE, imageLoader)

        val voucherTicketReferralOfferPostersAdapterDelegate2 =
            referralOfferPostersAdapterDelegateFactory.createPostersDelegate(VoucherTicketStatus.EXPIRED, imageLoader)

        // Adapter

        val adapter = adapterFactory.createAdapter(
            AdapterDelegateRegistry(
                mapOf(
                    EmptyViewDisplayModel::class to emptyViewAdapterDelegate,
                    ErrorViewDisplayModel::class to emptyViewAdapterDelegate,
                    ThreadBannerDisplayModel::class to threadBannerAdapterDelegate,
                    ActiveVoucherTicketHeader::class to voucherTicketHeaderAdapterDelegate,
                    ExpiredVoucherTicketHeader::class to voucherTicketHeaderAdapterDelegate2,
                    ActiveVoucherTicketActions::class to voucherTicketUserCodeLinkAdapterDelegate,
                    ReferralOfferItemAlt::class to voucherTicketUserCodeLinkAdapterDelegate2,
                    ActiveVoucherTicketTitle::class to voucherTicketTitleAdapterDelegate,
                    ExpiredVoucherTicketTitle::class to voucherTicketTitleAdapterDelegate2,
                    ActiveVoucherTicketVerified::class to voucherTicketVerifiedAdapterDelegate,
                    ExpiredVoucherTicketVerified::class to voucherTicketVerifiedAdapterDelegate2,
                    VoucherTicketUserCondition::class to voucherTicketUserConditionAdapterDelegate,
                    ThreadDescriptionItem::class to voucherTicketFullConditionAdapterDelegate,
                    VoucherTicketPlaceholder::class to voucherTicketPlaceholderAdapterDelegate,
                    VoucherTicketMoreInfoDisplayModel::class to voucherTicketMoreInfoAdapterDelegate,
                    ActiveReferralOfferRefreshLink::class to voucherTicketReferralOfferRefreshLinkAdapterDelegate,
                    ExpiredReferralOfferRefreshLink::class to voucherTicketReferralOfferRefreshLinkAdapterDelegate2,
                    ActiveReferralOfferPosters::class to voucherTicketReferralOfferPostersAdapterDelegate,
                    ExpiredReferralOfferPosters::class to voucherTicketReferralOfferPostersAdapterDelegate2,
                )
            )
        )

        recyclerView.apply {
            // Here context is the RecyclerView's own, because apply makes the list the receiver.
            setBackgroundColor(context.getColor(R.color.root_background))
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            disableChangeAnimations()
            i(
                ListDividers(
                    context,
                    listOf(
                        DividerRule(7),
                        DividerRule(8),
                    )
                )
            )
        }

        // State rendering

        com.facebook.appevents.i_2.m(
            this,
            Lifecycle.State.STARTED,
            viewModel.state,
            StateRefreshCoroutine(adapter, null),
        )

        // Event rendering

        com.facebook.appevents.i_2.m(
            this,
            Lifecycle.State.STARTED,
            viewModel.events,
            ViewModelEventCoroutine(
                globalCommandHandler,
                this,
                null
            ),
        )

        // Setup: load on first creation, or again when the restored state holds no content yet

        if (savedInstanceState == null || viewModel.state.value is InitialState) {
            // The thread id and type come from the arguments on every creation. When restored
            // content already exists, no load runs and the retained view model's state is shown as
            // is.
            viewModel.load(
                threadId,
                com.facebook.f_2.m(threadType),
                extraTrackingInformation,
                welrezoRecommendationId,
                false,
            )
        }

        // UI

        (view.parent as? ViewGroup)?.run {
            // The cast assumes the parent's params are MarginLayoutParams and throws otherwise; a
            // parent that is not a ViewGroup skips the block. Assigning layoutParams back makes
            // the parent lay the sheet out again.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                val margin = view.resources.getDimensionPixelSize(R.dimen.comment_input_height)

                // Only left and right get the comment_input_height size; for example, a 48px
                // dimension gives 48px side margins, with top and bottom reset to 0.
                setMargins(margin, 0, margin, 0)
            }
        }
    }
}
