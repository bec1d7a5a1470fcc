// Stand-in of the app's API server for tests and the start command: the loyalty program (tiers, rewards, the user's status).
package apiserver

fun registerLoyaltyRoutes(r: Router, state: ServerState) {
    // The tiers, by position, with the signed-in user's points and the tier they reached (0: none) (LoyaltyApi.getTiers).
    r.get("loyalty/tiers") { call ->
        val user = call.requireUser()
        val tiers = state.loyaltyTiers.sortedBy { it.position }
        val reached = tiers.filter { user.loyaltyPoints >= it.threshold }.maxOfOrNull { it.level } ?: 0
        call.ok(
            tiers.map { obj("tier_level" to it.level, "position" to it.position, "name" to it.name, "short_name" to it.shortName, "threshold" to it.threshold) },
            obj("tier_level" to reached, "points" to user.loyaltyPoints),
        )
    }

    // The rewards of every tier, or of the tier asked for, by position (LoyaltyApi.getRewards).
    r.get("loyalty/rewards") { call ->
        call.requireUser()
        val level = call.param("tier_level")?.toIntOrNull()
        val rewards = state.loyaltyRewards.filter { level == null || it.tierLevel == level }.sortedWith(compareBy({ it.tierLevel }, { it.position }))
        call.ok(rewards.map { obj("id" to it.id, "tier_level" to it.tierLevel, "position" to it.position, "icon_url" to it.iconUrl, "text" to it.text, "is_new" to it.isNew) })
    }
}
