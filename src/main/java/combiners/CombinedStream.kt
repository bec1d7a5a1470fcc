package combiners

import flows.Stream

/** The streams of [streams] combined into one. */
class CombinedStream(val streams: Array<Stream>, val kind: Int) : Stream
