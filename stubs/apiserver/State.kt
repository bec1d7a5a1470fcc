// Stand-in of the app's API server for tests and the start command: the state it holds in memory.
package apiserver

/** Thread types, with the ids that com.pelnono.presentation.thread.ThreadType gives them. */
enum class ThreadKind(val id: Long, val key: String) {
    DEAL(1, "deal"), VOUCHER(2, "voucher"), DISCUSSION(3, "discussion"), FEEDBACK(4, "feedback");

    companion object {
        fun of(id: Long): ThreadKind? = entries.firstOrNull { it.id == id }
        fun of(key: String?): ThreadKind? =
            entries.firstOrNull { it.key.equals(key, true) || it.name.equals(key, true) || it.id.toString() == key }
    }
}

class User(
    val id: Long,
    var username: String,
    var email: String,
    var password: String,
    var description: String? = null,
    var avatarUrl: String? = null,
    val joined: Long,
    var activated: Boolean = true,
    var banned: Boolean = false,
) {
    /** The hash of the activation link sent on sign-up, until the account is activated. */
    var activationHash: String? = null
    /** The token of the password reset link, after a reset is asked for. */
    var resetToken: String? = null
    val following = linkedSetOf<Long>()
    val ignored = linkedSetOf<Long>()
    val savedThreads = linkedMapOf<Long, Long>()
    val hiddenThreads = linkedSetOf<Long>()
    val settings = linkedMapOf<String, String>()
    /** The badges the user has earned, by id. */
    val badges = linkedSetOf<Long>()
    /** The user's loyalty points; the tier reached is the highest whose threshold they meet. */
    var loyaltyPoints: Int = 0
}

class Session(val token: String, val secret: String, val userId: Long, val created: Long)

class Merchant(
    val id: Long,
    var name: String,
    var urlName: String = name.lowercase().replace(Regex("[^a-z0-9]+"), "-"),
    var description: String? = null,
    var externalUrl: String? = null,
    var iconUrl: String? = null,
)

class Group(
    val id: Long,
    var title: String,
    var description: String? = null,
    var displayOrder: Int = 0,
    var popular: Boolean = false,
    var sectionDeals: Boolean = true,
    var sectionDiscussions: Boolean = true,
    var isDefault: Boolean = false,
    var iconUrl: String? = null,
)

class Image(val id: Long, var url: String, var width: Int = 600, var height: Int = 400, var name: String? = null)

class ForumThread(
    val id: Long,
    var kind: ThreadKind,
    var title: String,
    var description: String,
    val userId: Long,
    var merchantId: Long? = null,
    var groupIds: MutableList<Long> = mutableListOf(),
    var price: Double? = null,
    var nextBestPrice: Double? = null,
    var shippingPrice: Double? = null,
    var voucherCode: String? = null,
    var link: String? = null,
    var local: Boolean = false,
    var nsfw: Boolean = false,
    val published: Long,
    var updated: Long = published,
    var expirationDate: Long? = null,
    var expired: Boolean = false,
    /** Temperature before the votes that this server holds. */
    var baseTemperature: Int = 0,
    var hotDate: Long? = null,
    var status: String = "activated",
    var pinned: Boolean = false,
) {
    /** Vote of each user: +1 hot, -1 cold. */
    val votes = linkedMapOf<Long, Int>()
    val images = mutableListOf<Image>()
    val keywords = mutableListOf<String>()
    var visits = 0
    var shares = 0
}

class Comment(
    val id: Long,
    val threadId: Long,
    val userId: Long,
    var content: String,
    val posted: Long,
    val parentId: Long? = null,
    var repliedToCommentId: Long? = null,
    var updated: Long = posted,
    var status: String = "activated",
    var pinned: Boolean = false,
) {
    /** Reaction of each user: "like", "helpful" or "funny". */
    val reactions = linkedMapOf<Long, String>()
    val reportedBy = linkedSetOf<Long>()
}

class Keyword(val id: Long, var label: String, var temperature: Int = 0, var instantEmail: Boolean = false, var popular: Boolean = false)

class KeywordSubscription(val userId: Long, val keywordId: Long, var temperature: Int, var instantEmail: Boolean, val created: Long)

class Conversation(val id: Long, val userIds: List<Long>, var updated: Long) {
    val readBy = linkedSetOf<Long>()
}

class Message(val id: Long, val conversationId: Long, val senderId: Long, val recipientId: Long, var html: String, val sent: Long) {
    var read = false
}

class Activity(
    val id: Long,
    val userId: Long,
    val typeId: Long,
    var line1: String,
    var line2: String? = null,
    var threadId: Long? = null,
    val created: Long,
) {
    var read = false
    var seen = false
}

