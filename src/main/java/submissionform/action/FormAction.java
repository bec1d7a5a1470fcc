/*
 * Empty abstract base extended by ExitWithDialog, NavigateForward and the other action classes.
 */
package submissionform.action;

public abstract class FormAction {
}
