package state

import app.prefs.PreferenceHolder

/**
 * The app's own settings that stay on this device: the privacy consent, the version last opened,
 * the crash flag.
 */
object AppPrefs : PreferenceHolder("local")
