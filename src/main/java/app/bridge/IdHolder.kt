/*
 * Holds one read-only identifier of type h3.h_2, with no behavior.
 */
package app.bridge

class IdHolder(val id: h3.h_2)
