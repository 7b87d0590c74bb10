package app.config

/** The default rows shipped in assets/defaultData, each list read once. */
object DownloadTask {
    @JvmField val localTtsList = lazy(DefaultDataProvider.localTTSSource)
    @JvmField val ttsSpeakerList = lazy(DefaultDataProvider.speakerSource)
    @JvmField val llmList = lazy(DefaultDataProvider.llmSource)
    @JvmField val live2dModelList = lazy(DefaultDataProvider.live2dSource)
    @JvmField val characterList = lazy(DefaultDataProvider.characterSource)
    @JvmField val extFeatureList = lazy(DefaultDataProvider.extFeatureSource)
    @JvmField val needUpDigitalModelList = lazy(DefaultDataProvider.digitalSource)
}
