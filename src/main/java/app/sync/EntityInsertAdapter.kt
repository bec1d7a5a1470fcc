/*
 * Writes rows for about thirty SQLite tables through one Room insertion adapter, with the integer
 * `type` choosing the table. Room asks `createQuery` for the SQL text, prepares a statement from
 * it, and then calls `bind` for each entity to fill that statement's `?` placeholders before
 * running the insert. Both methods branch on the same `type`, and `type` never changes after
 * construction. Because of that, the placeholder positions that `bind` writes for a given value
 * must match, one for one, the column list that `createQuery` returns for that same value. Values
 * 0 to 28 each have their own branch, and every other value goes to the price comparison title
 * table in both methods. Cases 21 to 28 hand off to private helpers that follow the same
 * conventions as the inline cases: a null becomes SQL NULL, and a boolean is stored as 1 or 0.
 */
package app.sync

import app.whereabouts.WhereaboutsConverter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityInsertionAdapter

import pepper.models.ImageValue
import exploration.TopDisplayTemplate
import entities.BannerEntity
import entities.CommentGapEntity
import app.data.db.CountryEntity
import app.data.db.CountryListEntity
import app.data.db.CriteriaEntity
import entities.CriteriaListBannerEntity
import entities.DestinationEntity
import entities.DestinationUrlEntity
import entities.ExplorationDefinitionEntity
import entities.GroupEntity
import entities.GroupListEntity
import entities.HeaderBannerEntity
import entities.HeaderBannerTagDisplayEntity
import entities.HeaderBannerTagEntity
import entities.HighlightedCommentListEntity
import entities.KeywordAlertEntity
import entities.KeywordAlertListEntity
import entities.OcularOnClickEventEntity
import entities.PinnedCommentListEntity
import entities.PostedCommentListEntity
import entities.PriceComparisonTitleEntity
import entities.ReactionCounterEntity
import app.data.db.SubscribedDraraLixEntity
import entities.ThreadEntity
import app.data.db.ThreadSuggestionEntity
import app.data.db.TopDisplayEntity
import pepper.models.CriteriaTab
import models.FilterSetType
import models.HeaderBannerDisplayType
import models.TabSetType
import session.DateTimeValue

/**
 * Insert-or-replace adapter shared by several tables; [type] selects the table
 * whose query and column bindings are used.
 */
