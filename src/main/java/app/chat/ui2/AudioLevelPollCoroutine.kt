package app.chat.ui2

import app.render.Live2dManager
import app.render.Live2dModelRegistry
import kotlinx.coroutines.delay

// Cycles through the level samples forever, passing one to every model each 10 ms
internal suspend fun pollAudioLevels(msg: TtsChatViewModel) {
    var iterator = msg.initLevel.iterator()
    while (true) {
        // Restarts from the first sample once the end is reached.
        while (!iterator.hasNext()) {
            iterator = msg.initLevel.iterator()
        }
        val level = iterator.next().toFloat()
        // delay is the only suspension point, so cancelling the coroutine ends this loop here.
        delay(10L)
        Live2dManager.getInstance()
        val registry = Live2dModelRegistry.getInstance()
        // Every registered view receives the same level.
        for (i in 0 until registry.views.size) {
            registry.views[i].levels.add(level)
        }
    }
}
