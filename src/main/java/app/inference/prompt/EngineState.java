package app.inference.prompt;

/**
 * State of an LlmEngine; generate needs Ready, restart needs Ready, Generating or Falied.
 */
public enum EngineState {
    Ready, Generating, Resetting, Reloading, Falied
}