class EntityInsertAdapter(
    database: RoomDatabase,
    val type: Int
) : EntityInsertionAdapter<Any>(database) {

    /**
     * Returns the INSERT OR REPLACE text for the table selected by `type`. The result depends only
     * on `type`, so every statement Room prepares from this adapter targets the same table. In
     * each string the number of `?` markers equals the number of columns, for example 2 for
     * countries, 47 for destinations and 61 for threads. The matching `bind` branch must fill
     * exactly those indices, in that order. OR REPLACE is standard SQLite conflict handling: when
     * a new row clashes with an existing row on a primary or unique key, the old row is removed
     * and the new one is written. Syncing the same key again therefore overwrites the row instead
     * of raising a constraint error.
     */
    override fun createQuery(): String =
        this.type.let { tableId ->
            when (tableId) {
                // Four columns, filled by `bind` case 0 from a `PinnedCommentListEntity`. The list
                // hash and the sort value are text, and the two ids are integers.
                0 -> "INSERT OR REPLACE INTO `pinned_comment_lists` (`pinned_comment_lists_list_id_hash`,`pinned_comment_lists_comment_id`,`pinned_comment_lists_sort_value`,`pinned_comment_lists_thread_id`) VALUES (?,?,?,?)"
                // Three columns, filled by `bind` case 1 with the list hash, the comment id and
                // the thread id.
                1 -> "INSERT OR REPLACE INTO `highlighted_comment_list` (`highlighted_comment_list_list_id_hash`,`highlighted_comment_list_comment_id`,`highlighted_comment_list_thread_id`) VALUES (?,?,?)"
                // Four integer columns, filled by `bind` case 2. The comment id comes first and is
                // followed by the three reaction counters.
                2 -> "INSERT OR REPLACE INTO `reaction_counters` (`reaction_counters_comment_id`,`reaction_counters_like`,`reaction_counters_helpful`,`reaction_counters_funny`) VALUES (?,?,?,?)"
                // Five columns, filled by `bind` case 3. The parent comment id column is the only
                // one that can receive NULL from this adapter.
                3 -> "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_list_id_hash`,`comment_gaps_comment_id`,`comment_gaps_parent_comment_id`,`comment_gaps_sort_value`,`comment_gaps_thread_id`) VALUES (?,?,?,?,?)"
                // Same text as case 2, and `bind` case 4 binds the same fields in the same order.
                // Values 2 and 4 therefore write to reaction_counters identically.
                4 -> "INSERT OR REPLACE INTO `reaction_counters` (`reaction_counters_comment_id`,`reaction_counters_like`,`reaction_counters_helpful`,`reaction_counters_funny`) VALUES (?,?,?,?)"
                // Four columns, filled by `bind` case 5. The posted date is stored as an integer
                // count of milliseconds, taken straight from the entity.
                5 -> "INSERT OR REPLACE INTO `posted_comment_lists` (`posted_comment_lists_list_id_hash`,`posted_comment_lists_comment_id`,`posted_comment_lists_posted_date_in_milliseconds`,`posted_comment_lists_thread_id`) VALUES (?,?,?,?)"
                // Two text columns, filled by `bind` case 6 with the ISO code and the name.
                6 -> "INSERT OR REPLACE INTO `countries` (`countries_iso`,`countries_name`) VALUES (?,?)"
                // Three columns, filled by `bind` case 7. The is_top column receives 1 or 0.
                7 -> "INSERT OR REPLACE INTO `country_lists` (`country_lists_country_iso`,`country_lists_is_top`,`country_lists_order`) VALUES (?,?,?)"
                // Forty-seven columns, filled in this exact order by `bind` case 8. Adding,
                // removing or moving a destination column needs the same change in that branch, or
                // values will land in the wrong columns.
                8 -> "INSERT OR REPLACE INTO `destinations` (`destinations_hash`,`destinations_destination_type`,`destinations_thread_additional_info_id`,`destinations_comment_children_id`,`destinations_comment_id`,`destinations_comment_parent_id`,`destinations_event_id`,`destinations_exploration_definition_id`,`destinations_group_id`,`destinations_mascotcard_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type`,`destinations_thread_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_ask_for_history_item`,`destinations_body`,`destinations_canonical_url`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash_code`,`destinations_mascotcard_campaign_url`,`destinations_pre_filled_fields_code`,`destinations_pre_filled_fields_description`,`destinations_pre_filled_fields_title`,`destinations_pre_filled_fields_price`,`destinations_pre_filled_fields_shipping_costs`,`destinations_pre_filled_fields_url`,`destinations_pre_filled_fields_merchant_name`,`destinations_pre_filled_fields_merchant_image_url`,`destinations_pre_filled_fields_image_list`,`destinations_pre_filled_fields_price_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_shown_pixel_url`,`destinations_pre_filled_fields_shipping_costs_click_pixel_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`,`destinations_extra_tracking_information`,`destinations_web_view_screen_name`,`destinations_web_view_title`,`destinations_web_view_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Three columns, filled by `bind` case 9: hash, URL and a Long sync date.
                9 -> "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_url`,`destination_urls_sync_date`) VALUES (?,?,?)"
                // Ten columns, filled by `bind` case 10. Case 13 uses identical text.
                10 -> "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_id`,`exploration_definition_whereabouts`,`exploration_definition_tab_set_type`,`exploration_definition_filter_set_type`,`exploration_definition_analytics_screen_name`,`exploration_definition_top_display_id`,`exploration_definition_criteria_hash`,`exploration_definition_is_feed_for_you`,`exploration_definition_screen_view_pixel_url`,`exploration_definition_go_to_thread_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
                // Eight columns, filled by `bind` case 11. Case 14 uses identical text.
                11 -> "INSERT OR REPLACE INTO `top_display` (`top_display_id`,`top_display_title`,`top_display_image_url`,`top_display_image_placeholder_type`,`top_display_template`,`top_display_background_image_smartphone_url`,`top_display_background_image_tablet_url`,`top_display_is_dark_background`) VALUES (?,?,?,?,?,?,?,?)"
                // Eighteen columns, filled by `bind` case 12. Case 15 uses identical text.
                12 -> "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`,`criteria_sorting_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Same SQL as case 10, paired with a `bind` branch that writes the same ten
                // values.
                13 -> "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_id`,`exploration_definition_whereabouts`,`exploration_definition_tab_set_type`,`exploration_definition_filter_set_type`,`exploration_definition_analytics_screen_name`,`exploration_definition_top_display_id`,`exploration_definition_criteria_hash`,`exploration_definition_is_feed_for_you`,`exploration_definition_screen_view_pixel_url`,`exploration_definition_go_to_thread_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
                // Same SQL as case 11, paired with a `bind` branch that writes the same eight
                // values.
                14 -> "INSERT OR REPLACE INTO `top_display` (`top_display_id`,`top_display_title`,`top_display_image_url`,`top_display_image_placeholder_type`,`top_display_template`,`top_display_background_image_smartphone_url`,`top_display_background_image_tablet_url`,`top_display_is_dark_background`) VALUES (?,?,?,?,?,?,?,?)"
                // Same SQL as case 12, paired with a `bind` branch that writes the same eighteen
                // values.
                15 -> "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`,`criteria_unknown_fields`,`criteria_sorting_order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Twenty-six columns, filled by `bind` case 16 from a `GroupEntity`. Its many
                // boolean columns are stored as 1 or 0.
                16 -> "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groups_icon_detail_url`,`groups_icon_list_url`,`groups_default`,`groups_assigned_by_system`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`,`groups_thread_type_referral_offer`,`groups_shown_pixel_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Three columns, filled by `bind` case 17: group id, list id and order.
                17 -> "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`) VALUES (?,?,?)"
                // Nine columns, filled by `bind` case 18.
                18 -> "INSERT OR REPLACE INTO `header_banner` (`header_banner_id`,`header_banner_criteria_hash`,`header_banner_destination_hash`,`header_banner_display_type`,`header_banner_sync_date`,`header_banner_is_dark_background`,`header_banner_title`,`header_banner_more_info_title`,`header_banner_more_info_content`) VALUES (?,?,?,?,?,?,?,?,?)"
                // Seven columns, filled by `bind` case 19.
                19 -> "INSERT OR REPLACE INTO `header_banner_tag` (`header_banner_tag_id`,`header_banner_tag_header_banner_id`,`header_banner_tag_destination_hash`,`header_banner_tag_display_id`,`header_banner_tag_on_click_analytics_event_hash`,`header_banner_tag_on_impression_tracking_pixel_url`,`header_banner_tag_on_click_tracking_pixel_url`) VALUES (?,?,?,?,?,?,?)"
                // Five columns, filled by `bind` case 20. Here template comes before
                // image_placeholder_type, which is the reverse of the order used in top_display.
                20 -> "INSERT OR REPLACE INTO `header_banner_tag_display` (`header_banner_tag_display_display_id`,`header_banner_tag_display_title`,`header_banner_tag_display_image_url`,`header_banner_tag_display_template`,`header_banner_tag_display_image_placeholder_type`) VALUES (?,?,?,?,?)"
                // Three text columns. `bind` case 21 fills them through
                // `bindHighlightedCommentListRow`, which casts the entity to
                // `OcularOnClickEventEntity`.
                21 -> "INSERT OR REPLACE INTO `ocular_on_click_event` (`ocular_on_click_event_hash`,`ocular_on_click_event_event_name`,`ocular_on_click_event_event_data`) VALUES (?,?,?)"
                // Eight columns, filled through `bindDraraLix` from a `KeywordAlertEntity`.
                22 -> "INSERT OR REPLACE INTO `keyword_alerts` (`keyword_alerts_hash`,`keyword_alerts_label`,`keyword_alerts_temperature`,`keyword_alerts_image_url`,`keyword_alerts_instant_email`,`keyword_alerts_analytics_source`,`keyword_alerts_analytics_subscription_type`,`keyword_alerts_is_updating`) VALUES (?,?,?,?,?,?,?,?)"
                // Five columns, filled through `bindDraraLixList` from a `KeywordAlertListEntity`.
                23 -> "INSERT OR REPLACE INTO `keyword_alert_lists` (`keyword_alert_lists_list_id_hash`,`keyword_alert_lists_keyword_alert_hash`,`keyword_alert_lists_order`,`keyword_alert_lists_extra_tracking_information`,`keyword_alert_lists_thread_id`) VALUES (?,?,?,?,?)"
                // Eight columns, filled through `bindSubscribedDraraLix`. The id column comes
                // first and there is no is_updating column.
                24 -> "INSERT OR REPLACE INTO `subscribed_keyword_alerts` (`subscribed_keyword_alerts_id`,`subscribed_keyword_alerts_hash`,`subscribed_keyword_alerts_label`,`subscribed_keyword_alerts_temperature`,`subscribed_keyword_alerts_image_url`,`subscribed_keyword_alerts_instant_email`,`subscribed_keyword_alerts_analytics_source`,`subscribed_keyword_alerts_analytics_subscription_type`) VALUES (?,?,?,?,?,?,?,?)"
                // Sixty-one columns, filled through `bindThread`. The bind order inside that
                // helper must follow this list column by column.
                25 -> "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_code`,`threads_comment_count`,`threads_thread_url`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_product_url`,`threads_local`,`threads_next_best_price`,`threads_next_best_price_display`,`threads_origin`,`threads_percentage_off`,`threads_percentage_off_display`,`threads_previous_vote`,`threads_price`,`threads_price_display`,`threads_price_discount`,`threads_price_discount_display`,`threads_price_off`,`threads_price_off_display`,`threads_saved`,`threads_saved_at`,`threads_shareable_url`,`threads_shipping_price`,`threads_shipping_price_display`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_updated`,`threads_affiliated_product_url`,`threads_is_verified`,`threads_voucher_label_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Six columns, filled through `bindCriteriaListBanner`.
                26 -> "INSERT OR REPLACE INTO `criteria_list_banners` (`criteria_list_banners_criteria_hash`,`criteria_list_banners_banner_hash`,`criteria_list_banners_position`,`criteria_list_banners_start_time_in_milliseconds`,`criteria_list_banners_stop_time_in_milliseconds`,`criteria_list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?)"
                // Thirty-one columns, filled through `bindBanner`.
                27 -> "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`,`banners_price_comparison_title_hash`,`banners_information_modal_title`,`banners_information_modal_partner_logo_uri`,`banners_information_modal_content`,`banners_banner_shown_tracking_pixel_url`,`banners_banner_on_click_tracking_pixel_url`,`banners_product_count`,`banners_description`,`banners_is_dark_background`,`banners_call_to_action_title`,`banners_sponsored_title`,`banners_sponsored_more_info_title`,`banners_sponsored_more_info_description`,`banners_sponsored_logo_urls`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
                // Twelve columns, filled through `bindThreadSuggestion`. The `else` branch below
                // covers every `type` outside 0 to 28, negative values included, and points at
                // price_comparison_title with seven columns.
                28 -> "INSERT OR REPLACE INTO `thread_suggestions` (`thread_suggestions_id`,`thread_suggestions_display_thread_id`,`thread_suggestions_origin_id`,`thread_suggestions_origin_type`,`thread_suggestions_destination_hash`,`thread_suggestions_display_order`,`thread_suggestions_display_type`,`thread_suggestions_image_url`,`thread_suggestions_impression_tracking_pixel_url`,`thread_suggestions_line1`,`thread_suggestions_line2`,`thread_suggestions_on_click_analytics_event_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"
                else -> "INSERT OR REPLACE INTO `price_comparison_title` (`price_comparison_title_hash`,`price_comparison_title_display_type`,`price_comparison_title_line_1`,`price_comparison_title_line_1_bold_start`,`price_comparison_title_line_1_bold_length`,`price_comparison_title_line_2`,`price_comparison_title_image_uri`) VALUES (?,?,?,?,?,?,?)"
            }
        }

    /**
     * Casts `entity` to the class that `type` expects and writes its fields into `statement` at
     * 1-based indices. If a caller passes the wrong class for this adapter, the `as` cast throws
     * ClassCastException before any value is bound. The non-null `bindString` and `bindLong` calls
     * cannot take null, so each nullable field is checked first and sent to `bindNull` instead.
     * That stores SQL NULL and keeps the later indices in their places. Booleans are written as 1L
     * or 0L, because SQLite has no separate boolean storage class.
     */
    override fun bind(statement: SupportSQLiteStatement,
        entity: Any
    ) {
        // These branch numbers must stay the same as those in `createQuery`. Values 0 to 28 each
        // pick their own case, and any other value reaches the price comparison title branch, just
        // as it does there.
        when (this.type) {
            0 -> {
                // Fills the four placeholders of case 0. For example, listIdHash "a", commentId
                // 10, sortValue "b" and threadId 7 produce the row ("a", 10, "b", 7).
                val vm: PinnedCommentListEntity = entity as PinnedCommentListEntity
                statement.bindString(1, vm.listIdHash)
                statement.bindLong(2, vm.commentId)
                statement.bindString(3, vm.sortValue)
                statement.bindLong(4, vm.threadId)
            }
            1 -> {
                // Three bindings with no nullable fields, in the query's order: hash, comment id,
                // thread id.
                val vm: HighlightedCommentListEntity = entity as HighlightedCommentListEntity
                statement.bindString(1, vm.listIdHash)
                statement.bindLong(2, vm.commentId)
                statement.bindLong(3, vm.threadId)
            }
            2 -> {
                // The counters like, helpful and funny are bound as integers at indices 2 to 4,
                // after the comment id at index 1, which is the first column in the query.
                val vm: ReactionCounterEntity = entity as ReactionCounterEntity
                statement.bindLong(1, vm.commentId)
                statement.bindLong(2, vm.like)
                statement.bindLong(3, vm.helpful)
                statement.bindLong(4, vm.funny)
            }
            3 -> {
                // Only `parentCommentId` is nullable in this row. Every other field is bound
                // directly.
                val vm: CommentGapEntity = entity as CommentGapEntity
                statement.bindString(1, vm.listIdHash)
                statement.bindLong(2, vm.commentId)
                // When a gap has no parent, index 3 receives NULL. The indices after it do not
                // move, so sortValue always goes to 4 and threadId to 5.
                val value: Long? = vm.parentCommentId
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, value)
                }
                statement.bindString(4, vm.sortValue)
                statement.bindLong(5, vm.threadId)
            }
            4 -> {
                // Identical to case 2, matching the identical SQL text for this value.
                val vm: ReactionCounterEntity = entity as ReactionCounterEntity
                statement.bindLong(1, vm.commentId)
                statement.bindLong(2, vm.like)
                statement.bindLong(3, vm.helpful)
                statement.bindLong(4, vm.funny)
            }
            5 -> {
                // All four fields are non-null. The posted date is already a Long in milliseconds
                // and is stored unchanged.
                val vm: PostedCommentListEntity = entity as PostedCommentListEntity
                statement.bindString(1, vm.listIdHash)
                statement.bindLong(2, vm.commentId)
                statement.bindLong(3, vm.postedDateInMilliseconds)
                statement.bindLong(4, vm.threadId)
            }
            6 -> {
                // Both the ISO code and the name are non-null strings bound directly.
                val vm: CountryEntity = entity as CountryEntity
                statement.bindString(1, vm.iso)
                statement.bindString(2, vm.name)
            }
            7 -> {
                // Stores a country's position in a list.
                val vm: CountryListEntity = entity as CountryListEntity
                statement.bindString(1, vm.countryIso)
                // True becomes 1 and false becomes 0. For example, a top country with order 3
                // writes (iso, 1, 3).
                statement.bindLong(2, if (vm.isTop) 1L else 0L)
                statement.bindLong(3, vm.order)
            }
            8 -> {
                // Fills all 47 destination columns. Most fields are nullable and follow the
                // check-then-`bindNull`-or-bind pattern. The non-null fields are the hash,
                // destinationType, the two booleans, fieldName, fieldType, section and tab.
                val vm: DestinationEntity = entity as DestinationEntity
                statement.bindString(1, vm.hash)
                // The type is stored as the string held in its `value` property, not as the object
                // itself.
                statement.bindString(2, vm.destinationType.value)
                // Indices 3 to 15 are optional ids and types. Each null one stores NULL, and its
                // neighbours keep their positions.
                val value: Long? = vm.threadAdditionalInfoId
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, value)
                }
                val value2: Long? = vm.commentChildrenId
                if (value2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, value2)
                }
                val value3: Long? = vm.commentId
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, value3)
                }
                val value4: Long? = vm.commentParentId
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, value4)
                }
                val value5: Long? = vm.eventId
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, value5)
                }
                // Unlike the Long ids around it, the exploration definition id is a nullable
                // String, so it uses `bindString`.
                val value6: String? = vm.explorationDefinitionId
                if (value6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value6)
                }
                val value7: Long? = vm.groupId
                if (value7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, value7)
                }
                val value8: String? = vm.mascotcardCampaignId
                if (value8 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value8)
                }
                val value9: Long? = vm.merchantId
                if (value9 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, value9)
                }
                val value10: Long? = vm.threadId
                if (value10 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, value10)
                }
                // A nullable `DateTimeValue` is reduced to its Long `value`. A missing object and
                // a missing value both bind NULL at index 13.
                val value11: DateTimeValue? = vm.threadType
                val value12: Long? = if (value11 == null) null else value11.value
                if (value12 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, value12)
                }
                val value13: Long? = vm.threadUpdateId
                if (value13 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, value13)
                }
                val value14: Long? = vm.userId
                if (value14 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, value14)
                }
                // These two booleans are non-null, so indices 16 and 17 always hold 1 or 0 and
                // never NULL.
                statement.bindLong(16, if (vm.appendDebugInfoToBody) 1L else 0L)
                statement.bindLong(17, if (vm.askForHistoryItem) 1L else 0L)
                val value15: String? = vm.body
                if (value15 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, value15)
                }
                val value16: String? = vm.canonicalUrl
                if (value16 == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, value16)
                }
                // fieldName and fieldType are non-null, so their value strings are always written
                // at 20 and 21.
                statement.bindString(20, vm.fieldName.value)
                statement.bindString(21, vm.fieldType.value)
                val value17: String? = vm.groupName
                if (value17 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, value17)
                }
                val value18: String? = vm.hashCodeValue
                if (value18 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, value18)
                }
                val value19: String? = vm.mascotcardCampaignUrl
                if (value19 == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, value19)
                }
                // Indices 25 to 36 hold the pre-filled field strings in the same order as the
                // query lists its pre_filled_fields columns.
                val value20: String? = vm.preFilledFieldsCode
                if (value20 == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, value20)
                }
                val value21: String? = vm.preFilledFieldsDescription
                if (value21 == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, value21)
                }
                val value22: String? = vm.preFilledFieldsTitle
                if (value22 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, value22)
                }
                val value23: String? = vm.preFilledFieldsPrice
                if (value23 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, value23)
                }
                val value24: String? = vm.preFilledFieldsShippingCosts
                if (value24 == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, value24)
                }
                val value25: String? = vm.preFilledFieldsUrl
                if (value25 == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, value25)
                }
                val value26: String? = vm.preFilledFieldsMerchantName
                if (value26 == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, value26)
                }
                val value27: String? = vm.preFilledFieldsMerchantImageUrl
                if (value27 == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, value27)
                }
                val value28: String? = vm.preFilledFieldsImageList
                if (value28 == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, value28)
                }
                val value29: String? = vm.preFilledFieldsPriceShownPixelUrl
                if (value29 == null) {
                    statement.bindNull(34)
                } else {
                    statement.bindString(34, value29)
                }
                val value30: String? = vm.preFilledFieldsShippingCostsShownPixelUrl
                if (value30 == null) {
                    statement.bindNull(35)
                } else {
                    statement.bindString(35, value30)
                }
                val value31: String? = vm.preFilledFieldsShippingCostsClickPixelUrl
                if (value31 == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindString(36, value31)
                }
                val value32: String? = vm.query
                if (value32 == null) {
                    statement.bindNull(37)
                } else {
                    statement.bindString(37, value32)
                }
                val value33: String? = vm.recipient
                if (value33 == null) {
                    statement.bindNull(38)
                } else {
                    statement.bindString(38, value33)
                }
                // Section is non-null and sits at 39, between the nullable recipient at 38 and the
                // nullable subject at 40.
                statement.bindString(39, vm.section.value)
                val value34: String? = vm.subject
                if (value34 == null) {
                    statement.bindNull(40)
                } else {
                    statement.bindString(40, value34)
                }
                // Tab is non-null and is stored as its value string at 41.
                statement.bindString(41, vm.tab.value)
                val value35: String? = vm.url
                if (value35 == null) {
                    statement.bindNull(42)
                } else {
                    statement.bindString(42, value35)
                }
                val value36: String? = vm.username
                if (value36 == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindString(43, value36)
                }
                val value37: String? = vm.extraTrackingInformation
                if (value37 == null) {
                    statement.bindNull(44)
                } else {
                    statement.bindString(44, value37)
                }
                val value38: String? = vm.webViewScreenName
                if (value38 == null) {
                    statement.bindNull(45)
                } else {
                    statement.bindString(45, value38)
                }
                val value39: String? = vm.webViewTitle
                if (value39 == null) {
                    statement.bindNull(46)
                } else {
                    statement.bindString(46, value39)
                }
                // The web view URL at 47 is the last placeholder. No index beyond the query's
                // count is bound.
                val value40: String? = vm.webViewUrl
                if (value40 == null) {
                    statement.bindNull(47)
                } else {
                    statement.bindString(47, value40)
                }
            }
            9 -> {
                // The hash, URL and sync date are all non-null.
                val vm: DestinationUrlEntity = entity as DestinationUrlEntity
                statement.bindString(1, vm.hash)
                statement.bindString(2, vm.url)
                statement.bindLong(3, vm.syncDate)
            }
            10 -> {
                // Case 10 writes an exploration definition. Here whereabouts is a plain nullable
                // String bound as is, whereas the criteria cases pass their whereabouts through
                // `WhereaboutsConverter`.
                val vm: ExplorationDefinitionEntity = entity as ExplorationDefinitionEntity
                statement.bindString(1, vm.id)
                val value: String? = vm.whereabouts
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                // The nullable `TabSetType` is mapped to its value string. A null object gives a
                // null string, which binds NULL.
                val value41: TabSetType? = vm.tabSetType
                val value2: String? = if (value41 == null) null else value41.value
                if (value2 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value2)
                }
                // The filter set type follows the same pattern at index 4.
                val value42: FilterSetType? = vm.filterSetType
                val value3: String? = if (value42 == null) null else value42.value
                if (value3 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value3)
                }
                // The analytics screen name is non-null and always written at 5.
                statement.bindString(5, vm.analyticsScreenName)
                val value43: String? = vm.topDisplayId
                if (value43 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value43)
                }
                // The criteria hash at 7 is non-null, and isFeedForYou at 8 is always 1 or 0.
                statement.bindString(7, vm.criteriaHash)
                statement.bindLong(8, if (vm.isFeedForYou) 1L else 0L)
                val value44: String? = vm.screenViewPixelUrl
                if (value44 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value44)
                }
                // The thread to open is optional and is bound as a Long, or as NULL when absent.
                val value45: Long? = vm.goToThreadId
                if (value45 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, value45)
                }
            }
            11 -> {
                // Title at 2 is non-null. The image fields and template are optional.
                val vm: TopDisplayEntity = entity as TopDisplayEntity
                statement.bindString(1, vm.id)
                statement.bindString(2, vm.title)
                val value: String? = vm.imageUrl
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value)
                }
                val value2: String? = vm.imagePlaceholderType
                if (value2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value2)
                }
                // The template is stored as its value string, or as NULL when there is no
                // template.
                val value46: TopDisplayTemplate? = vm.template
                val value3: String? = if (value46 == null) null else value46.value
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value3)
                }
                val value4: String? = vm.backgroundImageSmartphoneUrl
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value4)
                }
                val value5: String? = vm.backgroundImageTabletUrl
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value5)
                }
                // `isDarkBackground` is a nullable Boolean with three stored states: true becomes
                // 1, false becomes 0, and null skips the `let` and becomes NULL. The column can
                // therefore tell "unknown" apart from false.
                val value6: Long? = vm.isDarkBackground?.let { value47 ->
                    if (value47) 1L else 0L
                }
                if (value6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value6)
                }
            }
            12 -> {
                // Eighteen criteria columns. Only the hash at 1 is non-null.
                val vm: CriteriaEntity = entity as CriteriaEntity
                statement.bindString(1, vm.hash)
                val value: String? = vm.query
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                // The tab is stored as its value string, or NULL when unset.
                val value48: CriteriaTab? = vm.tab
                val value2: String? = if (value48 == null) null else value48.value
                if (value2 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value2)
                }
                // Indices 4 to 7 are optional Long ids for group, merchant, event and user.
                val value49: Long? = vm.groupId
                if (value49 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, value49)
                }
                val value3: Long? = vm.merchantId
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, value3)
                }
                val value4: Long? = vm.eventId
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, value4)
                }
                val value5: Long? = vm.userId
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, value5)
                }
                // Each `only…` filter at 8 to 12 is a tri-state Boolean. Null stays NULL, so an
                // unset filter is stored differently from an explicit false (0).
                val value6: Long? = vm.onlyDiscussions?.let { value50 ->
                    if (value50) 1L else 0L
                }
                if (value6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value6)
                }
                val value7: Long? = vm.onlyFeedback?.let { value51 ->
                    if (value51) 1L else 0L
                }
                if (value7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, value7)
                }
                val value8: Long? = vm.onlyVouchers?.let { value52 ->
                    if (value52) 1L else 0L
                }
                if (value8 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, value8)
                }
                val value9: Long? = vm.onlyNonExpired?.let { value53 ->
                    if (value53) 1L else 0L
                }
                if (value9 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, value9)
                }
                val value10: Long? = vm.onlyOnline?.let { value54 ->
                    if (value54) 1L else 0L
                }
                if (value10 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, value10)
                }
                val value11: String? = vm.locationIds
                if (value11 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, value11)
                }
                // The price bounds are `Int?` widened to Long. For example, a min of 25 binds 25
                // and null binds NULL, so 0 and "not set" stay distinct.
                val value12: Int? = vm.minPrice
                if (value12 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, value12.toLong())
                }
                val value13: Int? = vm.maxPrice
                if (value13 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, value13.toLong())
                }
                // `WhereaboutsConverter` turns the whereabouts into a String before binding. A
                // null result from it is stored as NULL at index 16.
                val value14: String? = WhereaboutsConverter.fromThreadListWhereabouts(vm.whereabouts)
                if (value14 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, value14)
                }
                val value15: String? = vm.unknownFields
                if (value15 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, value15)
                }
                val value16: String? = vm.sortingOrder
                if (value16 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, value16)
                }
            }
            13 -> {
                // Case 13 binds the same ten values as case 10, matching its identical SQL.
                val vm: ExplorationDefinitionEntity = entity as ExplorationDefinitionEntity
                statement.bindString(1, vm.id)
                val value: String? = vm.whereabouts
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                val value55: TabSetType? = vm.tabSetType
                val value2: String? = if (value55 == null) null else value55.value
                if (value2 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value2)
                }
                val value56: FilterSetType? = vm.filterSetType
                val value3: String? = if (value56 == null) null else value56.value
                if (value3 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value3)
                }
                statement.bindString(5, vm.analyticsScreenName)
                val value4: String? = vm.topDisplayId
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value4)
                }
                statement.bindString(7, vm.criteriaHash)
                statement.bindLong(8, if (vm.isFeedForYou) 1L else 0L)
                val value5: String? = vm.screenViewPixelUrl
                if (value5 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value5)
                }
                val value6: Long? = vm.goToThreadId
                if (value6 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, value6)
                }
            }
            14 -> {
                // Case 14 binds the same eight values as case 11, matching its identical SQL.
                val vm: TopDisplayEntity = entity as TopDisplayEntity
                statement.bindString(1, vm.id)
                statement.bindString(2, vm.title)
                val value: String? = vm.imageUrl
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value)
                }
                val value2: String? = vm.imagePlaceholderType
                if (value2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value2)
                }
                val value57: TopDisplayTemplate? = vm.template
                val value3: String? = if (value57 == null) null else value57.value
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value3)
                }
                val value4: String? = vm.backgroundImageSmartphoneUrl
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value4)
                }
                val value5: String? = vm.backgroundImageTabletUrl
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value5)
                }
                val value6: Long? = vm.isDarkBackground?.let { value58 ->
                    if (value58) 1L else 0L
                }
                if (value6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value6)
                }
            }
            15 -> {
                // Case 15 binds the same eighteen values as case 12, matching its identical SQL.
                val vm: CriteriaEntity = entity as CriteriaEntity
                statement.bindString(1, vm.hash)
                val value: String? = vm.query
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                val value59: CriteriaTab? = vm.tab
                val value2: String? = if (value59 == null) null else value59.value
                if (value2 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value2)
                }
                val value60: Long? = vm.groupId
                if (value60 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, value60)
                }
                val value3: Long? = vm.merchantId
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, value3)
                }
                val value4: Long? = vm.eventId
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, value4)
                }
                val value5: Long? = vm.userId
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, value5)
                }
                val value6: Long? = vm.onlyDiscussions?.let { value61 ->
                    if (value61) 1L else 0L
                }
                if (value6 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, value6)
                }
                val value7: Long? = vm.onlyFeedback?.let { value62 ->
                    if (value62) 1L else 0L
                }
                if (value7 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, value7)
                }
                val value8: Long? = vm.onlyVouchers?.let { value63 ->
                    if (value63) 1L else 0L
                }
                if (value8 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, value8)
                }
                val value9: Long? = vm.onlyNonExpired?.let { value64 ->
                    if (value64) 1L else 0L
                }
                if (value9 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, value9)
                }
                val value10: Long? = vm.onlyOnline?.let { value65 ->
                    if (value65) 1L else 0L
                }
                if (value10 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, value10)
                }
                val value11: String? = vm.locationIds
                if (value11 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, value11)
                }
                val value12: Int? = vm.minPrice
                if (value12 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, value12.toLong())
                }
                val value13: Int? = vm.maxPrice
                if (value13 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, value13.toLong())
                }
                val value14: String? = WhereaboutsConverter.fromThreadListWhereabouts(vm.whereabouts)
                if (value14 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, value14)
                }
                val value15: String? = vm.unknownFields
                if (value15 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, value15)
                }
                val value16: String? = vm.sortingOrder
                if (value16 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, value16)
                }
            }
            16 -> {
                // The id and the three counters at 1 to 4 are non-null Longs bound directly.
                val vm: GroupEntity = entity as GroupEntity
                statement.bindLong(1, vm.id)
                statement.bindLong(2, vm.activeDealCount)
                statement.bindLong(3, vm.activeVoucherCount)
                statement.bindLong(4, vm.commentCount)
                // The two description forms are optional and may be NULL independently.
                val value66: String? = vm.description
                if (value66 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value66)
                }
                val value2: String? = vm.descriptionWithoutLineBreaks
                if (value2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value2)
                }
                // displayOrder and flag are non-null Longs at 7 and 8.
                statement.bindLong(7, vm.displayOrder)
                statement.bindLong(8, vm.flag)
                val value3: String? = vm.heroBannerSmartphoneUrl
                if (value3 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value3)
                }
                val value4: String? = vm.heroBannerTabletUrl
                if (value4 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value4)
                }
                val value5: String? = vm.iconDetailUrl
                if (value5 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value5)
                }
                val value6: String? = vm.iconListUrl
                if (value6 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value6)
                }
                // isDefault fills the groups_default column and assignedBySystem fills
                // groups_assigned_by_system, each as 1 or 0.
                statement.bindLong(13, if (vm.isDefault) 1L else 0L)
                statement.bindLong(14, if (vm.assignedBySystem) 1L else 0L)
                statement.bindString(15, vm.title)
                // The property `groupUrl` is written to the groups_pepper_url column at index 16.
                val value7: String? = vm.groupUrl
                if (value7 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, value7)
                }
                // Both section flags are non-null, so they always produce 1 or 0.
                statement.bindLong(17, if (vm.sectionDeals) 1L else 0L)
                statement.bindLong(18, if (vm.sectionDiscussions) 1L else 0L)
                // The sync date and thread count are non-null Longs at 19 and 20.
                statement.bindLong(19, vm.syncDate)
                statement.bindLong(20, vm.threadCount)
                // The five thread-type flags at 21 to 25 follow the order the query lists its
                // groups_thread_type_ columns in. Index 23 receives `threadTypeDortaTec`.
                statement.bindLong(21, if (vm.threadTypeDeal) 1L else 0L)
                statement.bindLong(22, if (vm.threadTypeDealVoucher) 1L else 0L)
                statement.bindLong(23, if (vm.threadTypeDortaTec) 1L else 0L)
                statement.bindLong(24, if (vm.threadTypeVoucher) 1L else 0L)
                statement.bindLong(25, if (vm.threadTypeReferralOffer) 1L else 0L)
                // The shown pixel URL is the last column, at 26, and is NULL when absent.
                val value8: String? = vm.shownPixelUrl
                if (value8 == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, value8)
                }
            }
            17 -> {
                // The order is already a Long here, unlike the keyword alert list, which widens
                // its order with `toLong`.
                val vm: GroupListEntity = entity as GroupListEntity
                statement.bindLong(1, vm.groupId)
                statement.bindString(2, vm.listId)
                statement.bindLong(3, vm.order)
            }
            18 -> {
                // The id and criteriaHash are non-null. The remaining fields, except syncDate, are
                // optional.
                val vm: HeaderBannerEntity = entity as HeaderBannerEntity
                statement.bindString(1, vm.id)
                statement.bindString(2, vm.criteriaHash)
                val value: String? = vm.destinationHash
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value)
                }
                // The display type is stored as its value string, or NULL when unset.
                val value67: HeaderBannerDisplayType? = vm.displayType
                val value2: String? = if (value67 == null) null else value67.value
                if (value2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value2)
                }
                // The sync date is a non-null Long, always written at 5.
                statement.bindLong(5, vm.syncDate)
                // Tri-state dark background: true becomes 1, false becomes 0, and null becomes
                // NULL.
                val value3: Long? = vm.isDarkBackground?.let { value68 ->
                    if (value68) 1L else 0L
                }
                if (value3 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, value3)
                }
                val value4: String? = vm.title
                if (value4 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value4)
                }
                val value5: String? = vm.moreInfoTitle
                if (value5 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value5)
                }
                val value6: String? = vm.moreInfoContent
                if (value6 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, value6)
                }
            }
            19 -> {
                // The id and the owning header banner id are non-null strings at 1 and 2.
                val vm: HeaderBannerTagEntity = entity as HeaderBannerTagEntity
                statement.bindString(1, vm.id)
                statement.bindString(2, vm.headerBannerId)
                val value: String? = vm.destinationHash
                if (value == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value)
                }
                // displayId is non-null at 4. It sits between two nullable fields, so it has no
                // null check.
                statement.bindString(4, vm.displayId)
                val value69: String? = vm.onClickAnalyticsEventHash
                if (value69 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value69)
                }
                val value2: String? = vm.onImpressionTrackingPixelUrl
                if (value2 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value2)
                }
                val value3: String? = vm.onClickTrackingPixelUrl
                if (value3 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value3)
                }
            }
            20 -> {
                // The display id at 1 is the only non-null field of this row.
                val vm: HeaderBannerTagDisplayEntity = entity as HeaderBannerTagDisplayEntity
                statement.bindString(1, vm.displayId)
                val value: String? = vm.title
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                val value2: String? = vm.imageUrl
                if (value2 == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value2)
                }
                // The template is an `ImageValue?` reduced to its value string and bound at 4,
                // before the placeholder type at 5, which is the order of this table's query.
                val value70: ImageValue? = vm.template
                val value3: String? = if (value70 == null) null else value70.value
                if (value3 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value3)
                }
                val value4: String? = vm.imagePlaceholderType
                if (value4 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value4)
                }
            }
            // Case 21 writes ocular_on_click_event. The helper it calls casts to
            // `OcularOnClickEventEntity`, despite its name.
            21 -> this.bindHighlightedCommentListRow(
                statement,
                entity
            )
            // Case 22 writes the eight keyword_alerts columns.
            22 -> this.bindDraraLix(
                statement,
                entity
            )
            // Case 23 writes the five keyword_alert_lists columns.
            23 -> this.bindDraraLixList(
                statement,
                entity
            )
            // Case 24 writes the eight subscribed_keyword_alerts columns.
            24 -> this.bindSubscribedDraraLix(
                statement,
                entity
            )
            // Case 25 writes the 61 thread columns.
            25 -> this.bindThread(
                statement,
                entity
            )
            // Case 26 writes the criteria list banner link rows.
            26 -> this.bindCriteriaListBanner(
                statement,
                entity
            )
            // Case 27 writes the 31 banner columns.
            27 -> this.bindBanner(
                statement,
                entity
            )
            // Case 28 writes the thread suggestion rows.
            28 -> this.bindThreadSuggestion(
                statement,
                entity
            )
            else -> {
                // Reached for every `type` outside 0 to 28, matching the `else` SQL in
                // `createQuery`.
                val vm: PriceComparisonTitleEntity = entity as PriceComparisonTitleEntity
                statement.bindString(1, vm.hash)
                // The safe call on displayType turns both a null displayType and a null value into
                // NULL at index 2.
                val value: String? = vm.displayType?.value
                if (value == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value)
                }
                // line1 is non-null and always bound at 3.
                statement.bindString(3, vm.line1)
                // The bold start and length are `Int?` widened to Long. For example, a start of 4
                // and a length of 6 store 4 and 6, and a missing value stores NULL.
                val value2: Int? = vm.line1BoldStart
                if (value2 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, value2.toLong())
                }
                val value3: Int? = vm.line1BoldLength
                if (value3 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, value3.toLong())
                }
                // The second line and the image URI at 6 and 7 are optional.
                val value4: String? = vm.line2
                if (value4 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value4)
                }
                val value5: String? = vm.imageUri
                if (value5 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value5)
                }
            }
        }
    }

    /**
     * Binds an `OcularOnClickEventEntity` into the three ocular_on_click_event columns: hash,
     * event name and event data. All three are bound with `bindString` and no null check.
     */
    private fun bindHighlightedCommentListRow(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val row = entity as OcularOnClickEventEntity
        statement.bindString(1, row.hash)
        statement.bindString(2, row.eventName)
        statement.bindString(3, row.eventData)
    }

    /**
     * Fills keyword_alerts from a `KeywordAlertEntity`, using the column order of the case 22
     * query.
     */
    private fun bindDraraLix(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val alert = entity as KeywordAlertEntity
        statement.bindString(1, alert.hash)
        statement.bindString(2, alert.label)
        // The temperature is passed to `bindLong` with no conversion, while the subscribed variant
        // calls `toLong` on its temperature.
        statement.bindLong(3, alert.temperature)
        // The image URL, analytics source and subscription type at 4, 6 and 7 are optional and
        // become NULL when absent.
        val value = alert.imageUrl
        if (value == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value)
        }
        // The Int literals 1 and 0 take the Long type that `bindLong` expects, so true stores 1
        // and false stores 0.
        statement.bindLong(5, if (alert.instantEmail) 1 else 0)
        val value2 = alert.analyticsSource
        if (value2 == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, value2)
        }
        val value3 = alert.analyticsSubscriptionType
        if (value3 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value3)
        }
        // is_updating is the eighth and last column. The subscribed table has no such column.
        statement.bindLong(8, if (alert.isUpdating) 1 else 0)
    }

    /**
     * Fills keyword_alert_lists, which links a list hash to an alert hash with an order.
     */
    private fun bindDraraLixList(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val list = entity as KeywordAlertListEntity
        statement.bindString(1, list.listIdHash)
        // `draraLixHash` goes into the keyword_alert_lists_keyword_alert_hash column at index 2.
        statement.bindString(2, list.draraLixHash)
        // The order is widened with `toLong` before binding.
        statement.bindLong(3, list.order.toLong())
        val value = list.extraTrackingInformation
        if (value == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value)
        }
        // threadId is an optional Long at the last index, 5.
        val value2 = list.threadId
        if (value2 == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, value2)
        }
    }

    /**
     * Same layout as bindDraraLix shifted by one index, because id leads at index 1. This
     * table has no is_updating column, so nothing follows analyticsSubscriptionType.
     */
    private fun bindSubscribedDraraLix(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val alert = entity as SubscribedDraraLixEntity
        // The id takes index 1, so hash, label and temperature move to 2, 3 and 4.
        statement.bindLong(1, alert.id)
        statement.bindString(2, alert.hash)
        statement.bindString(3, alert.label)
        // Unlike `bindDraraLix`, the temperature here is converted with `toLong` before binding.
        statement.bindLong(4, alert.temperature.toLong())
        val value = alert.imageUrl
        if (value == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value)
        }
        // instantEmail at 6 is 1 or 0. The two analytics strings at 7 and 8 may be NULL.
        statement.bindLong(6, if (alert.instantEmail) 1 else 0)
        val value2 = alert.analyticsSource
        if (value2 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value2)
        }
        val value3 = alert.analyticsSubscriptionType
        if (value3 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value3)
        }
    }

    /**
     * Fills all 61 thread columns in the order of the case 25 query. Every index from 1 to 61 is
     * bound exactly once.
     */
    private fun bindThread(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val thread = entity as ThreadEntity
        // The id, main group, merchant, type and user at 1 to 5 are all non-null Longs.
        statement.bindLong(1, thread.id)
        statement.bindLong(2, thread.mainGroupId)
        statement.bindLong(3, thread.merchantId)
        statement.bindLong(4, thread.type)
        statement.bindLong(5, thread.userId)
        // Boolean flags throughout this method use the 1/0 Int literals, which are typed as Long
        // for `bindLong`.
        statement.bindLong(6, if (thread.isShippingFree) 1 else 0)
        statement.bindLong(7, if (thread.canVote) 1 else 0)
        val value = thread.code
        if (value == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value)
        }
        statement.bindLong(9, thread.commentCount)
        // The thread URL is non-null, while the discount next to it is optional.
        statement.bindString(10, thread.threadUrl)
        val value2 = thread.discount
        if (value2 == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, value2)
        }
        statement.bindLong(12, if (thread.displayPriceAsFree) 1 else 0)
        statement.bindLong(13, if (thread.displayUpdatePending) 1 else 0)
        statement.bindLong(14, if (thread.editable) 1 else 0)
        statement.bindLong(15, thread.eventCount)
        // The expiration date is converted with `toLong`. The hot date at 22 and the submitted and
        // sync dates at 52 and 53 use the same conversion.
        statement.bindLong(16, thread.expirationDate.toLong())
        statement.bindLong(17, if (thread.expired) 1 else 0)
        // featured, feedItemDate and groupCount are bound directly as Longs.
        statement.bindLong(18, thread.featured)
        statement.bindLong(19, thread.feedItemDate)
        statement.bindLong(20, thread.groupCount)
        val value3 = thread.groupDisplaySummary
        if (value3 == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, value3)
        }
        statement.bindLong(22, thread.hotDate.toLong())
        val value4 = thread.iconDetailUrl
        if (value4 == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, value4)
        }
        val value5 = thread.iconListUrl
        if (value5 == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, value5)
        }
        statement.bindLong(25, if (thread.isFreeShippingVoucher) 1 else 0)
        statement.bindLong(26, if (thread.isHot) 1 else 0)
        statement.bindLong(27, if (thread.isNsfw) 1 else 0)
        statement.bindLong(28, if (thread.isSuperHot) 1 else 0)
        statement.bindLong(29, if (thread.isTrending) 1 else 0)
        val value6 = thread.productUrl
        if (value6 == null) {
            statement.bindNull(30)
        } else {
            statement.bindString(30, value6)
        }
        // isLocal is stored in the threads_local column at 31.
        statement.bindLong(31, if (thread.isLocal) 1 else 0)
        // The price-related fields at 32 to 43 are all optional strings, each stored as NULL when
        // absent.
        val value7 = thread.nextBestPrice
        if (value7 == null) {
            statement.bindNull(32)
        } else {
            statement.bindString(32, value7)
        }
        val value8 = thread.nextBestPriceDisplay
        if (value8 == null) {
            statement.bindNull(33)
        } else {
            statement.bindString(33, value8)
        }
        val value9 = thread.origin
        if (value9 == null) {
            statement.bindNull(34)
        } else {
            statement.bindString(34, value9)
        }
        val value10 = thread.percentageOff
        if (value10 == null) {
            statement.bindNull(35)
        } else {
            statement.bindString(35, value10)
        }
        val value11 = thread.percentageOffDisplay
        if (value11 == null) {
            statement.bindNull(36)
        } else {
            statement.bindString(36, value11)
        }
        // The previous vote at 37 is a non-null Long.
        statement.bindLong(37, thread.previousVote)
        val value12 = thread.price
        if (value12 == null) {
            statement.bindNull(38)
        } else {
            statement.bindString(38, value12)
        }
        val value13 = thread.priceDisplay
        if (value13 == null) {
            statement.bindNull(39)
        } else {
            statement.bindString(39, value13)
        }
        val value14 = thread.priceDiscount
        if (value14 == null) {
            statement.bindNull(40)
        } else {
            statement.bindString(40, value14)
        }
        val value15 = thread.priceDiscountDisplay
        if (value15 == null) {
            statement.bindNull(41)
        } else {
            statement.bindString(41, value15)
        }
        val value16 = thread.priceOff
        if (value16 == null) {
            statement.bindNull(42)
        } else {
            statement.bindString(42, value16)
        }
        val value17 = thread.priceOffDisplay
        if (value17 == null) {
            statement.bindNull(43)
        } else {
            statement.bindString(43, value17)
        }
        // saved, savedAt and shareableUrl at 44 to 46 are non-null.
        statement.bindLong(44, if (thread.saved) 1 else 0)
        statement.bindLong(45, thread.savedAt)
        statement.bindString(46, thread.shareableUrl)
        val value18 = thread.shippingPrice
        if (value18 == null) {
            statement.bindNull(47)
        } else {
            statement.bindString(47, value18)
        }
        val value19 = thread.shippingPriceDisplay
        if (value19 == null) {
            statement.bindNull(48)
        } else {
            statement.bindString(48, value19)
        }
        // The bumped-status flag and the start date at 49 and 50 are non-null.
        statement.bindLong(49, if (thread.showBumpedStatus) 1 else 0)
        statement.bindLong(50, thread.startDate)
        // The status at 51 is a non-null string.
        statement.bindString(51, thread.status)
        statement.bindLong(52, thread.submitted.toLong())
        statement.bindLong(53, thread.syncDate.toLong())
        // The temperature level is read from the entity twice, once for the check and once for the
        // bind, instead of being held in a local variable.
        if (thread.temperatureLevel == null) {
            statement.bindNull(54)
        } else {
            statement.bindString(54, thread.temperatureLevel)
        }
        // The temperature rating is widened with `toLong` and stored at 55, followed by the
        // non-null title at 56.
        statement.bindLong(55, thread.temperatureRating.toLong())
        statement.bindString(56, thread.title)
        val value20 = thread.titlePrefixTag
        if (value20 == null) {
            statement.bindNull(57)
        } else {
            statement.bindString(57, value20)
        }
        // updated is a non-null Long at 58. The optional affiliated product URL follows at 59.
        statement.bindLong(58, thread.updated)
        val value21 = thread.affiliatedProductUrl
        if (value21 == null) {
            statement.bindNull(59)
        } else {
            statement.bindString(59, value21)
        }
        // The verified flag at 60 and the optional voucher label id at 61 close the column list.
        statement.bindLong(60, if (thread.isVerified) 1 else 0)
        val value22 = thread.voucherLabelId
        if (value22 == null) {
            statement.bindNull(61)
        } else {
            statement.bindString(61, value22)
        }
    }

    /**
     * Fills criteria_list_banners, which links a criteria hash to a banner hash at a position.
     */
    private fun bindCriteriaListBanner(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val row = entity as CriteriaListBannerEntity
        statement.bindString(1, row.criteriaHash)
        statement.bindString(2, row.bannerHash)
        statement.bindLong(3, row.position)
        // The start and stop times are optional Longs in milliseconds. A missing bound is stored
        // as NULL, not 0.
        val value = row.startTimeInMilliseconds
        if (value == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, value)
        }
        val value2 = row.stopTimeInMilliseconds
        if (value2 == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, value2)
        }
        // canBeHidden is non-null, so index 6 is always 1 or 0.
        statement.bindLong(6, if (row.canBeHidden) 1 else 0)
    }

    /**
     * Fills all 31 banner columns. Only the hash at 1 is non-null, and every other field can be
     * stored as NULL.
     */
    private fun bindBanner(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val row = entity as BannerEntity
        statement.bindString(1, row.hash)
        val value = row.destinationHash
        if (value == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, value)
        }
        // The display type is reduced to its value string. A null type or a null value both bind
        // NULL at 3.
        val displayType = row.displayType
        val value2 = displayType?.value
        if (value2 == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, value2)
        }
        val value3 = row.backgroundImageSmartphoneUrl
        if (value3 == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, value3)
        }
        val value4 = row.backgroundImageTabletUrl
        if (value4 == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value4)
        }
        val value5 = row.foregroundImageSmartphoneUrl
        if (value5 == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, value5)
        }
        val value6 = row.foregroundImageTabletUrl
        if (value6 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value6)
        }
        val value7 = row.iconUrl
        if (value7 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value7)
        }
        // The colour is an optional integer widened with `toLong`. The widening keeps the sign, so
        // an Int of -1 stores -1. The title colour at 11 behaves the same way.
        val backgroundColor = row.backgroundColor
        if (backgroundColor == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, backgroundColor.toLong())
        }
        val value8 = row.title
        if (value8 == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, value8)
        }
        val titleColor = row.titleColor
        if (titleColor == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, titleColor.toLong())
        }
        // The countdown date is already a Long and is bound without conversion.
        val countdownDate = row.countdownDate
        if (countdownDate == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, countdownDate)
        }
        // The frequency at 13 and the product count at 24 are optional integers widened to Long.
        val frequency = row.frequency
        if (frequency == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, frequency.toLong())
        }
        val value9 = row.adUnitId
        if (value9 == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, value9)
        }
        val value10 = row.nativeAdFormatId
        if (value10 == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, value10)
        }
        val value11 = row.customTargetingValues
        if (value11 == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, value11)
        }
        val value12 = row.informationButtonDestinationHash
        if (value12 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, value12)
        }
        val value13 = row.priceComparisonTitleHash
        if (value13 == null) {
            statement.bindNull(18)
        } else {
            statement.bindString(18, value13)
        }
        val value14 = row.informationModalTitle
        if (value14 == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, value14)
        }
        val value15 = row.informationModalPartnerLogoUri
        if (value15 == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, value15)
        }
        val value16 = row.informationModalContent
        if (value16 == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, value16)
        }
        val value17 = row.bannerShownTrackingPixelUrl
        if (value17 == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, value17)
        }
        val value18 = row.bannerOnClickTrackingPixelUrl
        if (value18 == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, value18)
        }
        val productCount = row.productCount
        if (productCount == null) {
            statement.bindNull(24)
        } else {
            statement.bindLong(24, productCount.toLong())
        }
        val value19 = row.description
        if (value19 == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, value19)
        }
        // Tri-state dark background at 26: true becomes 1, false becomes 0, and null becomes NULL.
        val isDarkBackground: Long? = row.isDarkBackground?.let { dark ->
            if (dark) 1L else 0L
        }
        if (isDarkBackground == null) {
            statement.bindNull(26)
        } else {
            statement.bindLong(26, isDarkBackground)
        }
        val value20 = row.callToActionTitle
        if (value20 == null) {
            statement.bindNull(27)
        } else {
            statement.bindString(27, value20)
        }
        val value21 = row.sponsoredTitle
        if (value21 == null) {
            statement.bindNull(28)
        } else {
            statement.bindString(28, value21)
        }
        val value22 = row.sponsoredMoreInfoTitle
        if (value22 == null) {
            statement.bindNull(29)
        } else {
            statement.bindString(29, value22)
        }
        val value23 = row.sponsoredMoreInfoDescription
        if (value23 == null) {
            statement.bindNull(30)
        } else {
            statement.bindString(30, value23)
        }
        // The sponsored logo URLs are bound as a single string at 31, the last column.
        val value24 = row.sponsoredLogoUrls
        if (value24 == null) {
            statement.bindNull(31)
        } else {
            statement.bindString(31, value24)
        }
    }

    /**
     * Fills the twelve thread_suggestions columns. The id at 1 is a non-null Long.
     */
    private fun bindThreadSuggestion(
        statement: SupportSQLiteStatement,
        entity: Any
    ) {
        val suggestion = entity as ThreadSuggestionEntity
        statement.bindLong(1, suggestion.id)
        // displayThreadId is an optional Long at 2.
        val value = suggestion.displayThreadId
        if (value == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, value)
        }
        // The origin id and origin type at 3 and 4 are non-null strings.
        statement.bindString(3, suggestion.originId)
        statement.bindString(4, suggestion.originType)
        val value2 = suggestion.destinationHash
        if (value2 == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, value2)
        }
        // The display order is widened with `toLong` before binding at 6.
        statement.bindLong(6, suggestion.displayOrder.toLong())
        // In this table the display type is a plain nullable String, not a type reduced through
        // `value`.
        val value3 = suggestion.displayType
        if (value3 == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, value3)
        }
        val value4 = suggestion.imageUrl
        if (value4 == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, value4)
        }
        val value5 = suggestion.impressionTrackingPixelUrl
        if (value5 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, value5)
        }
        val value6 = suggestion.line1
        if (value6 == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, value6)
        }
        val value7 = suggestion.line2
        if (value7 == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, value7)
        }
        // `onClickOcularEventHash` fills the thread_suggestions_on_click_analytics_event_hash
        // column at the final index, 12.
        val value8 = suggestion.onClickOcularEventHash
        if (value8 == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, value8)
        }
    }
}
