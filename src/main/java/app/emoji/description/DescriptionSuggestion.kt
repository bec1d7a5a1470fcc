/*
 * Two Compose functions drive the description input area. DescriptionInputPanel combines the
 * keyboard height, the smiley panel flag, the latest value collected from
 * descriptionSuggestionFlow and a remembered collapsed flag. From these it decides whether the
 * suggestion shows under the content or above the keyboard, and works out the bottom padding. It
 * passes those results and the remembered states into the ScaffoldContent and SheetContent
 * lambdas, then starts two keyed effects that update collapsedState and lastKeyboardHeight.
 * SmileyHintBar builds a background column holding a text row and an interop view produced by
 * ActionDispatcher. Both functions end by handing their arguments to a restart holder when
 * composer.r() returns one.
 */
package app.emoji.description

import app.threaddetail.callbacks.ActionDispatcher
import F.A_2
import F.y_2
import F.z_2
import K1.N_2
import K1.W_2
import K1.z0_2
import N0.S0_2
import N0.o0_2
import X.E1_2
import X.F1
import X.s0_2
import X.s_2
import a0.C_2
import a0.M0_2
import a0.Q_2
import a0.X_2
import a0.d0_2
import a0.h0_2
import a0.p_2
import a0.w_2
import android.view.View
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.k0_2
import app.display.model.BalloonDisplayModel
import app.display.model.ResourceIdText
import bj.i0_2
import handlers.BoolCallback
import java.util.WeakHashMap
import kotlin.NoWhenBranchMatchedException
import n0.o_2
import app.comments.SheetCallback
import app.ui.input.ContentSlotLambda
import app.submission2.CursorQueries
import suggestion.ResourceDimensions
import suggestion.SuggestionHidden
import app.submission2.SuggestionNotFound
import u0.M_2
import z.f0_2
import z.j0

// Extra bottom padding reserved for the suggestion bar, in dp.
val SuggestionBarHeight: Float = 56f
val SuggestionAnimationSpec: j0 = z.b_2.q(200, 100, null, 4)

