// Stand-in of the app's API server for tests and the start command: the start command's data set.
package apiserver

object Seed {
    /** A few users, merchants, groups, threads of each type with comments, and the configuration. */
    fun defaults(state: ServerState): ServerState = synchronized(state) {
        val alice = state.addUser("alice", password = "alice-password")
        val bob = state.addUser("bob", password = "bob-password")
        val carol = state.addUser("carol", password = "carol-password")

        val shop = state.addMerchant("Example Shop")
        val games = state.addMerchant("Games Corner")
        val tech = state.addGroup("Electronics", popular = true)
        val gaming = state.addGroup("Gaming", popular = true)
        val home = state.addGroup("Home & Living")
        val forum = state.addGroup("Forum").apply { sectionDeals = false }

        val hour = 3600L
        val headphones = state.addThread(
            "Wireless headphones for 49.99", alice, temperature = 320, merchant = shop, groups = listOf(tech),
            price = 49.99, description = "<p>Noise cancelling, 30 hours of battery.</p>", publishedSecondsAgo = 5 * hour,
        ).apply { nextBestPrice = 79.99; shippingPrice = 0.0 }
        state.addThread(
            "Console bundle with two games", bob, temperature = 650, merchant = games, groups = listOf(gaming),
            price = 299.0, publishedSecondsAgo = 26 * hour,
        )
        state.addThread(
            "Desk lamp, warm white", carol, temperature = 45, merchant = shop, groups = listOf(home),
            price = 19.5, publishedSecondsAgo = 2 * hour,
        )
        state.addThread(
            "10% off everything with a code", alice, kind = ThreadKind.VOUCHER, temperature = 130, merchant = shop,
            groups = listOf(home), publishedSecondsAgo = 8 * hour,
        ).apply { voucherCode = "SAVE10" }
        state.addThread(
            "Old phone case, barely cheaper", bob, temperature = -60, merchant = shop, groups = listOf(tech),
            price = 14.0, publishedSecondsAgo = hour,
        )
        val discussion = state.addThread(
            "Which headphones do you use?", carol, kind = ThreadKind.DISCUSSION, temperature = 12, groups = listOf(tech, forum),
            description = "<p>Looking for advice.</p>", publishedSecondsAgo = 3 * hour,
        )
        state.addThread(
            "The app is slow on my tablet", bob, kind = ThreadKind.FEEDBACK, groups = listOf(forum), publishedSecondsAgo = 4 * hour,
        )

        val first = state.addComment(headphones, bob, "<p>Great price, ordered one.</p>", secondsAgo = 4 * hour)
        state.addComment(headphones, carol, "<p>Same here.</p>", parent = first, secondsAgo = 3 * hour)
        state.addComment(headphones, carol, "<p>Does it come in black?</p>", secondsAgo = 2 * hour)
        first.reactions[carol.id] = "helpful"
        state.addComment(discussion, alice, "<p>The ones from the deal above.</p>", secondsAgo = hour)
        headphones.votes[bob.id] = 1

        state.addKeyword("headphones", popular = true)
        state.addKeyword("console", popular = true)

        state.smileys += Smiley("smile", "https://www.deals.example/smileys/smile.png", 1)
        state.smileys += Smiley("wink", "https://www.deals.example/smileys/wink.png", 2)
        state.badges += Badge(1, "First deal", "Posted a first deal", "Post a deal to earn it", "Not earned yet")
        state.loyaltyTiers += LoyaltyTier(1, 1, "Silver", "S", 100)
        state.loyaltyTiers += LoyaltyTier(2, 2, "Gold", "G", 500)
        state.loyaltyTiers += LoyaltyTier(3, 3, "Platinum", "P", 2000)
        state.loyaltyRewards += LoyaltyReward(1, 1, 1, "https://www.deals.example/rewards/icon.png", "A silver app icon")
        state.loyaltyRewards += LoyaltyReward(2, 2, 1, "https://www.deals.example/rewards/icon.png", "A gold app icon")
        state.loyaltyRewards += LoyaltyReward(3, 2, 2, "https://www.deals.example/rewards/badge.png", "A gold badge on your profile", isNew = true)
        state.loyaltyRewards += LoyaltyReward(4, 3, 1, "https://www.deals.example/rewards/icon.png", "A platinum app icon")
        state.countries += Country("FR", "France")
        state.countries += Country("DE", "Germany")
        state.locations += Location(1, "Online")
        state
    }
}
