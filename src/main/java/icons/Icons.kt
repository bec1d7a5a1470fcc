package icons

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** The painter of an icon given by its drawable resource. */
@Composable
fun resolveIconPainter(@DrawableRes icon: Int): Painter = painterResource(icon)
