/*
 * Common base type for one-off actions that the screen dispatches; it has no members.
 */
package app.adapter2;

public abstract class ScreenAction {
}
