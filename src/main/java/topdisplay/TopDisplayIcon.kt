package topdisplay

/** The icon an exploration's header shows in place of an image: its `top_display` placeholder type. */
typealias TopDisplayIcon = exploration.TopDisplayBackground
