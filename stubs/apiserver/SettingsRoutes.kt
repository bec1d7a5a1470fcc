// Stand-in of the app's API server for tests and the start command: satisfaction survey and prize campaigns.
package apiserver

/** A satisfaction survey answer: the thread it was asked on, the survey's name, the rating and the message. */
class CsatRating(val userId: Long?, val threadId: Long, val survey: String, val rating: Int, val message: String, val sent: Long)

/** A prize campaign: its mascot card and the prize a signed-in user claims from it (colours as #rrggbb). */
class Campaign(
    val id: String,
    val title: String,
    val subtitle: String,
    val prizeName: String,
    val prizeInstructions: String,
    val buttonText: String = "Show my prize",
    val buttonUri: String = "https://www.deals.example/prizes",
    val imageUri: String = "https://static.deals.example/mascotcard.png",
    val prizeImageUri: String = "https://static.deals.example/prize.png",
)

/*
 * POST csat/rating (form threadId, survey, rating 1 to 5, message): keeps the answer.
 * POST competition/claim-from-campaign (form campaign_id, campaign_url), signed in: the campaign's mascot
 * card with its prize, as MascotCardJsonReader reads it; an unknown campaign is a 404 with code 20004, a
 * campaign the user claimed before a 404 with code 20005 (CompetitionClaimSync tells them apart).
 */
fun registerSettingsRoutes(r: Router, state: ServerState, @Suppress("UNUSED_PARAMETER") rep: Representations) {
    r.post("csat/rating") { call ->
        val threadId = call.paramLong("threadId") ?: throw ApiError(400, "threadId is missing", Call.INVALID)
        val survey = call.param("survey") ?: throw ApiError(400, "survey is missing", Call.INVALID)
        val rating = call.param("rating")?.toIntOrNull()
        if (rating == null || rating !in 1..5) {
            throw ApiError(400, "The rating is 1 to 5", Call.INVALID, mapOf("rating" to "The rating is 1 to 5"))
        }
        state.csatRatings += CsatRating(call.user()?.id, threadId, survey, rating, call.param("message").orEmpty(), state.nowSeconds())
        call.ok(null)
    }

    r.post("competition/claim-from-campaign") { call ->
        val user = call.requireUser()
        val campaign = state.campaigns[call.param("campaign_id")] ?: throw ApiError(404, "No such campaign", CAMPAIGN_NOT_FOUND)
        if (!state.campaignClaims.add(user.id to campaign.id)) throw ApiError(404, "The prize was claimed already", CAMPAIGN_CLAIMED)
        call.ok(
            obj(
                "mascotcard_image_uri" to campaign.imageUri,
                "title" to campaign.title,
                "subtitle" to campaign.subtitle,
                "button_text" to campaign.buttonText,
                "button_uri" to campaign.buttonUri,
                "button_background_color" to "#1a73e8",
                "button_foreground_color" to "#ffffff",
                "foreground_color" to "#202124",
                "gradient_top_color" to "#fff3e0",
                "gradient_bottom_color" to "#ffe0b2",
                "prize" to obj(
                    "name" to campaign.prizeName,
                    "instructions" to campaign.prizeInstructions,
                    "image_uri" to campaign.prizeImageUri,
                    "name_foreground_color" to "#202124",
                    "instructions_foreground_color" to "#5f6368",
                    "background_color" to "#ffffff",
                ),
            ),
        )
    }
}

private const val CAMPAIGN_NOT_FOUND = 20004
private const val CAMPAIGN_CLAIMED = 20005
