/*
 * Loads a prize or campaign result through a single loader and draws the returned bundle as one of
 * several screen states. requestPrize restarts the loader with the prize id, campaign id and URL
 * that onCreate read from the arguments. On delivery, the status code is added to the bundle, and
 * showState stores the bundle in stateBundle and draws it. Status 1 draws the prize, 2 an error, 5
 * starts login and 61440 opens account activation; any other status shows a toast and finishes.
 * stateBundle is kept across recreation, so onActivityCreated can redraw it without loading again.
 */
package app.threaddetail.callbacks

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.binding.EmptyStateLoaderFragment
import app.injection.MultiDelegate
import app.contract.ActivityContract
import dagger.android.DispatchingAndroidInjector
import app.core.DrawableUtils
import dagger.android.support.AndroidSupportInjection as FragmentInjector
import app.host.ActivityHost
import injection.AndroidInjectorProvider
import app.result.EdgeSide
import app.ui.compose.applyWindowInsetsPadding
import app.loader.base.AsyncActivityLoader
import app.loader.PrizeLoader
import app.login.LoginCallback
import app.login.LoginResultHandler
import app.links.UriUtils
import appinfo.AppInstanceInfoCache as UserSession
import ui.LoginLaunchers as ThreadUiUtils
import coil.imageLoader
import coil.request.ImageRequest
import com.pelnono.apps.android.R
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import java.util.EnumSet
import javax.inject.Inject

open class PrizeFragment : EmptyStateLoaderFragment(), AndroidInjectorProvider, ActivityHost, View.OnClickListener {

    companion object {
        private const val ARG_PREVIOUS_ATTEMPTS_COUNT = "key:previous_attempts_count"
        /**
         * Key under which the last drawn state bundle is saved; it is absent while a request is
         * pending.
         */
        private const val KEY_BUNDLE = "key:bundle"
    }

    /**
     * Injected in onAttach and handed out by androidInjector.
     */
    @JvmField
    @Inject
    var accountState: DispatchingAndroidInjector<Any>? = null

    /**
     * Passed to the login launcher registration in onCreate, so it must already be injected;
     * onAttach injects it before that.
     */
    @JvmField
    @Inject
    var userSession: UserSession? = null

    /**
     * Opens the account-activation screen for status 61440; its result returns to
     * FragmentResultCallback.
     */
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Starts login for status 5 with an analytics context as the first element of the pair.
     */
    var accountLauncher: ActivityResultLauncher<Pair<Any?, Any?>>? = null
    /**
     * Counts how many times the prize loader was created, the first included. It is reset to 0 on
     * a fresh start and restored after recreation.
     */
    var previousAttemptsCount = 0
    /**
     * -1 means no prize id was given. showState then picks the campaign error texts.
     */
    var prizeId: Long = -1
    var campaignId: String? = null
    var campaignUrl: String? = null
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var actionButton: AppCompatButton
    lateinit var mascotImageView: ImageView
    lateinit var prizeContainer: View
    lateinit var backgroundView: View
    lateinit var prizeImageView: ImageView
    lateinit var prizeNameView: TextView
    lateinit var prizeInstructionsView: TextView
    /**
     * Holds the bundle currently drawn or a loading marker. It is null from requestPrize until the
     * next delivery, and onSaveInstanceState saves that gap as loading.
     */
    var stateBundle: Bundle? = null

    override fun getAnalyticsScreen(): MultiDelegate {
        val screen = MultiDelegate()
        // A non-empty campaign id selects a separate analytics screen value from a plain prize.
        if (!TextUtils.isEmpty(campaignId)) {
            screen.putJsonValue("flamedeer_prize_campaign", "screen_name")
        } else {
            screen.putJsonValue("flamedeer_prize", "screen_name")
        }
        return screen
    }

    override fun getLoaderIds(mode: Int) = intArrayOf(R.id.com_pelnono_presentation_splash_prize_loader)

