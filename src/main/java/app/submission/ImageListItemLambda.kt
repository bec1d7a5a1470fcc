/*
 * Draws one cell of the submission image list. invoke reads items[index], casts it to
 * SubmissionImage and picks one of four layouts, for Loading, Placeholder, UploadedImage and
 * AddImage entries. Callbacks are built from the constructor values and index, each wrapped in
 * IndexedCallback or ItemCallback. Each callback is rebuilt only when its change test passes or
 * composer.G() returns the sentinel a0.l.a. The incoming value bits record which of item and index
 * changed, and they steer both the skip test at the top and the flags handed to
 * SelectionItems.item.
 */
package app.submission

import a0.X_2
import a0.d0_2
import app.callbacks.ItemCallback
import app.common.ModifierActions
import app.image.ImageSelection
import app.selection.SelectionItems
import app.semantics.TagSemantics
import app.submission.model.AddImage
import app.submission.model.Loading
import app.submission.model.Placeholder
import app.submission.model.SubmissionImage
import app.submission.model.UploadedImage
import app.ui.tags.SubmissionTag
import app.ui.testing.TestTags
import app.ui.widgets.SubmissionWidgets
import app.upload.Submitter

/**
 * Draws one cell of the submission image list.
 */
class ImageListItemLambda(
    val items: List<*>,
    val listState: l0.p_2,
    val onSelect: Function1<*, *>,
    val selection: ImageSelection,
    val submitter: Submitter,
) : Function4<H.j_2, Int, a0.p_2, Int, Unit> {
    override fun invoke(item: H.j_2, index: Int, composer: a0.p_2, value: Int) {
        // Bits 0x6 of value are filled in here only when the caller left them clear: with value =
        // 0, composer.f(item) true gives changed1 = 0x4, and false gives 0x2.
        val changed1: Int = if ((value and 0x6) == 0) {
            (if (composer.f(item)) 0x4 else 0x2) or value
        } else {
            value
        }
        // The same test is made for index on bits 0x30: value = 0, f(item) false and
        // composer.d(index) true give changed = 0x2 | 0x20 = 0x22.
        val changed: Int = if ((value and 0x30) == 0) changed1 or (if (composer.d(index)) 0x20 else 0x10) else changed1
        // Bits 0x80, 0x10 and 0x2 set with 0x1 clear, plus composer.x() true, take the
        // composer.L() branch and draw nothing; value = 0x80 with both tests false yields exactly
        // 0x92.
        if ((changed and 0x93) == 0x92 && composer.x()) {
            composer.L()
        } else {
            // index must lie within items, and each element must be a SubmissionImage, or the read
            // or the cast below throws.
            val element = items[index]
            val itemFlags = changed and 0x7e
            val image = element as SubmissionImage
            composer.R(-1421341945)
            val modifier = n0.l.a
            composer.R(231240721)
            val state = listState
            val stateChanged = composer.f(state)
            // indexFlags and the test after it decide whether index counts as changed. With bits
            // 0x70 of changed at 0x20, the xor gives 0x10, so only the (changed and 0x30) == 0x20
            // test fires. At 0x10 both tests fail and composer.d(index) is never asked; at 0x40
            // the xor gives 0x70 and composer.d(index) decides. The same expression guards both
            // remove callbacks below.
            val indexFlags = (changed and 0x70) xor 0x30
            val scrollChanged = stateChanged or (indexFlags > 0x20 && composer.d(index) || (changed and 0x30) == 0x20)
            var scrollAction = composer.G()
            val empty = a0.l.a
            // The scroll callback is built fresh when listState or index counts as changed, or
            // when G() returns the sentinel empty, and is then passed to b0; otherwise the object
            // G() returned is used as is.
            if (scrollChanged || scrollAction === empty) {
                scrollAction = IndexedCallback(state, index, 2)
                composer.b0(scrollAction)
            }
            val onScroll = scrollAction as Function0<*>
            composer.p(false)
            // onScroll is attached through ModifierActions.withAction before any branch runs, so
            // every cell type gets it.
            F.d_2.b(
                composer,
                ModifierActions.withAction(modifier, onScroll, androidx.compose.foundation.layout.a_2.p(modifier, 0.0f, 0.0f, 0, 0.0f, 11))
            )
            val isLoading = image is Loading
            val boxScope = androidx.compose.foundation.layout.b_2.a
            val contentAlignment = n0.b_2.a
            val overlayAlignment = n0.b_2.t
            val onRemove = onSelect
            // Loading cells get a close button wired to onSelect with index (IndexedCallback tag
            // 0) and the loadingOverlay. Their box passes false as the second argument of
            // foundation.a_2.e, where Placeholder and AddImage pass true.
            if (isLoading) {
                composer.R(231249928)
                val tagged = TestTags.indexedTag(SubmissionTag.IMAGE_LOADING, index)
                composer.R(231258666)
                val imageChanged = composer.f(image)
                var clickAction = composer.G()
                if (imageChanged || clickAction === empty) {
                    clickAction = ItemCallback(image as Loading, 2)
                    composer.b0(clickAction)
                }
                val onClick = clickAction as Function0<*>
                composer.p(false)
                val boxModifier = H.j_2.a(item, androidx.compose.foundation.a_2.e(tagged, false, null, onClick, 6))
                val measurePolicy = F.s_2.e(contentAlignment, false)
                val keyHash = composer.P
                val locals: d0_2 = composer.m()
                val materialized = n0.a_2.d(composer, boxModifier)
                val constructor = M0.j_2.b
                // From V() through the M0.j_2.d call, the same steps repeat in every branch with
                // only boxModifier differing. composer.O chooses between l(constructor) and e0(),
                // then measurePolicy, locals, key hash and the materialized modifier are set in
                // that order.
                composer.V()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, locals)
                val setKeyHash = M0.j_2.g
                // p.C_2.o runs only when composer.O is true or G() returns something other than
                // the keyHash read from composer.P above.
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materialized)
                composer.R(-927773914)
                // onRemove is onSelect; the remove callback uses the same index test as the scroll
                // callback, plus composer.f(onRemove).
                val removeChanged = composer.f(onRemove) or (indexFlags > 0x20 && composer.d(index) || (changed and 0x30) == 0x20)
                var removeAction = composer.G()
                if (removeChanged || removeAction === empty) {
                    removeAction = IndexedCallback(onRemove, index, 0)
                    composer.b0(removeAction)
                }
                val onRemoveClick = removeAction as Function0<*>
                composer.p(false)
                SubmissionWidgets.closeButton(6, onRemoveClick, composer, null)
                SubmissionWidgets.overlay(boxScope.a(modifier, overlayAlignment), 0.0f, SubmissionComposables.loadingOverlay, composer, 384, 2)
                composer.p(true)
                composer.p(false)
            } else if (image is Placeholder) {
                composer.R(231277237)
                val tagged = TestTags.indexedTag(SubmissionTag.IMAGE_PLACEHOLDER, index)
                val placeholderClick = (image as Placeholder).onClick
                composer.R(231285930)
                val imageChanged = composer.f(image)
                var clickAction = composer.G()
                if (imageChanged || clickAction === empty) {
                    clickAction = ItemCallback(image as Placeholder, 3)
                    composer.b0(clickAction)
                }
                val onClick = clickAction as Function0<*>
                composer.p(false)
                val boxModifier = H.j_2.a(item, androidx.compose.foundation.a_2.e(tagged, true, null, onClick, 6))
                val measurePolicy = F.s_2.e(contentAlignment, false)
                val keyHash = composer.P
                val locals: d0_2 = composer.m()
                val materialized = n0.a_2.d(composer, boxModifier)
                val constructor = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, locals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materialized)
                SubmissionWidgets.overlay(boxScope.a(modifier, overlayAlignment), 0.0f, SubmissionComposables.placeholderOverlay, composer, 384, 2)
                composer.p(true)
                composer.p(false)
            } else if (image is UploadedImage) {
                composer.R(231313287)
                val opaque = n0.a_2.e(modifier, 1.0f)
                val uploaded = image as UploadedImage
                val url = uploaded.url
                val boxModifier = H.j_2.a(item, T0.k_2.a(opaque, false, TagSemantics(url, 6)))
                val measurePolicy = F.s_2.e(contentAlignment, false)
                val keyHash = composer.P
                val locals: d0_2 = composer.m()
                val materialized = n0.a_2.d(composer, boxModifier)
                val constructor = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, locals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materialized)
                composer.R(-927719247)
                var remembered = composer.G()
                if (remembered === empty) {
                    // loadedState starts at false and is created only when the slot holds the
                    // sentinel, with no change test, so nothing in this code resets it for a
                    // different image.
                    remembered = a0.e_2.L(false, a0.Q_2.u)
                    composer.b0(remembered)
                }
                val loadedState = remembered as X_2
                composer.p(false)
                val cachedScope = composer.G()
                // A cached slot value is reused as is, and only the sentinel leads to z.g_2.c; in
                // both cases the `a` of the resulting a0.w_2 becomes coroutineScope.
                val coroutineScope = ((if (cachedScope === empty) z.g_2.c(a0.e_2.y(composer), composer) else cachedScope) as a0.w_2).a
                composer.R(-927714376)
                // While loadedState is false, the cell shows a close button (IndexedCallback tag 1
                // on onSelect) and the imageOverlay; the same state object goes into
                // ImageItemContent below.
                if (!(loadedState.value as Boolean)) {
                    composer.R(-927712562)
                    val removeChanged = composer.f(onRemove) or (indexFlags > 0x20 && composer.d(index) || (changed and 0x30) == 0x20)
                    var removeAction = composer.G()
                    if (removeChanged || removeAction === empty) {
                        removeAction = IndexedCallback(onRemove, index, 1)
                        composer.b0(removeAction)
                    }
                    val onRemoveClick = removeAction as Function0<*>
                    composer.p(false)
                    SubmissionWidgets.closeButton(6, onRemoveClick, composer, null)
                    SubmissionWidgets.overlay(
                        boxScope.a(n0.a_2.e(modifier, 10.0f), overlayAlignment),
                        0.0f,
                        SubmissionComposables.imageOverlay,
                        composer,
                        384,
                        2
                    )
                }
                composer.p(false)
                composer.R(-927697904)
                val selection = this.selection
                // selectedIndex() is called twice. The selected overlay with selectedShape appears
                // only when it returns this index, and a null result shows none.
                if (selection.selectedIndex() != null) {
                    val selected = selection.selectedIndex()
                    if (selected != null && selected == index) {
                        SubmissionWidgets.overlay(
                            boxScope.a(n0.a_2.b(modifier, SubmissionDefaults.selectedShape), overlayAlignment),
                            0.0f,
                            SubmissionComposables.selectedOverlay,
                            composer,
                            384,
                            2
                        )
                    }
                }
                composer.p(false)
                // clickable is true only for a non-null uploaded.action and is passed where the
                // other branches pass a fixed true or false.
                val clickable = uploaded.action != null
                composer.R(-927675639)
                val imageChanged = composer.f(image)
                var openAction = composer.G()
                if (imageChanged || openAction === empty) {
                    openAction = ItemCallback(image as UploadedImage, 4)
                    composer.b0(openAction)
                }
                val onOpen = openAction as Function0<*>
                composer.p(false)
                val itemModifier = n0.a_2.e(
                    boxScope.a(androidx.compose.foundation.a_2.e(modifier, clickable, null, onOpen, 6), overlayAlignment),
                    1.0f
                )
                // Flags traced for changed = 0x22: itemFlags = 0x22, changed and 0xe = 0x2, and
                // (0x22 shl 3) and 0x380 = 0x100, so the last argument is 0x1B0102.
                SelectionItems.item(
                    item,
                    selection,
                    index,
                    M.h_2.b(8),
                    itemModifier,
                    i0.b_2.b(542006930, ImageItemContent(submitter, index, image as UploadedImage, loadedState, coroutineScope), composer),
                    composer,
                    (changed and 0xe) or 0x1b0000 or ((itemFlags shl 3) and 0x380)
                )
                composer.p(true)
                composer.p(false)
            } else {
                if (image !is AddImage) {
                    // Any SubmissionImage outside the four handled types ends here with the
                    // Throwable that Q_2.s returns.
                    throw com.google.crypto.tink.shaded.protobuf.Q_2.s(231253108, composer, false)
                }
                // AddImage cells draw only the addImageOverlay and route taps through ItemCallback
                // tag 5.
                composer.R(231456229)
                val tagged = TestTags.indexedTag(SubmissionTag.ADD_IMAGE, index)
                val addClick = (image as AddImage).onAdd
                composer.R(231464970)
                val imageChanged = composer.f(image)
                var clickAction = composer.G()
                if (imageChanged || clickAction === empty) {
                    clickAction = ItemCallback(image as AddImage, 5)
                    composer.b0(clickAction)
                }
                val onClick = clickAction as Function0<*>
                composer.p(false)
                val boxModifier = H.j_2.a(item, androidx.compose.foundation.a_2.e(tagged, true, null, onClick, 6))
                val measurePolicy = F.s_2.e(contentAlignment, false)
                val keyHash = composer.P
                val locals: d0_2 = composer.m()
                val materialized = n0.a_2.d(composer, boxModifier)
                val constructor = M0.j_2.b
                composer.V()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.e0()
                }
                a0.e_2.S(M0.j_2.f, composer, measurePolicy)
                a0.e_2.S(M0.j_2.e, composer, locals)
                val setKeyHash = M0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    p.C_2.o(keyHash, composer, keyHash, setKeyHash)
                }
                a0.e_2.S(M0.j_2.d, composer, materialized)
                SubmissionWidgets.overlay(boxScope.a(modifier, overlayAlignment), 0.0f, SubmissionComposables.addImageOverlay, composer, 384, 2)
                composer.p(true)
                composer.p(false)
            }
            // Each branch closes with p(true) then p(false); this last p(false) runs after
            // whichever branch ran, and is skipped only on the composer.L() path.
            composer.p(false)
        }
    }
}
