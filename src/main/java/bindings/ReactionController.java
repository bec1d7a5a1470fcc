package bindings;

import app.listadapter.TailStateSource;

/**
 * The screen that a row adapter's rows report to.
 */
public interface ReactionController extends TailStateSource {
}
