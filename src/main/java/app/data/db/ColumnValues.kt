/*
 * Each wrapper holds one String or Int, so the compiler keeps, for example, a Tab from being
 * passed where a Section is expected.
 */
package app.data.db

/** Values the database stores by their [value] (a column holds the value, not the name). */

@JvmInline
value class DestinationType(val value: String)

@JvmInline
value class DisplayType(val value: String)

@JvmInline
value class FieldName(val value: String)

@JvmInline
value class FieldType(val value: String)

@JvmInline
value class FilterSetType(val value: String)

@JvmInline
value class Id(val value: String)

@JvmInline
value class ImagePlaceholderType(val value: String)

@JvmInline
value class Position(val value: String)

@JvmInline
value class Section(val value: String)

@JvmInline
value class Tab(val value: String)

@JvmInline
value class TabSetType(val value: String)

@JvmInline
value class Template(val value: String)

/**
 * ThreadType and TypeId wrap an Int; every other wrapper here holds a String.
 */
@JvmInline
value class ThreadType(val value: Int)

@JvmInline
value class TypeId(val value: Int)
