package loading

import result.DataSource
import result.SourcedResult

/** Whether a load ends with [result]: only the server's answer does. */
fun isComplete(result: SourcedResult<*>): Boolean = result.source == DataSource.NETWORK
