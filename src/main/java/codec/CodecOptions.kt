package codec

/** How a [ContentCodec] works. */
class CodecOptions
