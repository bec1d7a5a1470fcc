/*
 * Shows a swipeable full-screen pager over the thread images the view model loads, falling back to
 * the single imageUrl while that list is empty. A 1-based page counter sits at the bottom.
 */
package app.gesture

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.pelnono.presentation.image.FullscreenImageListActivity

/**
 * The full screen images of a thread (or the single [imageUrl] given without a thread), one page
 * each, opened at [requestedIndex]; swiping moves between them and "n / total" tells which is shown.
 */
@Composable
fun FullscreenImageContent(
    activity: FullscreenImageListActivity,
    imageUrl: String?,
    requestedIndex: Int,
    placeholderResId: Int,
) {
    val threadImages by activity.viewModel.images.collectAsState()
    val images = threadImages.ifEmpty { listOfNotNull(imageUrl) }
    // With neither thread images nor a URL nothing is drawn, which also keeps coerceIn below from
    // getting an empty range.
    if (images.isEmpty()) return
    // The requested page is clamped into range, e.g. index 5 with three images opens page 2 and -1
    // opens page 0. The count lambda follows the list as it changes.
    val pagerState = rememberPagerState(initialPage = requestedIndex.coerceIn(0, images.size - 1)) { images.size }
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            AsyncImage(
                model = images[page],
                contentDescription = null,
                placeholder = painterResource(placeholderResId),
                error = painterResource(placeholderResId),
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Page 0 of three shows 1 / 3.
        Text(
            text = "${pagerState.currentPage + 1} / ${images.size}",
            color = Color.White,
            modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp),
        )
    }
}
