package app.speaker2

/** Outcome of the enrolment check on a recording; the screen branches on the ordinal. */
enum class RecordResult { Ok, TooShort, Silence }
