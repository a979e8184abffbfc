/*
 * Forwards every coroutine-context and exception-handler call to the single shared
 * GlobalExceptionHandler, so it can stand in a coroutine context in that handler's place. Equality
 * and hashing follow that singleton: any delegate equals any GlobalExceptionHandler or delegate,
 * and all of them share its hash code.
 */
package app.coroutine.handler;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandlerDelegate implements CoroutineExceptionHandler {

    /**
     * Taken once at construction from the static singleton, so every delegate forwards to the same
     * object.
     */
    private final GlobalExceptionHandler delegate;


    public ExceptionHandlerDelegate() {
        this.delegate = GlobalExceptionHandler.instance;
    }

    public boolean equals(Object other) {
        boolean isHandler;
        if (!(other instanceof GlobalExceptionHandler) && !(other instanceof ExceptionHandlerDelegate)) {
            isHandler = false;
        } else {
            isHandler = true;
        }

        return isHandler;
    }

    public Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.delegate.get(key);
    }

    public CoroutineContext.Key<?> getKey() {
        return this.delegate.getKey();
    }

    public void handleException(CoroutineContext context, Throwable exception) {
        this.delegate.handleException(context, exception);
    }

    /**
     * Uses the singleton's hash and not this object's own, so that objects which are equal under
     * equals also hash alike.
     */
    public int hashCode() {
        return GlobalExceptionHandler.instance.hashCode();
    }

    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.delegate.minusKey(key);
    }

    public CoroutineContext plus(CoroutineContext context) {
        return this.delegate.plus(context);
    }
}
