package com.pelnono.presentation.submissionform.model

/** What a text field of the posting form holds. */
enum class TextFieldType { TEXT, CURRENCY }
