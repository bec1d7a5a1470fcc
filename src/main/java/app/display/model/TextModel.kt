/*
 * Common type for text models. It adds concatenation that flattens one level, so chained sums stay
 * a single flat Concatenation.
 */
package app.display.model

interface TextModel {
  fun plusText(other: String): TextModel = plus(PlainString(other))
  operator fun plus(other: TextModel): Concatenation {
    if (this !is Concatenation && other !is Concatenation) {
      return Concatenation(listOf(this, other))
    }
    // Presizes the list from the item counts on each side and copies the members of any
    // Concatenation operand. For example, (a + b) + c gives a size of 2 + 1 = 3 and the list [a,
    // b, c].
    return (when (this) {
      is Concatenation -> models.size
      else -> 1
    } + when (other) {
      is Concatenation -> other.models.size
      else -> 1
    }).let { size: Int ->
      val list = ArrayList<TextModel>(size)
      when (this) {
        is Concatenation -> list.addAll(models)
        else -> list.add(this)
      }
      when (other) {
        is Concatenation -> list.addAll(other.models)
        else -> list.add(other)
      }
      Concatenation(list)
    }
  }
}
