/*
 * Empty abstract base for haptic requests, with no fields or methods of its own.
 */
package app.effect2;

public abstract class HapticRequest {
}
