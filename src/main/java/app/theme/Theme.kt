package app.theme

/**
 * The look a screen takes: dark, light, or Auto, which keeps the one the app's theme gives.
 */
enum class Theme { Dark, Light, Auto }
