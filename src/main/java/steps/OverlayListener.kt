package steps

/** The host that shows an overlay (a message over the steps) and takes it away again. */
interface OverlayListener
