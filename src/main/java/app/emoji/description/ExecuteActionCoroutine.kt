/*
 * Suspending wrapper that makes a single call to f on actions.
 */
package app.emoji.description

import X.E1_2

class ExecuteActionCoroutine(private val actions: E1_2) {
  suspend fun run() {
    actions.f()
  }
}
