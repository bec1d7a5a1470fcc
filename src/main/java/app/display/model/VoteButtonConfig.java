package app.display.model;

import functions.Function0Callback;

public interface VoteButtonConfig {

  boolean isEnabled();

  /**
   * Supplies colors through a callback; VoteButtonConfigDefaults returns null here.
   */
  Function0Callback getVoteButtonColors();
}
