/*
 * Pairs a predefined UI holder with the consent application instance.
 */
package app.consent.ui

import app.consent.ConsentApplication

class UiHolderBundle(
    val uiHolder: PredefinedUIHolder,
    val uiApplication: ConsentApplication
)
