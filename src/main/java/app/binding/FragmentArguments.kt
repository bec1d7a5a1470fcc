/*
 * An abstract editor fragment whose state lives in a few mutable fields. onCreate reads the
 * arguments bundle and restores the uploaded image ids; onCreateView builds the EditText and link
 * toggle and fills them from the starting holder only on a fresh start; toRichContentHolder packs
 * text, key, content id and ids for sending. The formatting buttons add or remove span objects on
 * the Editable, so the spans are the formatting. Uploads run in lifecycleScope and touch the text
 * only once editText has been set. Subclasses supply the send target and may plug in loaders
 * through createLoader and onLoaderResult.
 */
package app.binding

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.api.GalleryImageUploadRemoteStore2
import app.imagepicker.AddLinkDialogFragment
import app.imagepicker.ImageSourceDialogFragment
import app.imagepicker.ProfileCache
import app.loader.base.AsyncActivityLoader
import app.result.Result
import com.pelnono.analytics.model.OcularContext
import com.pelnono.apps.android.R
import com.pelnono.apps.android.api.content.RichContentHolder
import com.pelnono.apps.android.api.`object`.PepperImage
import com.pelnono.apps.android.text.style.StaticPepperImageLocationSpan
import com.pelnono.apps.android.text.style.PepperBoldSpan
import com.pelnono.apps.android.text.style.PepperBulletSpan
import com.pelnono.apps.android.text.style.PepperItalicSpan
import com.pelnono.apps.android.text.style.PepperQuoteSpan
import com.pelnono.richcontent.RichContentKey
import compat.getParcelableCompat
import dagger.android.support.AndroidSupportInjection
import consent.state.EditorBinding
import consent.state.ImageHelperHost
import consent.state.ImageSelectionHelper
import consent.state.imageSelectionHelper
import image.ImageSource
import image.SlotImageSource
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The rich text editor: a text with bold, italic, list, quote, link and image buttons. Its
 * arguments ([create]) name the editor's action and the text to start from; sending (the toolbar's
 * send item) gives the text to [onRichContentSelected]. Images come from the camera, the gallery or
 * an address and are uploaded to the gallery before they are placed in the text.
 */
abstract class FragmentArguments : Fragment(), ImageHelperHost, ProfileCache {

    /**
     * The action written by create; Bundle.getInt gives 0 when the key is absent.
     */
    @JvmField var action: Int = 0
    /**
     * Handed back in every sent holder; a new RichContentKey() stands in when this is null.
     */
    @JvmField var contentKey: RichContentKey? = null
    /**
     * Starting content: its text and images seed the editor on a fresh start, and its content id
     * goes into every sent holder, or -1 when this is null.
     */
    @JvmField var richContentHolder: RichContentHolder? = null
    /**
     * Pairs the EditText with the link toggle, which showAddLink checks.
     */
    @JvmField var binding: EditorBinding? = null
    /**
     * Set in onCreateView; every editing action returns early while it is still null.
     */
    @JvmField var editText: EditText? = null
    /**
     * Created in onCreate with uploadImage as its callback, and returned for both picked images
     * and entered addresses.
     */
    @JvmField var imageSelectionHelper: ImageSelectionHelper? = null

    /** The gallery ids of the images placed in the text. */
    @JvmField val imageIds = ArrayList<String>()

    /** Uploads the picked images (injected). */
    lateinit var imageUploadStore: GalleryImageUploadRemoteStore2

    /**
     * Reads the keys that the companion builders write; a missing key leaves action at 0 and the
     * other two null.
     */
    open fun readArguments(bundle: Bundle) {
        action = bundle.getInt("arg:action")
        contentKey = bundle.getParcelableCompat("arg:rich_content_key", RichContentKey::class.java)
        richContentHolder = bundle.getParcelableCompat("arg:rich_content_holder", RichContentHolder::class.java)
    }

    /** The analytics properties of the screen. */
    open fun getScreenProperties(): Any? = null

    open fun getContentType(): Int = 0

    open fun getListType(): String? = null

    open fun getEmptyIconRes(): Int = 0

