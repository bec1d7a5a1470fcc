package domain

import com.pelnono.network.apirepresentation.DestinationApiRepresentation

/** A destination as received, and when it was received (in milliseconds). */
data class Credentials(val destination: DestinationApiRepresentation, val syncDate: Long)
