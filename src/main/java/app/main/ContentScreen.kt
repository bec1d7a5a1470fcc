/*
 * Renders ContentScreenRoot inside AppTheme as the content of a Compose-backed fragment.
 */
package app.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fragment.ComposeFragment
import app.theme.AppTheme

class ContentScreen() : ComposeFragment() {

    @Composable
    override fun renderContent(modifier: Modifier) {
      AppTheme {
          ContentScreenRoot(modifier)
      }
    }
}
