package app.jallelor.state;

import sg.zentanix.bio.model.BioResult;

/**
 * The scan could not run; carries the failure the failure screen shows (UNKNOWN when the cause is
 * an exception).
 */
public final class ScanStateError extends ScanState {
    public final BioResult.BioFailure failure;

    public ScanStateError() {
        this(new BioResult.BioFailure(BioResult.BioFailure.Reason.UNKNOWN, "", null, null));
    }

    public ScanStateError(BioResult.BioFailure failure) {
        this.failure = failure;
    }
}
