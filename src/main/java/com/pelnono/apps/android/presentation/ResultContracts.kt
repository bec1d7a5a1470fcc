package com.pelnono.apps.android.presentation

import androidx.activity.result.contract.ActivityResultContracts

/** Starts an activity for its result (MainActivity's screens that change the signed-in state). */
typealias StartForResultContract = ActivityResultContracts.StartActivityForResult

/** Starts the in-app update flow of Play, which is an intent sender, for its result. */
typealias InAppUpdateResultContract = ActivityResultContracts.StartIntentSenderForResult
