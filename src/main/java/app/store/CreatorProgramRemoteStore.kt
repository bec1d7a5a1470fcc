package app.store

import app.client.CreatorProgramClient

/** The creator program on the server, reached through [client]. */
class CreatorProgramRemoteStore(val client: CreatorProgramClient)
