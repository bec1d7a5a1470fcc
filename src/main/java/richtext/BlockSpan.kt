package richtext

/** A span that stands for a whole block of the text (a quote, an image, a separator) rather than inline styling. */
interface BlockSpan
