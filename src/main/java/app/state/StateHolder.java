/*
 * Empty abstract base with no members, so subclasses supply all behaviour.
 */
package app.state;

public abstract class StateHolder {
}
