package app.api

import com.pelnono.network.apirepresentation.DeviceApiRepresentation

/** The checks a remote store runs on the data of a successful answer before it is mapped. */
object CallbackDispatcher {
    /** A registered device must come back with its id. */
    val postDeviceCallback: (DeviceApiRepresentation) -> Boolean = { it.id > 0 }
}
