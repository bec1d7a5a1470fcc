package images

import app.coroutines.CoroutineDispatcherProvider

/** What the main screen's in-app review delegate is built with. */
class InAppReviewDelegateFactory(val coroutineDispatcherProvider: CoroutineDispatcherProvider)
