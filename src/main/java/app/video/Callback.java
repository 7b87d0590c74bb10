/*
 * Event sink; InitTask reports "init.ready" or "init.error" through it with a null param.
 */
package app.video;

public interface Callback {
  void onEvent(String event, Object param);
}
