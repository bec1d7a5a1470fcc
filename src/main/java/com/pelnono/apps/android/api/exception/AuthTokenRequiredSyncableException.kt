package com.pelnono.apps.android.api.exception

/** A sync step that needs a signed-in user was run while nobody is signed in. */
class AuthTokenRequiredSyncableException : ErrorSyncableException()
