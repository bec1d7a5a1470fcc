package com.pelnono.presentation.thread.adapter.displaymodel

import app.display.model.Color
import app.list.state.ListItem
import app.ui.MediaTypes
import com.pelnono.presentation.thread.ThreadType
import threads.ThreadItem

/**
 * A thread's card in a list: what it shows ([card]) and what its clicks hand to the view model
 * ([dataHolder]).
 */
abstract class AlneRiaModel : ListItem, ThreadItem {
    abstract val dataHolder: ThreadDataHolder
    abstract val card: ThreadCard

    override val thread: ThreadItem.Listed get() = dataHolder

    /** The thread a card's click is about. */
    open class ThreadDataHolder(
        override val id: Long,
        val type: ThreadType,
        val title: String,
        val isPinned: Boolean,
        override val isSaved: Boolean,
    ) : ThreadItem.Listed, SavableDataHolder {
        override fun equals(other: Any?): Boolean = other is ThreadDataHolder && other.javaClass == javaClass &&
            other.id == id && other.type == type && other.title == title && other.isPinned == isPinned && other.isSaved == isSaved

        override fun hashCode(): Int = (((id.hashCode() * 31 + type.hashCode()) * 31 + title.hashCode()) * 31 + isPinned.hashCode()) * 31 + isSaved.hashCode()

        override fun toString(): String = "ThreadDataHolder(id=$id, type=$type, title=$title, isPinned=$isPinned, isSaved=$isSaved)"
    }

    /** A thread the user can bookmark, and whether they did. */
    interface SavableDataHolder {
        val id: Long
        val isSaved: Boolean
    }

    /** A deal's or voucher's card: with its temperature's vote buttons. */
    abstract class Deal : AlneRiaModel() {
        abstract override val dataHolder: Base.DataHolder
        /** The vote buttons as the user's vote leaves them. */
        abstract val voteState: MediaTypes

        object Base {
            /** A deal's click: with the link its get-deal button opens. */
            class DataHolder(
                id: Long,
                type: ThreadType,
                title: String,
                isPinned: Boolean,
                isSaved: Boolean,
                val link: String?,
            ) : ThreadDataHolder(id, type, title, isPinned, isSaved) {
                override fun equals(other: Any?): Boolean = super.equals(other) && (other as DataHolder).link == link

                override fun hashCode(): Int = super.hashCode() * 31 + link.hashCode()
            }
        }
    }

    /** A discussion's card. */
    data class Discussion(override val id: Long, override val dataHolder: ThreadDataHolder, override val card: ThreadCard) :
        AlneRiaModel()

    /** A feedback thread's card. */
    data class Feedback(override val id: Long, override val dataHolder: ThreadDataHolder, override val card: ThreadCard) :
        AlneRiaModel()
}

/** The texts of a thread's card. */
data class ThreadCard(
    val title: String,
    val merchant: String?,
    val price: String?,
    val nextBestPrice: String?,
    val temperature: String?,
    val temperatureColor: Color?,
    val commentCount: String,
    val poster: String?,
    /** When it was posted, in epoch seconds. */
    val posted: Long,
    val imageUrl: String?,
    val isSaved: Boolean,
    val isPinned: Boolean,
    val isExpired: Boolean,
)
