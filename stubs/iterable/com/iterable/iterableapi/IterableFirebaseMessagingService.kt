// Stand-in for the Iterable messaging SDK (not on Maven Central): takes the pushes Iterable sent and the new push tokens.
package com.iterable.iterableapi

import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class IterableFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        /** The pushes handed to the SDK, in order. */
        @JvmStatic
        val receivedMessages = mutableListOf<RemoteMessage>()

        /** Takes a push that carries Iterable's "itbl" payload; other pushes are not its own. */
        @JvmStatic
        fun handleMessageReceived(context: Context, message: RemoteMessage): Boolean {
            if (!message.data.containsKey("itbl")) return false
            receivedMessages += message
            return true
        }

        /** A new push token: the device registers with Iterable again. */
        @JvmStatic
        fun handleTokenRefresh() {
            IterableApi.getInstance().registerForPush()
        }
    }
}
