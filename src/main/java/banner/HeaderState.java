/*
 * Empty marker interface; it declares no methods.
 */
package banner;

public interface HeaderState {
}
