/*
 * Acts as a process-wide coroutine exception handler. While enabled, it passes each exception to
 * every registered callback in registration order, and it records the exception when no callback
 * is registered. The flag, the callbacks and the pending list are read only inside
 * handleIfEnabled's block on one lock. When a callback received the exception, handleException
 * throws the kotlinx.coroutines processed marker; otherwise it returns normally.
 */
package app.coroutine.handler;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed;

public final class GlobalExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

   private static boolean enabled;

   public static final GlobalExceptionHandler instance;

   /**
    * Holds callbacks that take the Throwable. Because the map is a LinkedHashMap, they are invoked
    * in insertion order.
    */
   private static final Map handlers;

   private static final List pendingExceptions;

   private static final Object lock;

   private final boolean notifyHandlers(Throwable exception) {
      Iterator iterator = handlers.values().iterator();

      boolean notified;
      // notified turns true only after an invocation completes, so the result is true exactly when
      // at least one callback ran. A callback that throws stops the loop, and its exception
      // propagates.
      for(notified = false; iterator.hasNext(); notified = true) {
         ((Function1)iterator.next()).invoke(exception);
      }

      return notified;
   }

   public boolean equals(Object other) {
      return other instanceof GlobalExceptionHandler || other instanceof ExceptionHandlerDelegate;
   }

   public void handleException(CoroutineContext context, Throwable exception) {
      if (handleIfEnabled(exception)) {
         throw sneakyThrow(ExceptionSuccessfullyProcessed.INSTANCE);
      }
   }

   // While enabled, passes the exception to the registered handlers and queues it when none is registered
   public final boolean handleIfEnabled(Throwable exception) {
      synchronized(lock) {
         if (enabled) {
            if (instance.notifyHandlers(exception)) {
               return true;
            }

            pendingExceptions.add(exception);
            return false;
         }
      }

      return false;
   }

   // Throws a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      instance = new GlobalExceptionHandler();
      lock = new Object();
      pendingExceptions = new ArrayList();
      handlers = new LinkedHashMap();
   }

   private GlobalExceptionHandler() {
      super(CoroutineExceptionHandler.Key);
   }
}