    override fun onUnknownLoaderDelivered(id: Int, loader: AsyncActivityLoader, code: Int, args: Bundle?) {
        if (id == R.id.com_pelnono_presentation_splash_prize_loader) {
            // The status travels inside the delivered bundle, so showState and the saved state
            // both see it. args must not be null here.
            args!!.putInt("arg:status", code)
            showState(args)
        } else {
            super.onUnknownLoaderDelivered(id, loader, code, args)
        }
    }

    override fun onLoaderReset(id: Int, loader: AsyncActivityLoader) {
        // A reset of the prize loader is ignored, so whatever was drawn last stays on screen.
        if (id != R.id.com_pelnono_presentation_splash_prize_loader) {
            super.onLoaderReset(id, loader)
        }
    }

    override fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader {
        if (id == R.id.com_pelnono_presentation_splash_prize_loader) {
            // Each creation shows the loading view and counts one more attempt.
            showEmptyView()
            previousAttemptsCount += 1
            return PrizeLoader(context, args)
        } else {
            return super.createLoader(id, args)
        }
    }

    fun requestPrize() {
        // The state drawn before is no longer the screen's, so a recreation waits for this request.
        stateBundle = null
        val args = Bundle(3)
        args.putLong("arg:prize_identifier", prizeId)
        args.putString("arg:campaign_identifier", campaignId)
        args.putString("arg:campaign_url", campaignUrl)
        // restartLoader drops any earlier prize loader so these args apply; results return through
        // loaderCallbacks.
        loaderManager.restartLoader(R.id.com_pelnono_presentation_splash_prize_loader, args, loaderCallbacks)
    }

    fun showState(args: Bundle) {
        // Hidden first, so a prize card from an earlier success never stays under a loading or
        // error state.
        prizeContainer.visibility = View.GONE
        stateBundle = args
        // A loading marker only shows the empty view; no status is read from it.
        if (args.getBoolean("state:is_loading", false)) {
            showEmptyView()
        } else {
            showContent()
            val code = args.getInt("arg:status")
            // Status 1 is the prize state. Every text, colour and image URI comes from the bundle.
            if (code == 1) {

                titleView.text = args.getString("com.tippingcanoe.pepperpl:key:title")
                actionButton.visibility = View.VISIBLE
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = args.getString("com.tippingcanoe.pepperpl:key:subtitle")
                val mascotRequest = ImageRequest.Builder(requireContext())
                        .data(args.get("com.tippingcanoe.pepperpl:key:mascotcard_image_uri"))
                        .target(mascotImageView)
                        .crossfade(100)
                        .build()
                // Coil's enqueue loads the image asynchronously into the target view.
                mascotRequest.context.imageLoader.enqueue(mascotRequest)
                mascotImageView.visibility = View.VISIBLE

                val prizeButtonForegroundColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_button_foreground_color")
                val prizeButtonBackgroundColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_button_background_color")
                actionButton.setTextColor(prizeButtonForegroundColor)
                actionButton.backgroundTintList = ColorStateList.valueOf(prizeButtonBackgroundColor)
                actionButton.text = args.getString("com.tippingcanoe.pepperpl:key:button_text")

                val prizeNameAndTitleColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_foreground_color")
                titleView.setTextColor(prizeNameAndTitleColor)
                subtitleView.setTextColor(prizeNameAndTitleColor)

                // The toolbar belongs to the activity and may be missing, in which case the back
                // arrow is left untinted.
                val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
                if (toolbar != null) {
                    val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back_white_24dp)
                    DrawableUtils.applyTint(drawable, prizeNameAndTitleColor, true)
                    toolbar.navigationIcon = drawable
                }

                val prizeGradientTopColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_gradient_top_color")
                val prizeGradientBottomColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_gradient_bottom_color")
                // The diagonal gradient runs bottom, top, bottom colour, which puts the top colour
                // in the middle.
                backgroundView.background = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(prizeGradientBottomColor, prizeGradientTopColor, prizeGradientBottomColor))

                prizeContainer.visibility = View.GONE
                // With a prize image the prize card shows and the action button hides. Without one
                // the action button shows, and onClick opens button_uri through it.
                if (!TextUtils.isEmpty(args.getString("com.tippingcanoe.pepperpl:key:prize_image_uri"))) {
                    prizeContainer.visibility = View.VISIBLE
                    actionButton.visibility = View.GONE

                    val prizeImageUrl = args.getString("com.tippingcanoe.pepperpl:key:prize_image_uri")
                    val prizeTitle = args.getString("com.tippingcanoe.pepperpl:key:prize_title")
                    val prizeText = args.getString("com.tippingcanoe.pepperpl:key:prize_text")
                    val prizeRequest = ImageRequest.Builder(requireContext())
                            .data(prizeImageUrl)
                            .target(prizeImageView)
                            .build()
                    prizeRequest.context.imageLoader.enqueue(prizeRequest)
                    prizeNameView.text = prizeTitle
                    prizeInstructionsView.text = prizeText
                    prizeNameView.setTextColor(args.getInt("com.tippingcanoe.pepperpl:key:prize_name_color"))
                    prizeInstructionsView.setTextColor(args.getInt("com.tippingcanoe.pepperpl:key:prize_instructions_color"))

                    val prizeBackgroundColor = args.getInt("com.tippingcanoe.pepperpl:key:prize_background_color")
                    val background = ContextCompat.getDrawable(context!!, R.drawable.prize_background)
                    // MULTIPLY tints the prize background drawable with the prize colour.
                    background!!.setColorFilter(prizeBackgroundColor, PorterDuff.Mode.MULTIPLY)
                    prizeContainer.background = background
                } else {
                    prizeContainer.visibility = View.GONE
                    actionButton.visibility = View.VISIBLE
                }
            } else if (code == 2) {

                // stateBundle was set to args at the start of showState, so these error values
                // come from the delivered bundle.
                val topColor = stateBundle!!.getInt("error_gradient_top_color")
                val bottomColor = stateBundle!!.getInt("error_gradient_bottom_color")
                backgroundView.background = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(bottomColor, topColor, bottomColor))

