/*
 * Holds the bodies of two different composable lambdas in one class, chosen by kind. Kind 0 draws
 * an uploaded image with a border, a click action and optional status and edit badges; kind 1 lays
 * out SubmissionForm.content inside the given padding. The five fields change meaning with kind,
 * and invoke casts them back to match. So each constructor's argument order must match the casts
 * in its branch.
 */
package app.submission

import F.n0_2
import a0.M0_2
import a0.X_2
import android.content.Context
import android.view.ContextThemeWrapper
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.k0_2
import app.form.SubmissionForm
import app.submission.model.UploadedImage
import app.ui.actions.StateAction
import app.ui.settings.ThemePreferences
import app.ui.theme.AppColors
import colors.ContextColors
import app.ui.widgets.SubmissionWidgets

/**
 * Shared composable body: [kind] 0 draws an uploaded image cell, [kind] 1 draws the padded form content.
 */
class SubmissionItemLambda private constructor(
    val kind: Int,
    val subject: Any?,
    val handler: Any?,
    val flag: Boolean,
    val state: Any?,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * For kind 0, subject holds the UploadedImage, handler the dj.c_2 scope, and state the X_2
     * that gates both badges and the click action.
     */
    constructor(item: UploadedImage, scope: dj.c_2, flag: Boolean, state: X_2) : this(0, item, scope, flag, state)

    /**
     * For kind 1, subject holds the fragment, handler the Function0, and state the Function2
     * passed on to SubmissionForm.content. Because the primary constructor is private, kind is
     * only ever 0 or 1.
     */
    constructor(flag: Boolean, fragment: k0_2, handler: Function0<*>, state: Function2<*, *, *>) : this(1, fragment, handler, flag, state)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val scope = p1 as F.w_2
                val composer = p2 as a0.p_2
                var changed = (p3 as Number).toInt()
                // With p3 = 0x10 and composer.f(scope) false, changed becomes 0x12, which meets
                // the test below and takes composer.L() when composer.x() is true.
                if ((changed and 0x6) == 0) {
                    changed = changed or (if (composer.f(scope)) 0x4 else 0x2)
                }
                if ((changed and 0x13) == 0x12 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = androidx.compose.foundation.a_2.b(
                        n0.l.a,
                        com.facebook.appevents.i_2.n(2131099747, composer),
                        u0.M_2.a
                    )
                    composer.R(-493328921)
                    val localContext = AndroidCompositionLocals_androidKt.b
                    // Colors come from the Context read through localContext, wrapped in a
                    // ContextThemeWrapper with a fixed theme id, together with
                    // ThemePreferences.current.
                    val colors: AppColors = ContextColors(
                        localContext.a(ContextThemeWrapper(composer.k(localContext) as Context, 2131952379)).e as Context,
                        ThemePreferences.current(composer)
                    )
                    composer.p(false)
                    val shape = M.h_2.b(8)
                    val bordered = E0.c_2.w(modifier, 1, colors.outline, shape)
                    val item = subject as UploadedImage
                    val url = item.url
                    composer.R(-1984943546)
                    val coroutineScope = handler as dj.c_2
                    val scopeChanged = composer.h(coroutineScope)
                    var onClick = composer.G()
                    val visible: M0_2 = state as X_2
                    // The StateAction is rebuilt only when composer.h(coroutineScope) is true or
                    // the slot holds the sentinel; a different visible state alone does not
                    // rebuild it.
                    if (scopeChanged || onClick === a0.l.a) {
                        onClick = StateAction(3, coroutineScope, visible)
                        composer.b0(onClick)
                    }
                    val clickAction = onClick as Function0<*>
                    composer.p(false)
                    SubmissionWidgets.remoteImage(url, bordered, clickAction, composer, 0, 0)
                    composer.R(-1984940283)
                    // Both badges need visible to be true, and the edit badge also needs showEdit
                    // with flag false. Both get changed and 0xe; for example, 0x12 gives 0x2.
                    if (item.showStatus && visible.value as Boolean) {
                        SubmissionWidgets.statusBadge(scope, null, composer, changed and 0xe)
                    }
                    composer.p(false)
                    if (item.showEdit && !flag && visible.value as Boolean) {
                        SubmissionWidgets.editBadge(scope, null, composer, changed and 0xe)
                    }
                }
                return Unit
            }
            else -> {
                val paddingValues = p1 as n0_2
                val composer = p2 as a0.p_2
                val changed = (p3 as Number).toInt()
                // This is the same bit test as in the kind 0 branch, here keyed on paddingValues.
                // flags serves only that skip test, since SubmissionForm.content always receives
                // 0.
                val flags = if ((changed and 0x6) == 0) changed or (if (composer.f(paddingValues)) 0x4 else 0x2) else changed
                if ((flags and 0x13) == 0x12 && composer.x()) {
                    composer.L()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(
                            n0.l.a,
                            com.facebook.appevents.i_2.n(2131099744, composer),
                            u0.M_2.a
                        ).d(androidx.compose.foundation.layout.c_2.c),
                        paddingValues
                    )
                    val fragment = subject as k0_2
                    val action = handler as Function0<*>
                    val callback = state as Function2<*, *, *>
                    SubmissionForm.content(flag, fragment, action, callback, modifier, composer, 0)
                }
                return Unit
            }
        }
    }
}
