package app.llm.ui

/** The host of the LLM list's rows: the store's LLM tab. */
interface LlmCallback
