/*
 * Update event carrying whether replying is allowed and the reply target.
 */
package app.main

import com.pelnono.presentation.threaddetail.ReplyTo

data class UpdateReplyTo(val canReply: Boolean, val replyTo: ReplyTo) : UpdateEvent()
