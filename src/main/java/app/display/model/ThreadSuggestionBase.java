/*
 * Abstract suggestion list type that adds nothing beyond SuggestionListBase.
 */
package app.display.model;

public abstract class ThreadSuggestionBase extends SuggestionListBase {}
