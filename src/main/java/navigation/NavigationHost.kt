package navigation

/** An activity that hosts screens the app navigates between. */
interface NavigationHost
