/*
 * Draws a Compose screen with one action button on a colored background, themed by AppTheme. The
 * @Inject fields must be set before onCreate, because onCreate calls createTemplate on
 * imageRequestProviderFactory to fill imageRequestProvider. renderContent then hands that provider
 * to the composition through LocalImageRequestProvider. If any of these lateinit fields is read
 * before it is assigned, Kotlin throws UninitializedPropertyAccessException.
 */
package app.main

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.adapter2.TaskInvoker
import app.bridge.AdapterDelegate
import app.image.LocalImageRequestProvider
import injection.AndroidInjectorProvider
import app.links.ImageModelMapper
import app.result.EdgeSide
import app.theme.AppTheme
import app.alneria.ListUtil
import app.ui.ImageButtonHelpers
import app.ui.MediaTypes
import fragment.ComposeFragment
import java.util.EnumSet
import javax.inject.Inject

class InjectedFragment : ComposeFragment(), AndroidInjectorProvider {

    @Composable
    override fun renderContent(modifier: Modifier) = AppTheme {
        // The provider is read when composition runs, so renderContent must not run before
        // onCreate has assigned it.
        CompositionLocalProvider(LocalImageRequestProvider provides imageRequestProvider) {
            val modifier2 = modifier
                .background(com.facebook.appevents.i_2.n(2131099744), RectangleShape)

            // Clicks go to a TaskInvoker bound to this fragment. The padded modifier is passed
            // through ImageButtonHelpers.withFlags with the LEFT and RIGHT edge sides.
            ListUtil.ActionButton(
                imageRes = 0,
                onClick = TaskInvoker(this@InjectedFragment, 28),
                modifier = ImageButtonHelpers.withFlags(
                    modifier = modifier2.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp),
                    flags = EnumSet.of(
                        EdgeSide.LEFT,
                        EdgeSide.RIGHT,
                    )
                )
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        imageRequestProvider = imageRequestProviderFactory.createTemplate()
    }

    override fun onAttach(context: android.content.Context) {
        // Runs before super.onAttach, so the fields are filled before the base class attaches and
        // before onCreate reads them.
        MediaTypes.inject(this)
        super.onAttach(context)
    }

    @Inject
    lateinit var androidInjector: AdapterDelegate

    /**
     * This has the same declared type as androidInjector. Within this class it is read only in
     * onCreate.
     */
    @Inject
    lateinit var imageRequestProviderFactory: AdapterDelegate

    lateinit var imageRequestProvider: ImageModelMapper

    /**
     * Returns the injected field as is; calling this before injection throws because the field is
     * lateinit.
     */
    override fun androidInjector(): AdapterDelegate {
        return androidInjector
    }
}
