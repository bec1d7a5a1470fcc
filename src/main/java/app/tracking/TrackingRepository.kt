package app.tracking

/** Where the screens' tracking goes; the comment detail keeps its tracking information in its state. */
class TrackingRepository
