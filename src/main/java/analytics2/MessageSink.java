/*
 * Declares a single destination that accepts posted text messages.
 */
package analytics2;

public interface MessageSink {

  void post(String message);

}
