/*
 * Abstract base for criteria, each exposing a string label.
 */
package criteria;

import app.ui.compose2.UiHelpers;

public abstract class Criteria2 {

    public static final String noCriteriaLabel = UiHelpers.sha1Hex("NO_CRITERIA");

    public abstract String getLabel();
}
