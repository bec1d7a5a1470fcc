package theming

/**
 * Picks the theme a thread is shown in.
 */
class ThemeProvider
