/*
 * Collects the font-scale StateFlow into a FlowBlock until cancelled and never returns normally.
 */
package app.callback2

import kotlinx.coroutines.flow.StateFlow

suspend fun fontScaleCollector(stateFlow: StateFlow<Float>, controllerHolder: ControllerHolder): Nothing {
    stateFlow.collect(FlowBlock(controllerHolder, 0))
}
