package core

/** The base of the API's plain value objects (images, locations, ...). */
abstract class ItemFactory
