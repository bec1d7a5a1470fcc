package core

/** The image requests of a screen, as its factory made them. */
class ImageRequestProvider