/** How one activity type reaches a user: on or off, and by which channels. */
class ActivityConfiguration(var enabled: Boolean = true, var mobilePush: Boolean = true, var email: Boolean = false)

class Device(val id: Long, val hardwareId: String, var userId: Long?, val fields: MutableMap<String, String>, var updated: Long)

class Smiley(val name: String, val url: String, val order: Int, val availableInEditor: Int = 1, val lastUpdatedAt: Long = 0)

/** A tier of the loyalty program ([level] 1 to 3) and the points it needs. */
class LoyaltyTier(val level: Int, val position: Int, val name: String, val shortName: String, val threshold: Int)

/** A reward of a loyalty tier. */
class LoyaltyReward(val id: Long, val tierLevel: Int, val position: Int, val iconUrl: String, val text: String, val isNew: Boolean = false)

class Badge(val id: Long, val name: String, val description: String, val detail: String, val lockedDescription: String? = null)

class Country(val iso: String, val name: String)

class Location(val id: Long, val name: String)

/**
 * A place of the thread lists (after [position] threads) that an advertiser's ad fills with a
 * sponsored thread; [tab] limits it to one tab's lists.
 */
class SponsoredSlot(val id: String, val position: Int, val adUnitId: String, val nativeAdFormatId: String, val title: String?, val tab: String? = null)

/** A text added to a thread after it was posted: an update of its poster or an additional info. */
class ThreadPost(val id: Long, val threadId: Long, val userId: Long, var content: String, val posted: Long, val imageIds: List<Long>) {
    var priority = false
}

/** Everything the server knows; every answer is computed from it. Access it under its own lock. */
class ServerState {
    var clock: () -> Long = { System.currentTimeMillis() }
    fun nowSeconds(): Long = clock() / 1000

    private var nextId = 1000L
    fun newId(): Long = ++nextId

    val users = linkedMapOf<Long, User>()
    val sessions = linkedMapOf<String, Session>()
    val threads = linkedMapOf<Long, ForumThread>()
    val comments = linkedMapOf<Long, Comment>()
    val merchants = linkedMapOf<Long, Merchant>()
    val groups = linkedMapOf<Long, Group>()
    val keywords = linkedMapOf<Long, Keyword>()
    val keywordSubscriptions = mutableListOf<KeywordSubscription>()
    val conversations = linkedMapOf<Long, Conversation>()
    val messages = linkedMapOf<Long, Message>()
    val activities = linkedMapOf<Long, Activity>()
    val devices = linkedMapOf<String, Device>()
    /** The analytics events the app reported (analytics-event-report), each with its event name and fields. */
    val analyticsEvents = mutableListOf<Map<String, String>>()
    /** Each user's notification configuration, by activity type id. */
    val activityConfigurations = linkedMapOf<Long, MutableMap<Long, ActivityConfiguration>>()
    val smileys = mutableListOf<Smiley>()
    val badges = mutableListOf<Badge>()
    /** The loyalty program's tiers and their rewards (profile). */
    val loyaltyTiers = mutableListOf<LoyaltyTier>()
    val loyaltyRewards = mutableListOf<LoyaltyReward>()
    /** Users reported: (reporter id, reported user id). */
    val userReports = mutableListOf<Pair<Long, Long>>()
    val countries = mutableListOf<Country>()
    val locations = mutableListOf<Location>()
    /** Images uploaded to the gallery for the texts being written (posting). */
    val galleryImages = linkedMapOf<Long, Image>()
    /** Updates and additional infos of threads, by id (posting). */
    val threadUpdates = linkedMapOf<Long, ThreadPost>()
    val additionalInfos = linkedMapOf<Long, ThreadPost>()
    /** Satisfaction survey answers, as sent (settings). */
    val csatRatings = mutableListOf<CsatRating>()
    /** Prize campaigns by id, and the (user id, campaign id) claims made (settings). */
    val campaigns = linkedMapOf<String, Campaign>()
    val campaignClaims = mutableSetOf<Pair<Long, String>>()
    /** The sponsored places the thread lists offer advertisers (lists). */
    val sponsoredSlots = mutableListOf<SponsoredSlot>()
    /** Flags and values of the configuration, sent as they are. */
    val configuration = linkedMapOf<String, Any?>()
    /** Paths the app requested, in order ("GET /thread?..."), for tests that check a call was made. */
    val requestLog = mutableListOf<String>()
    /** When set, every request to a path starting with this prefix is answered with this status. */
    var failingPathPrefix: String? = null
    var failingStatus: Int = 500

