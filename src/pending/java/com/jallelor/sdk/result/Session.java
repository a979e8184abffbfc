/*
 * Handle to a session that can be cancelled and queried for its state and identity.
 */
package com.jallelor.sdk.result;

import com.jallelor.sdk.JalleLorState;

import java.util.UUID;

public interface Session {

    void cancel();

    JalleLorState getCurrentState();

    String getToken();

    UUID getUuid();

    boolean isActive();
}
