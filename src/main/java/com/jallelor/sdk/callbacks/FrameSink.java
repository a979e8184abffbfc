/*
 * Declares a callback that receives raw frame bytes, plus a nested listener for status notices and
 * byte-array results.
 */
package com.jallelor.sdk.callbacks;

public interface FrameSink {

    void onFrame(byte[] aFrame);

    interface Listener {

        void onReady();

        void onError(String aCallbackData);

        void onFailure(String aMsg, int aType);

        void onResult(byte[] aResult);

        void onCancelled();
    }
}
