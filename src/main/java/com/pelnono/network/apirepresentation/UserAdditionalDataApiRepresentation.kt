package com.pelnono.network.apirepresentation

/** The additional part of a user answer; the stand-in server sends none. */
class UserAdditionalDataApiRepresentation
