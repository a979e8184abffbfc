/*
 * Attaches success and failure callbacks to listenable futures, and reads the result of a future
 * that has already completed. addCallback wraps the future and the callback in a runnable and
 * registers it as a listener that runs on the given executor. When the runnable runs, it first
 * asks a future that exposes internal failure access for a stored failure. Otherwise it reads the
 * value through getDone and sends it to onSuccess, or sends the failure to onFailure. getDone
 * refuses unfinished futures and reads the value without being interrupted.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import base.MoreObjects;
import base.Preconditions;
import internal.InternalFutureFailureAccess;
import internal.InternalFutures;

public abstract class FutureUtils extends GwtFuturesCatchingSpecialization {

    @SuppressWarnings("unchecked")
    private static final class CallbackRunnable implements Runnable {
        final Future future;
        final FutureCallback callback;

        CallbackRunnable(Future future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This fast path reports a stored failure directly, without going through getDone and
            // its exception wrapping.
            if (future instanceof InternalFutureFailureAccess) {
                Throwable throwable = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess) future);
                if (throwable != null) {
                    callback.onFailure(throwable);
                    return;
                }
            }
            Object value;
            try {
                // The listener runs only after the future completes, so the done check inside
                // getDone passes here.
                value = getDone(future);
            } catch (ExecutionException e) {
                // Hands the callback the cause rather than the ExecutionException wrapper, so it
                // sees the exception that the computation threw.
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(callback).toString();
        }
    }

    public static void addCallback(
            final ListenableFuture future,
            final FutureCallback callback,
            Executor executor) {
        // Checks the callback when it is registered, so a null fails in the caller's thread rather
        // than later on the executor.
        Preconditions.checkNotNull(callback);
        future.addListener(
                new CallbackRunnable(future, callback),
                executor);
    }

    public static Object getDone(Future future) throws ExecutionException {
        // Throws IllegalStateException when the future is not done, so this call never waits for a
        // result.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return Uninterruptibles.getUninterruptibly(future);
    }
}