fun DescriptionInputPanel(
   flag: Boolean,
   hasTooltipShown: X_2,
   balloon: BalloonDisplayModel?,
   fragmentState: k0_2?,
   snackbarState: ParcelableSnapshotMutableState,
   descriptionSuggestionFlow: i0_2,
   smileyPanelVisible: M0_2,
   checkSmileyContainerVisibility: Ji.a_2,
   onTooltipShown: Ji.a_2,
   commitDescription: Ji.e_2,
   onPreviousClick: Ji.a_2,
   onNextClick: Ji.a_2,
   onSnackbarConsumed: Ji.a_2,
   onAddToDescriptionClicked: Ji.a_2,
   modifier: o_2?,
   composer: p_2,
   changed: Int,
) {
   composer.T(2049397085)
   // Change bits of the parameters, used to decide whether this call can be skipped.
   val dirty: Int = changed or (if (composer.g(flag)) 4 else 2) or (if (composer.f(hasTooltipShown)) 32 else 16) or
      (if (composer.f(balloon)) 256 else 128) or
      (if (composer.h(fragmentState)) 2048 else 1024) or (if (composer.f(snackbarState)) 16384 else 8192) or
      (if (composer.h(descriptionSuggestionFlow)) 131072 else 65536) or
      (if (composer.h(checkSmileyContainerVisibility)) 8388608 else 4194304) or
      (if (composer.h(onTooltipShown)) 67108864 else 33554432) or
      (if (composer.h(commitDescription)) 536870912 else 268435456)
   // Holds change bits for the four trailing callbacks; 0x6000 is ORed in on every call, whatever
   // the inputs.
   val dirty1: Int = (if (composer.h(onPreviousClick)) 4 else 2) or (if (composer.h(onNextClick)) 32 else 16) or
      (if (composer.h(onSnackbarConsumed)) 256 else 128) or
      (if (composer.h(onAddToDescriptionClicked)) 2048 else 1024) or 0x6000
   // The skip branch runs only when both masked change words equal their fixed patterns and
   // composer.x() is true; it then keeps the caller's modifier, while the other branch replaces it
   // with n0.l.a, and that value goes to the restart holder.
   val resolvedModifier: o_2?
   if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x2493) == 9362 && composer.x()) {
      composer.L()
      resolvedModifier = modifier
   } else {
      resolvedModifier = n0.l.a
      val density = composer.k(o0_2.f) as i1.b_2
      val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
      val localConfig = composer.k(o0_2.n) as S0_2
      val rememberedScope: Any? = composer.G()
      val empty: Q_2 = a0.l.a
      // A stored scope is reused; only when the slot holds the empty marker is a new one built
      // through z.g_2.c, and in both cases the field a of the w_2 cast is used.
      val rememCoroutineScope: dj.c_2 =
         ((if (rememberedScope === empty) z.g_2.c(a0.e_2.y(composer), composer) else rememberedScope) as w_2).a
      val keyboardHeight: X_2 = android.support.v4.media.session.a_2.D(composer)
      val cornerRadius: Float = ResourceDimensions.dimension(2131166467, composer)
      val viewCompatTags: WeakHashMap<*, *> = W_2.a
      val rootInsets: z0_2? = N_2.a(view)
      val systemBarInsets: C1.c_2? = if (rootInsets != null) rootInsets.a.f(7) else null
      // Comes from the insets' d field divided by density.a() and passed through Li.a_2.R; it is 0
      // when the view has no root insets, so mode-0 padding then subtracts nothing.
      val screenHeightDp: Float = if (systemBarInsets != null) {
         Li.a_2.R(systemBarInsets.d / density.a())
      } else {
         0f
      }
      composer.R(-1681938203)
      var sheetStateValue: Any? = composer.G()
      if (sheetStateValue === empty) {
         // Built once, starting PartiallyExpanded, and stored with composer.b0 so later calls
         // reuse the same sheet state.
         sheetStateValue = E1_2(false, density, F1.PartiallyExpanded, SheetCallback(28), false)
         composer.b0(sheetStateValue)
      }
      val sheetState = sheetStateValue as E1_2
      composer.p(false)
      val scaffoldState: s_2 = s0_2.m(sheetState, composer, 6, 2)
      // The shift moves the flow's change bits down: 131072 shr 15 is 4 and 65536 shr 15 is 2,
      // which the mask 0xe keeps.
      val suggestionState: X_2 = i4.i_2.r(descriptionSuggestionFlow, composer, dirty shr 15 and 0xe)
      composer.R(-1681916735)
      var fieldStoreValue: Any? = composer.G()
      val policy: Q_2 = Q_2.u
      if (fieldStoreValue === empty) {
         fieldStoreValue = a0.e_2.L(false, policy)
         composer.b0(fieldStoreValue)
      }
      val fieldStoreOne = fieldStoreValue as X_2
      var collapsedValue: Any? = com.google.crypto.tink.shaded.protobuf.Q_2.h(-1681914591, composer, false)
      if (collapsedValue === empty) {
         collapsedValue = a0.e_2.L(false, policy)
         composer.b0(collapsedValue)
      }
      val collapsedState = collapsedValue as X_2
      var lastHeightValue: Any? = com.google.crypto.tink.shaded.protobuf.Q_2.h(-1681912555, composer, false)
      if (lastHeightValue === empty) {
         // Seeded with the keyboard height seen on the first call, so mode-0 padding has a value
         // before LerpValueCoroutine runs.
         lastHeightValue = a0.e_2.L(keyboardHeight.value, policy)
         composer.b0(lastHeightValue)
      }
      val lastKeyboardHeight = lastHeightValue as X_2
      composer.p(false)
      val keyboardDp: Float = (keyboardHeight.value as i1.e_2).a
      val noPadding = 0f
      val showSheet: Boolean = keyboardDp.compareTo(noPadding) > 0
      val currentSheetValue: F1 = sheetState.c()
      val expandedValue: F1 = F1.Expanded
      // This is false only when both the current value and the value read through sheetState.c.w
      // are Expanded; any other pair leaves swiping on.
      val sheetSwipeEnabled: Boolean = currentSheetValue != expandedValue ||
         sheetState.c() == expandedValue && (sheetState.c.w as C_2).value as F1 != expandedValue

      val showSuggestion: Boolean
      // Shown under the content only when the smiley panel is hidden, keyboardDp is 0 or less, and
      // the suggestion is neither SuggestionNotFound nor SuggestionHidden.
      if (!(smileyPanelVisible.value as Boolean) && !showSheet) {
         val suggestion = suggestionState.value as CursorQueries
         showSuggestion = suggestion !is SuggestionNotFound && suggestion !is SuggestionHidden
      } else {
         showSuggestion = false
      }

      val showSuggestionAboveKeyboard: Boolean
      // It needs showSheet to be true, which is the opposite of the case above, so at most one of
      // the two suggestion flags is true.
      if (!(collapsedState.value as Boolean) && !(smileyPanelVisible.value as Boolean) && showSheet) {
         val suggestion = suggestionState.value as CursorQueries
         showSuggestionAboveKeyboard = suggestion !is SuggestionNotFound && suggestion !is SuggestionHidden
      } else {
         showSuggestionAboveKeyboard = false
      }

      // 0: the content follows the keyboard or smiley panel, 1: it keeps its fixed bottom padding.
      val paddingMode: Int = if (!(collapsedState.value as Boolean) && suggestionState.value !is SuggestionHidden &&
         !showSuggestionAboveKeyboard && ((smileyPanelVisible.value as Boolean) || showSheet)
      ) {
         0
      } else {
         1
      }

      // Example for mode 1 with cornerRadius 12: a visible suggestion gives 12 + 56 = 68, and a
      // hidden one gives 12. Example for mode 0: lastKeyboardHeight 300, cornerRadius 12 and
      // screenHeightDp 48 give 300 + 12 − 48 = 264.
      val bottomPadding: Float
      if (paddingMode == 1) {
         var suggestionPadding: i1.e_2? = i1.e_2(SuggestionBarHeight)
         if (!showSuggestion) {
            suggestionPadding = null
         }
         bottomPadding = cornerRadius + (if (suggestionPadding != null) suggestionPadding.a else noPadding)
      } else {
         if (paddingMode != 0) {
            throw NoWhenBranchMatchedException()
         }
         bottomPadding = (lastKeyboardHeight.value as i1.e_2).a + cornerRadius - screenHeightDp
      }

      composer.R(-1681876571)
      // The stored hidden flag is recomputed only when showSuggestion is reported changed or the
      // slot is empty; otherwise the earlier value stays.
      val showSuggestionChanged: Boolean = composer.g(showSuggestion)
      var hiddenValue: Any? = composer.G()
      if (showSuggestionChanged || hiddenValue === empty) {
         hiddenValue = !showSuggestion
         composer.b0(hiddenValue)
      }
      val hideTransition = hiddenValue as Boolean
      composer.p(false)
      // This transition targets the negation of the stored hidden flag. The above-keyboard one
      // targets showSuggestionAboveKeyboard directly, and each drives its own content lambda.
      val suggestionTransition: f0_2 = z.i0_2.c(!hideTransition, "", composer, 48)
      val aboveKeyboardTransition: f0_2 = z.i0_2.c(showSuggestionAboveKeyboard, "", composer, 48)
      val themeDefaults: com.facebook.f_2 = df.w_2.b
      // This call receives sheetSwipeEnabled and the callbacks built from onNextClick and
      // onPreviousClick. It also gets three lambdas: ScaffoldContent gets the above-keyboard
      // transition, padding and shared states; ContentSlotLambda gets the snackbar state;
      // SheetContent gets the sheet, suggestion transition and the remaining callbacks.
      com.facebook.appevents.g_2.l(
         5,
         4,
         androidx.compose.foundation.layout.c_2.c,
         com.facebook.e_2.i(null, false, false, onNextClick, onPreviousClick, 125),
         false,
         sheetSwipeEnabled,
         i0.b_2.b(
            -789964106,
            ScaffoldContent(
               aboveKeyboardTransition,
               bottomPadding,
               suggestionState,
               rememCoroutineScope,
               localConfig,
               collapsedState,
               fieldStoreOne
            ),
            composer
         ),
         i0.b_2.b(1370592439, ContentSlotLambda(snackbarState, onSnackbarConsumed), composer),
         i0.b_2.b(
            -550862469,
            SheetContent(
               sheetState,
               scaffoldState,
               suggestionTransition,
               fieldStoreOne,
               hasTooltipShown,
               balloon,
               suggestionState,
               onAddToDescriptionClicked,
               rememCoroutineScope,
               onTooltipShown,
               flag,
               fragmentState,
               checkSmileyContainerVisibility,
               commitDescription
            ),
            composer
         ),
         composer,
         114819078,
         16
      )
      composer.R(-1681723547)
      val hideTransitionChanged: Boolean = composer.g(hideTransition)
      var resetValue: Any? = composer.G()
      if (hideTransitionChanged || resetValue === empty) {
         // Rebuilt whenever hideTransition changes, and passed to a0.e_2.f with hideTransition as
         // its key, so collapsedState is handled by a fresh coroutine for each new hidden value.
         resetValue = ResetFlagCoroutine(hideTransition, collapsedState, null)
         composer.b0(resetValue)
      }
      val resetEffect = resetValue as Ji.e_2
      composer.p(false)
      a0.e_2.f(resetEffect, composer, hideTransition)
      val keyboardValue: Any? = keyboardHeight.value
      val smileyValue: Any? = smileyPanelVisible.value
      composer.R(-1681717495)
      val keyboardChanged: Boolean = composer.f(keyboardHeight)
      var lerpValue: Any? = composer.G()
      if (keyboardChanged || lerpValue === empty) {
         // Rebuilt when keyboardHeight is reported changed. It is keyed on the current keyboard
         // value and smiley flag, and receives both lastKeyboardHeight and keyboardHeight.
         lerpValue = LerpValueCoroutine(lastKeyboardHeight, keyboardHeight, null)
         composer.b0(lerpValue)
      }
      val lerpEffect = lerpValue as Ji.e_2
      composer.p(false)
      a0.e_2.g(keyboardValue, smileyValue, lerpEffect, composer)
   }

   val scope: h0_2? = composer.r()
   if (scope != null) {
      // The holder gets the caller's changed value, not dirty, together with resolvedModifier in
      // place of the original modifier.
      scope.d = DescriptionInputPanelRestart(
         flag,
         hasTooltipShown,
         balloon,
         fragmentState,
         snackbarState,
         descriptionSuggestionFlow,
         smileyPanelVisible,
         checkSmileyContainerVisibility,
         onTooltipShown,
         commitDescription,
         onPreviousClick,
         onNextClick,
         onSnackbarConsumed,
         onAddToDescriptionClicked,
         resolvedModifier,
         changed
      )
   }
}

