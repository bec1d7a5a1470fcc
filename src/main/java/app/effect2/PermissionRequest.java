/*
 * Abstract AppEvent subtype grouping permission requests; it adds nothing to its parent.
 */
package app.effect2;

public abstract class PermissionRequest extends AppEvent {
}
