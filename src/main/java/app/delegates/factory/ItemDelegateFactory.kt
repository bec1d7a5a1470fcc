package app.delegates.factory

/** The factory screens are given for their item delegates; the thread list builds its own. */
class ItemDelegateFactory
