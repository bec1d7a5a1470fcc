package codec

/** Encodes and decodes content. */
interface ContentCodec
