package locale

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException

object LocaleFormatter {
    /** Whether an error is worth a report: a lost or failed connection and a cancelled job are not. */
    fun isReportable(error: Throwable): Boolean = when (error) {
        is UnknownHostException, is ConnectException, is SocketException, is InterruptedIOException,
        is SSLException, is CancellationException -> false
        else -> true
    }
}
