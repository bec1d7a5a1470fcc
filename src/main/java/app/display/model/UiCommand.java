/*
 * Empty abstract base that marks classes as UI commands, adding no state or methods.
 */
package app.display.model;

public abstract class UiCommand {
}
