package app.dispatch3

/**
 * The values a screen part hands on to its click handlers and helpers: [delegate] (the screen or
 * session the rows report to), [secondary] (what the rows are built with) and, for the forms an
 * injector builds, its [kind] and [flag].
 */
class MultiTypeHandler {
    @JvmField val kind: Int
    @JvmField val delegate: Any?
    @JvmField val secondary: Any?
    @JvmField val flag: Boolean

    constructor(delegate: Any?, secondary: Any?) {
        kind = 0
        this.delegate = delegate
        this.secondary = secondary
        flag = false
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
        secondary = null
        flag = false
    }

    constructor(kind: Int, delegate: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.delegate = delegate
        this.secondary = secondary
        this.flag = flag
    }
}
