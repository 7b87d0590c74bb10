/*
 * Reuses the whole welcome flow unchanged as its own activity class.
 */
package ltd.finelink.chat.ui.welcome

class Launcher3: WelcomeActivity()
