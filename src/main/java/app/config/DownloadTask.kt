/*
 * Exposes one lazy holder per default data list, each built from its DefaultDataProvider source
 * when first read, so only the lists actually used are loaded.
 */
package app.config

/**
 * The default rows shipped in assets/defaultData, each list read once on first use.
 */
object DownloadTask {
    /**
     * holder is filled from deviceInfoSource; each other field is filled from the source its name
     * matches.
     */
    @JvmField val holder = lazy(DefaultDataProvider.deviceInfoSource)
    @JvmField val characterList = lazy(DefaultDataProvider.characterSource)
    @JvmField val needUpDigitalModelList = lazy(DefaultDataProvider.digitalSource)
    @JvmField val extFeatureList = lazy(DefaultDataProvider.extFeatureSource)
    @JvmField val live2dModelList = lazy(DefaultDataProvider.live2dSource)
    @JvmField val llmList = lazy(DefaultDataProvider.llmSource)
    @JvmField val localTtsList = lazy(DefaultDataProvider.localTTSSource)
    @JvmField val ttsSpeakerList = lazy(DefaultDataProvider.speakerSource)
}
