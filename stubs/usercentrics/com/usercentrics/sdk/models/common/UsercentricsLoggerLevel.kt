// Stand-in for the Usercentrics consent SDK (not on Maven Central): the logger levels the app names.
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
