/*
 * Default for VoteButtonConfig: implementers that do not override the color callback get null, so
 * callers must handle a missing callback.
 */
package app.display.model;

import functions.Function0Callback;

public interface VoteButtonConfigDefaults extends VoteButtonConfig {

  @Override
  default Function0Callback getVoteButtonColors() {
    return null;
  }
}
