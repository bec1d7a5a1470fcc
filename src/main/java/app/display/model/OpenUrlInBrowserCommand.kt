/*
 * Wraps a non-null URL as a command; two commands are equal exactly when their URLs are, and a
 * command hashes as its URL does.
 */
package app.display.model

class OpenUrlInBrowserCommand(
    val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenUrlInBrowserCommand) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "OpenUrlInBrowserCommand(url=$url)"
    }
}
