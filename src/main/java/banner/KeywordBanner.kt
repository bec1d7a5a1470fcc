package banner

import app.display.model.DraraLixSuggestionList
import app.list.state.ListItem

/**
 * The keyword alert suggestions a list shows above its threads; [position] and
 * [isKeywordAlertList] tell the list they belong to.
 */
fun keywordBanner(suggestions: DraraLixSuggestionList, position: Int, isKeywordAlertList: Boolean): ListItem = suggestions
