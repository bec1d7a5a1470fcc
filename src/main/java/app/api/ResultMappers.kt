package app.api

import app.domain.Device
import com.pelnono.network.apirepresentation.DeviceApiRepresentation

/** Maps the data of a successful answer to the app's model. */
object ResultMappers {
    val postDeviceMapper: (DeviceApiRepresentation) -> Device = { representation ->
        Device(
            representation.id,
            representation.settings.orEmpty().associate { it.name to it.value },
            representation.status,
        )
    }
}
