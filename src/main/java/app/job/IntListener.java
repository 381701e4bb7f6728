/*
 * Callback interface with one method that receives an int result.
 */
package app.job;

public interface IntListener {
  void onResult(int result);
}
