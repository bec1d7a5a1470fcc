package com.pelnono.network.apirepresentation

/** The additional part of the account settings answer; the stand-in server sends none. */
class UserAccountSettingsAdditionalDataApiRepresentation
