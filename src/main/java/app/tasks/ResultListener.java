/*
 * Callback that receives a single untyped result object.
 */
package app.tasks;

public interface ResultListener {
  void onResult(Object result);
}
