package marker

/** The marker AppConst's data classes carry (kept whole, with their fields' names). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ClassMarker
