package com.jallelor.sdk.state;

import com.jallelor.sdk.lighting.FrameStatsSummary;

/**
 * The result of determining if the system is ready.
 */
@SuppressWarnings("unused")
public class StateResult {

    private final State state;
    private final FrameStatsSummary summary;

    /**
     * Either argument may be null; nothing is checked here.
     */
    public StateResult(State state, FrameStatsSummary summary) {
        this.state = state;
        this.summary = summary;
    }

    /**
     * Statistics gathered for this state
     */
    public FrameStatsSummary getSummary() {
        return summary;
    }

    /**
     * Whether the state is READY.
     */
    public boolean isReady() {
        // A null state is not READY, so this returns false for it.
        return state == State.READY;
    }

    public State getState() {
        return state;
    }
}
