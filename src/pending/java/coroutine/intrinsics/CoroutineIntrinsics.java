/*
 * Static entry points for coroutine creation, interception and unintercepted start. Each forwards
 * its arguments unchanged to IntrinsicsCore. getSuspendedMarker defers to SuspendIntrinsicsBase.
 */
package coroutine.intrinsics;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;

public abstract class CoroutineIntrinsics extends SuspendIntrinsicsBase {

  public CoroutineIntrinsics() {
    super();
  }

  /**
   * Hides the base class's static method of the same name and returns the same
   * SuspendState.COROUTINE_SUSPENDED constant.
   */
  public static Object getSuspendedMarker() {
    return SuspendIntrinsicsBase.getSuspendedMarker();
  }

  public static Continuation createCoroutine(Function2 fn, Object receiver, Continuation handler) {
    return IntrinsicsCore.createCoroutine(fn, receiver, handler);
  }

  public static Continuation intercepted(Continuation $this$intercepted) {
    return IntrinsicsCore.intercepted($this$intercepted);
  }

  public static Object startUninterceptedOrReturn(Function2 fn, Object receiver, Continuation handler) {
    return IntrinsicsCore.startUninterceptedOrReturn(fn, receiver, handler);
  }

  public static Object startUninterceptedOrReturnWith(Function3 fn, Object receiver, Object param, Continuation handler) {
    return IntrinsicsCore.startUninterceptedOrReturnWith(fn, receiver, param, handler);
  }
}