    open fun isPreviewEnabled(): Boolean = false

    /** Whether the editor puts its send item in the screen's toolbar (an editor inside a form has none). */
    open val hasSendItem: Boolean get() = true

    /** Receives the text when it is sent. */
    abstract fun onRichContentSelected(richContentHolder: RichContentHolder)

    /**
     * True when the field is disabled, and also while there is no field yet, since a null editText
     * makes the comparison fail.
     */
    open fun isReadOnly(): Boolean = editText?.isEnabled != true

    /**
     * A context holding an empty JSON object, "{}".
     */
    open fun getOcularContext(): OcularContext = OcularContext(JSONObject().toString())

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the stores are set before anything restored asks for them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment made without arguments reads an empty bundle, so action is 0 and the key and
        // holder are null.
        readArguments(arguments ?: Bundle())
        // Ids saved by onSaveInstanceState are appended, so after recreation the list again holds
        // the images uploaded before; onCreateView then skips the holder's images so they are not
        // added twice.
        savedInstanceState?.getStringArrayList("state:image_ids")?.let { imageIds += it }
        // The helper calls uploadImage for each source that is picked.
        imageSelectionHelper = imageSelectionHelper { uploadImage(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A copy is stored, so later changes to imageIds do not reach the saved bundle.
        outState.putStringArrayList("state:image_ids", ArrayList(imageIds))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_rich_content_editor, container, false)
        // The layout must contain these views; a missing id throws a NullPointerException here.
        val text = root.findViewById<EditText>(R.id.rich_content_text)!!
        val link = root.findViewById<CompoundButton>(R.id.rich_content_link)!!
        editText = text
        binding = EditorBinding(text, link)
        val holder = richContentHolder
        // Only on a fresh start: after recreation the EditText restores its own text and imageIds
        // already came from saved state, so seeding again would duplicate both.
        if (savedInstanceState == null && holder != null) {
            text.setText(holder.text)
            imageIds += holder.images
        }
        // Bold and italic toggle on the selection itself, list and quote on the whole lines it
        // touches.
        root.findViewById<View>(R.id.rich_content_bold)!!.setOnClickListener { toggleStyle(Typeface.BOLD) }
        root.findViewById<View>(R.id.rich_content_italic)!!.setOnClickListener { toggleStyle(Typeface.ITALIC) }
        root.findViewById<View>(R.id.rich_content_list)!!.setOnClickListener { toggleLines(PepperBulletSpan::class.java) }
        root.findViewById<View>(R.id.rich_content_quote)!!.setOnClickListener { toggleLines(PepperQuoteSpan::class.java) }
        link.setOnClickListener { showAddLink() }
        root.findViewById<View>(R.id.rich_content_image)!!.setOnClickListener { showImageSource() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Editors inside a form add no menu, so send is never triggered from here for them.
        if (!hasSendItem) return
        // Tied to viewLifecycleOwner at RESUMED, so the send item shows only while the view is
        // resumed and is removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.rich_content_editor, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning false leaves other items to other menu providers.
                if (menuItem.itemId != R.id.action_send_rich_content) return false
                send()
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /** Sends the text, unless it is empty. */
    open fun send() {
        val text = editText ?: return
        // Whitespace-only text counts as empty: the error is shown on the field and nothing is
        // sent.
        if (text.text.toString().isBlank()) {
            text.error = getString(R.string.rich_content_error_empty)
            return
        }
        onRichContentSelected(toRichContentHolder())
    }

    /**
     * Builds a new holder from a copy of the current text with its spans, the key or a new one,
     * the starting content id or -1, and a copy of imageIds; with no field the text is empty.
     */
    fun toRichContentHolder(): RichContentHolder = RichContentHolder(
        contentKey ?: RichContentKey(),
        SpannableStringBuilder(editText?.text ?: ""),
        RichContentHolder.Content(richContentHolder?.content?.id ?: -1L),
        ArrayList(imageIds),
    )

    /** Makes the selection bold or italic, or plain again when it is so already. */
    fun toggleStyle(style: Int) {
        val field = editText ?: return
        val text = field.text
        val start = field.selectionStart
        val end = field.selectionEnd
        // Needs a real selection: a caret (start equal to end) or no selection (-1) does nothing.
        if (start < 0 || start == end) return
        val type = if (style == Typeface.BOLD) PepperBoldSpan::class.java else PepperItalicSpan::class.java
        // Any span of that type overlapping the selection counts, and removing them clears the
        // style even beyond the selection. Example: bold on 0..10 with 2..4 selected makes all of
        // 0..10 plain.
        val present = text.getSpans(start, end, type)
        if (present.isNotEmpty()) {
            present.forEach { text.removeSpan(it) }
        } else {
            val span = if (style == Typeface.BOLD) PepperBoldSpan(Typeface.BOLD) else PepperItalicSpan(Typeface.ITALIC)
            // EXCLUSIVE_INCLUSIVE gives the style to text typed at the end of the range, but not
            // to text typed before its start.
            text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    /** Makes the selected lines a list or a quote, or plain lines again when they are so already. */
    fun toggleLines(type: Class<*>) {
        val field = editText ?: return
        val text: Editable = field.text
        // The selection is widened to whole lines. Example: text "ab\ncd" with the caret at 4
        // gives start 3 and end 5.
        val start = lineStart(text, field.selectionStart)
        val end = lineEnd(text, field.selectionEnd)
        // An empty line, where start equals end, gets nothing.
        if (end <= start) return
        val present = text.getSpans(start, end, type)
        // Any overlapping span clears the block style of every touched line, and that same call
        // adds no new span.
        if (present.isNotEmpty()) {
            present.forEach { text.removeSpan(it) }
            return
        }
        val color = resources.getColor(R.color.rich_content_decoration, null)
        var lineStart = start
        // One span per line, so each line of a multi-line selection gets its own bullet or quote;
        // the step past lineEnd skips the newline.
        while (lineStart < end) {
            val lineEnd = lineEnd(text, lineStart)
            val span: Any = if (type == PepperBulletSpan::class.java) {
                PepperBulletSpan(color, 16, 4)
            } else {
                // The quote span is given the line's text as it stands when the span is applied.
                PepperQuoteSpan(text.subSequence(lineStart, lineEnd).toString(), null, color, 0, 4, 16)
            }
            // Empty lines inside the range are skipped, since a zero-length span would cover
            // nothing.
            if (lineEnd > lineStart) text.setSpan(span, lineStart, lineEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            lineStart = lineEnd + 1
        }
    }

    /**
     * One past the previous newline, or 0 on the first line; a negative position (no selection)
     * counts as 0.
     */
    private fun lineStart(text: CharSequence, position: Int): Int =
        TextUtils.lastIndexOf(text, '\n', maxOf(0, position) - 1).let { if (it < 0) 0 else it + 1 }

    /**
     * The index of the next newline, or the text's length on the last line; a position sitting on
     * a newline returns that same position.
     */
    private fun lineEnd(text: CharSequence, position: Int): Int =
        TextUtils.indexOf(text, '\n', maxOf(0, position)).let { if (it < 0) text.length else it }

    /** Asks for a link to put on the selection (or at the caret). */
    fun showAddLink() {
        val field = editText ?: return
        // The link toggle is checked as the dialog opens.
        binding?.checkable?.isChecked = true
        // A reversed or missing selection collapses: start is at least 0 and end never below it.
        // Example: selectionStart 5 and selectionEnd 2 give 5..5 and an empty title.
        val start = maxOf(0, field.selectionStart)
        val end = maxOf(start, field.selectionEnd)
        AddLinkDialogFragment().apply {
            arguments = Bundle(3).apply {
                putInt("arg:insert_start", start)
                putInt("arg:insert_end", end)
                // The selected text is offered as the link's title, and the dialog is given the
                // range it should replace.
                putString("arg:title", field.text.subSequence(start, end).toString())
            }
        }.show(childFragmentManager, "AddLinkDialogFragment")
    }

    /** Asks where the image comes from: the camera, the gallery or an address. */
    fun showImageSource() {
        ImageSourceDialogFragment().apply {
            // These choices include the address option, whose answer comes back through
            // onImageUrlEntered.
            arguments = Bundle(1).apply { putInt("arg:dialog_item_choices", R.array.image_source_choices_with_url) }
        }.show(childFragmentManager, "ImageSourceDialogFragment")
    }

    /**
     * Picked and entered images share one helper, so both end in uploadImage.
     */
    override fun getImageSelectionHelper(): ImageSelectionHelper? = imageSelectionHelper

    override fun getUrlSelectionHelper(): ImageSelectionHelper? = imageSelectionHelper

    override fun onImageCleared() {}

    override fun onImageUrlEntered(url: String) {
        // Blank addresses are ignored; any other is trimmed before upload.
        if (url.isNotBlank()) uploadImage(SlotImageSource(url.trim()))
    }

    /** Uploads the image to the gallery, then places it at the caret; a refused image is told on the text. */
    fun uploadImage(source: ImageSource) {
        // Runs in the fragment's lifecycleScope, so the upload is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch {
            val result = imageUploadStore.uploadImage(source)
            val field = editText ?: return@launch
            // Any result that is not a Success shows an error on the field and places nothing.
            if (result !is Result.Success) {
                field.error = getString(R.string.rich_content_error_image)
                return@launch
            }
            val image = result.value
            // The id is recorded before the image is placed, so it is saved with the state and
            // sent with the text.
            imageIds += image.imageId.toString()
            val at = maxOf(0, field.selectionStart)
            // The inserted character takes one position; the span covers exactly at..at+1, and
            // EXCLUSIVE_EXCLUSIVE keeps it from growing when text is typed beside it.
            field.text.insert(at, OBJECT)
            // The gallery's image, at its address in every size the server keeps.
            val pepperImage = PepperImage(image.url, image.url, image.url, image.width, null, image.height, false)
            field.text.setSpan(StaticPepperImageLocationSpan(pepperImage, null, at, at + 1, image.width, image.height), at, at + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** Runs the editor's loader [id] ([createLoader]) and gives its result to [onLoaderResult]. */
    fun startLoader(id: Int, args: Bundle) {
        // restartLoader drops any earlier loader with this id and starts again with args.
        LoaderManager.getInstance(this).restartLoader(id, args, object : LoaderManager.LoaderCallbacks<Any> {
            override fun onCreateLoader(loaderId: Int, loaderArgs: Bundle?): Loader<Any> = createLoader(loaderId, loaderArgs)

            override fun onLoadFinished(loader: Loader<Any>, data: Any?) {
                // Every loader must be an AsyncActivityLoader and its data a Bundle or null;
                // anything else fails the cast.
                val activityLoader = loader as AsyncActivityLoader
                onLoaderResult(loader.id, activityLoader, activityLoader.status, data as Bundle?)
            }

            override fun onLoaderReset(loader: Loader<Any>) {}
        })
    }

    /**
     * The base versions throw for any id, so a subclass that calls startLoader must override both
     * for its ids.
     */
    open fun createLoader(id: Int, args: Bundle?): AsyncActivityLoader = throw IllegalArgumentException("Unknown loader id = $id")

    open fun onLoaderResult(id: Int, loader: AsyncActivityLoader, status: Int, result: Bundle?) {
        throw IllegalArgumentException("Unknown loader id = $id")
    }

    companion object {
        /** The character an image takes in the text. */
        private const val OBJECT = "\uFFFC"

        /**
         * Sized for the three keys that readArguments reads back.
         */
        @JvmStatic
        fun create(action: Int): Bundle = Bundle(3).apply { putInt("arg:action", action) }

        /**
         * The key is added to the same bundle; a null is stored and read back as null.
         */
        @JvmStatic
        fun createWithKey(action: Int, key: RichContentKey?): Bundle = create(action).apply { putParcelable("arg:rich_content_key", key) }

        /**
         * The holder is added to the same bundle; on a fresh start its text and images seed the
         * editor.
         */
        @JvmStatic
        fun createWithHolder(action: Int, holder: RichContentHolder?): Bundle =
            create(action).apply { putParcelable("arg:rich_content_holder", holder) }
    }
}
