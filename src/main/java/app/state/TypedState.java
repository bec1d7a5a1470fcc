/*
 * Extends StateSource with a type name string describing the state.
 */
package app.state;

public interface TypedState extends StateSource {

    String getTypeName();

}