                // With no prize id (-1) the campaign error texts are used; otherwise the prize
                // error texts are used.
                titleView.text = if (prizeId == -1L) stateBundle!!.getString("error_from_campaign_title") else stateBundle!!.getString("error_title")
                titleView.setTextColor(stateBundle!!.getInt("error_title_foreground_color"))

                // INVISIBLE, unlike GONE, keeps the button's space in the layout.
                actionButton.visibility = View.INVISIBLE

                subtitleView.visibility = View.VISIBLE
                subtitleView.text = if (prizeId == -1L) stateBundle!!.getString("error_from_campaign_subtitle") else stateBundle!!.getString("error_subtitle")
                subtitleView.setTextColor(stateBundle!!.getInt("error_subtitle_foreground_color"))

                mascotImageView.visibility = View.VISIBLE
                val errorRequest = ImageRequest.Builder(requireContext())
                        .data(stateBundle!!.getString("error_image_uri"))
                        .target(mascotImageView)
                        .build()
                errorRequest.context.imageLoader.enqueue(errorRequest)

                val prizeNamePrizeAndTitleColor = stateBundle!!.getInt("error_title_foreground_color")
                val toolbar = activity!!.findViewById<Toolbar>(R.id.toolbar)
                if (toolbar != null) {
                    val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back_white_24dp)
                    DrawableUtils.applyTint(drawable, prizeNamePrizeAndTitleColor, true)
                    toolbar.navigationIcon = drawable
                }
            } else if (code == 5) {
                // The login result comes back through the handlers registered in onCreate.
                requestLogin()
            } else if (code == 61440) {
                // Launches the activation screen with the prize-specific message resource, and
                // only if the launcher exists.
                if (resultLauncher != null) {
                    val intent = Intent(requireContext(), AccountActivationRequiredActivity::class.java)
                    intent.putExtra("com.tippingcanoe.pepperpl:arg:res_string_id", R.string.dialog_account_activation_required_prize)
                    resultLauncher!!.launch(intent)
                }
            } else {
                // Any other status, such as 3, or 0 when no status was set, shows an error toast
                // and closes the activity.
                Toast.makeText(context, R.string.prize_unknown_error, Toast.LENGTH_LONG).show()
                activity!!.finish()
            }
        }
    }

    override fun androidInjector(): DispatchingAndroidInjector<Any>? = accountState

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A fresh start resets the attempt count and starts loading at once.
        if (savedInstanceState == null) {
            previousAttemptsCount = 0
            requestPrize()
        } else {
            previousAttemptsCount = savedInstanceState.getInt(ARG_PREVIOUS_ATTEMPTS_COUNT)
            when {
                // The state was saved during a request, so only the loading state is redrawn and
                // no new request starts here.
                savedInstanceState.getBoolean("state:is_loading", false) -> {
                    stateBundle = Bundle(1).apply { putBoolean("state:is_loading", true) }
                    showState(stateBundle!!)
                }
                else -> {
                    stateBundle = savedInstanceState.getBundle(KEY_BUNDLE)
                    if (stateBundle == null) {
                        stateBundle = Bundle(1).apply {
                            // If neither key was saved, the default true produces a loading
                            // marker.
                            putBoolean("state:is_loading", savedInstanceState.getBoolean("state:is_loading", true))
                        }
                    }
                    // Login and activation screens were already launched before recreation; their
                    // results arrive through the registered callbacks.
                    val restoredStatus = stateBundle!!.getInt("arg:status")
                    if (restoredStatus == 5 || restoredStatus == 61440) {
                        // The loader that delivered it would deliver it again once reattached.
                        loaderManager.destroyLoader(R.id.com_pelnono_presentation_splash_prize_loader)
                        showEmptyView()
                    } else {
                        showState(stateBundle!!)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so userSession is set before onCreate reads it.
        FragmentInjector.inject(this)
        super.onAttach(context)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.cta_action) {
            // The action button is visible only for prize states, whose bundle carries button_uri.
            // stateBundle must not be null here.
            UriUtils.openUri(context!!, Uri.parse(stateBundle!!.getString("com.tippingcanoe.pepperpl:key:button_uri")), R.string.auth_uri_fallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments!!
        // -1 marks a missing prize id.
        prizeId = args.getLong("arg:prize_id", -1)
        campaignId = args.getString("arg:campaign_id")
        campaignUrl = args.getString("arg:campaign_url")
        // Both launchers are registered here, before any delivery can need them for status 5 or
        // 61440.
        resultLauncher = registerForActivityResult(ActivityContract(8), FragmentResultCallback(this, 5))
        accountLauncher = ThreadUiUtils.registerLoginLauncher(
                requireActivity(),
                userSession,
                LoginCallback(this, 2),
                LoginResultHandler(this, 2)
        )
    }

    /**
     * The lateinit views are bound here, so showState only works after this has run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_prize, container, false)
        titleView = view.findViewById(R.id.title)
        subtitleView = view.findViewById(R.id.subtitle)
        actionButton = view.findViewById(R.id.cta_action)
        mascotImageView = view.findViewById(R.id.ice_cream_man)
        prizeContainer = view.findViewById(R.id.group_prize_view)
        backgroundView = view.findViewById(R.id.root_view)
        prizeImageView = view.findViewById(R.id.prize_image)
        prizeNameView = view.findViewById(R.id.prize_name)
        prizeInstructionsView = view.findViewById(R.id.prize_instructions)
        actionButton.setOnClickListener(this)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_PREVIOUS_ATTEMPTS_COUNT, previousAttemptsCount)
        // A null stateBundle means a request is pending. A loading flag is saved instead of a
        // bundle, and onActivityCreated reads it back.
        if (stateBundle != null) {
            outState.putBundle(KEY_BUNDLE, stateBundle)
        } else {
            outState.putBoolean("state:is_loading", true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root view for window insets on all four edges.
        backgroundView.applyWindowInsetsPadding(EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT, EdgeSide.BOTTOM))
    }

    override fun requestLogin() {
        // A null launcher, before onCreate has run, skips the login; the launch input pairs the
        // analytics context with null.
        accountLauncher?.launch(Pair(getAnalyticsScreen().toOcularContext(), null))
    }
}
