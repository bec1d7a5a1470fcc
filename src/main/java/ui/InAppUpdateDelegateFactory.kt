package ui

/** The main screen's in-app update is built by the screen itself (InAppUpdateDelegate); this marks that the component provides it. */
class InAppUpdateDelegateFactory
