package app.live2d.list

import ltd.finelink.chat.data.entities.Live2dModel

/**
 * One row of the Live2D model list.
 */
data class ModelListItem(val entity: Live2dModel)