    fun temperature(t: ForumThread): Int = t.baseTemperature + t.votes.values.sum() * VOTE_DEGREES

    fun commentsOf(threadId: Long): List<Comment> = synchronized(this) {
        comments.values.filter { it.threadId == threadId && it.status != "deleted" }
    }

    fun repliesOf(commentId: Long): List<Comment> = synchronized(this) {
        comments.values.filter { it.parentId == commentId && it.status != "deleted" }
    }

    fun userByLogin(login: String): User? =
        users.values.firstOrNull { it.email.equals(login, true) || it.username.equals(login, true) }

    /** Tokens differ between servers, so a request left over from another test's server is refused here. */
    private val tokenPrefix = "token-" + java.util.UUID.randomUUID().toString().take(8)

    fun openSession(user: User): Session {
        val session = Session("$tokenPrefix-${user.id}-${newId()}", "secret-${newId()}", user.id, clock())
        sessions[session.token] = session
        return session
    }

    /** Applies [vote] (+1 or -1) of [userId]; the hot date is set when the thread first becomes hot. */
    fun vote(t: ForumThread, userId: Long, vote: Int) {
        t.votes[userId] = vote
        if (t.hotDate == null && temperature(t) >= HOT_THRESHOLD) t.hotDate = nowSeconds()
    }

    fun addUser(username: String, email: String = "$username@example.test", password: String = "password"): User {
        val u = User(newId(), username, email, password, joined = nowSeconds())
        users[u.id] = u
        return u
    }

    fun addMerchant(name: String): Merchant = Merchant(newId(), name).also { merchants[it.id] = it }

    fun addGroup(title: String, popular: Boolean = false): Group =
        Group(newId(), title, displayOrder = groups.size, popular = popular).also { groups[it.id] = it }

    fun addThread(
        title: String,
        user: User,
        kind: ThreadKind = ThreadKind.DEAL,
        temperature: Int = 0,
        merchant: Merchant? = null,
        groups: List<Group> = emptyList(),
        price: Double? = null,
        description: String = title,
        publishedSecondsAgo: Long = 0,
    ): ForumThread {
        val published = nowSeconds() - publishedSecondsAgo
        val t = ForumThread(
            newId(), kind, title, description, user.id, merchant?.id, groups.map { it.id }.toMutableList(),
            price = price, published = published, baseTemperature = temperature,
        )
        if (temperature >= HOT_THRESHOLD) t.hotDate = published
        threads[t.id] = t
        return t
    }

    fun addComment(thread: ForumThread, user: User, content: String, parent: Comment? = null, secondsAgo: Long = 0): Comment {
        val c = Comment(newId(), thread.id, user.id, content, nowSeconds() - secondsAgo, parent?.id, parent?.id)
        comments[c.id] = c
        thread.updated = c.posted
        return c
    }

    fun addKeyword(label: String, popular: Boolean = false): Keyword =
        Keyword(newId(), label, popular = popular).also { keywords[it.id] = it }

    fun addConversation(a: User, b: User): Conversation =
        Conversation(newId(), listOf(a.id, b.id), nowSeconds()).also { conversations[it.id] = it }

    fun addMessage(conversation: Conversation, sender: User, html: String): Message {
        val recipient = conversation.userIds.first { it != sender.id }
        val m = Message(newId(), conversation.id, sender.id, recipient, html, nowSeconds())
        messages[m.id] = m
        conversation.updated = m.sent
        conversation.readBy.clear()
        conversation.readBy.add(sender.id)
        return m
    }

    fun activitiesOf(user: User): List<Activity> = activities.values.filter { it.userId == user.id }

    fun conversationsOf(user: User): List<Conversation> = conversations.values.filter { user.id in it.userIds }

    fun userNamed(username: String?): User? = users.values.firstOrNull { it.username.equals(username, ignoreCase = true) }

    fun activityConfiguration(user: User, typeId: Long): ActivityConfiguration =
        activityConfigurations.getOrPut(user.id) { linkedMapOf() }.getOrPut(typeId) { ActivityConfiguration() }

    fun addActivity(user: User, typeId: Long, line1: String, thread: ForumThread? = null): Activity =
        Activity(newId(), user.id, typeId, line1, threadId = thread?.id, created = nowSeconds()).also { activities[it.id] = it }

    companion object {
        /** Degrees that one vote moves a thread's temperature. */
        const val VOTE_DEGREES = 1
        /** Temperature from which a thread counts as hot (and shows in the hot lists). */
        const val HOT_THRESHOLD = 100
        /** Temperature from which a thread counts as super hot. */
        const val SUPER_HOT_THRESHOLD = 500
    }
}