/**
 * Shows a column with a background, a text chosen by flag, and an interop view. The view is
 * created through ActionDispatcher from fragmentState and onClick, and its layout callback reports
 * to onDismiss.
 */
fun SmileyHintBar(
   flag: Boolean,
   fragmentState: k0_2?,
   onDismiss: Ji.a_2,
   onClick: Ji.e_2,
   modifier: o_2,
   composer: p_2,
   changed: Int,
) {
   composer.T(-708991726)
   // Unlike DescriptionInputPanel, modifier contributes change bits here (16384 or 8192).
   val dirty: Int = changed or (if (composer.g(flag)) 4 else 2) or (if (composer.h(fragmentState)) 32 else 16) or
      (if (composer.h(onDismiss)) 256 else 128) or (if (composer.h(onClick)) 2048 else 1024) or
      (if (composer.f(modifier)) 16384 else 8192)
   // The body is skipped only when the masked change bits match 9362 and composer.x() is true.
   if ((dirty and 0x2493) == 9362 && composer.x()) {
      composer.L()
   } else {
      val backgroundModifier: o_2 = androidx.compose.foundation.a_2.b(
         modifier.d(androidx.compose.foundation.layout.c_2.c),
         com.facebook.appevents.i_2.n(2131099744, composer),
         M_2.a
      )
      val measurePolicy: z_2 = y_2.a(F.m.c, n0.b_2.B, composer, 0)
      val compositeKeyHash: Int = composer.P
      val localMap: d0_2 = composer.m()
      val materializedModifier: o_2 = n0.a_2.d(composer, backgroundModifier)
      val constructor: M0.i_2 = M0.j_2.b
      composer.V()
      // When composer.O is true the node is created through composer.l with the constructor;
      // otherwise composer.e0() is called on the existing one.
      if (composer.O) {
         composer.l(constructor)
      } else {
         composer.e0()
      }
      a0.e_2.S(M0.j_2.f, composer, measurePolicy)
      a0.e_2.S(M0.j_2.e, composer, localMap)
      val setCompositeKeyHash: M0.h_2 = M0.j_2.g
      // The key hash is written only on the composer.O path or when the stored value differs from
      // compositeKeyHash, which avoids rewriting an unchanged hash.
      if (composer.O || composer.G() != compositeKeyHash) {
         p.C_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      a0.e_2.S(M0.j_2.d, composer, materializedModifier)
      val columnScope: A_2 = A_2.a
      // flag picks which of two resource ids is wrapped in ResourceIdText.
      val textId: Int = if (flag) 2131887067 else 2131887050
      com.facebook.appevents.i_2.i(ResourceIdText(textId), null, composer, 0)
      val contentModifier: o_2 = columnScope.b(n0.l.a, true)
      composer.R(333822568)
      // With changed 0, composer.h(onDismiss) true puts 256 into dirty, and 256 masked by 0x380 is
      // 256, so the callback is rebuilt; a false result gives 128 and the stored callback is kept.
      val dismissChanged: Boolean = (dirty and 0x380) == 256
      var layoutCallbackValue: Any? = composer.G()
      val empty: Q_2 = a0.l.a
      if (dismissChanged || layoutCallbackValue === empty) {
         layoutCallbackValue = BoolCallback(1, onDismiss)
         composer.b0(layoutCallbackValue)
      }
      val layoutCallback = layoutCallbackValue as Ji.c_2
      composer.p(false)
      val viewModifier: o_2 = androidx.compose.ui.layout.a_2.d(contentModifier, layoutCallback)
      composer.R(333826133)
      // The factory is rebuilt when onClick's bit 2048 is set or composer.h(fragmentState) reports
      // a change, so a new fragment state always gets a fresh ActionDispatcher.
      val factoryChanged: Boolean = ((dirty and 0x1c00) == 2048) or composer.h(fragmentState)
      var factoryValue: Any? = composer.G()
      if (factoryChanged || factoryValue === empty) {
         factoryValue = ActionDispatcher(27, fragmentState, onClick)
         composer.b0(factoryValue)
      }
      val viewFactory = factoryValue as Ji.c_2
      composer.p(false)
      androidx.compose.ui.viewinterop.a_2.b(viewFactory, viewModifier, null, composer, 0, 4)
      composer.p(true)
   }

   // As in DescriptionInputPanel, the holder is set only when composer.r() returns a scope, and it
   // receives the original changed value.
   val scope: h0_2? = composer.r()
   if (scope != null) {
      scope.d = SmileyHintBarRestart(flag, fragmentState, onDismiss, onClick, modifier, changed)
   }
}
