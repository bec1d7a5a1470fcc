/*
 * Holds a class locator together with key-value storage so both travel as one object.
 */
package app.consent.ui

import context.KeyValueStorage
import locator.ClassLocator

class ServiceLocatorHolder(
    val classLocator: ClassLocator,
    val keyValueStorage: KeyValueStorage
)
