/*
 * Guards an ALECore with one lock and a valid flag so request creation, request destruction and
 * deletion never overlap. After delete, createRequest throws and destroyRequest deletes the
 * request itself rather than passing it to the core.
 */
package ixrerex.core;

import com.ixrerex.ale.swig.ALECore;
import com.ixrerex.ale.swig.ALERequest;
import com.ixrerex.ale.swig.ALESettings;

public class LockedAleCore extends ALECore {
    public final Object lock;
    public boolean valid;

    public LockedAleCore(ALESettings settings) {
        super(settings);
        this.lock = new Object();
        this.valid = true;
    }

    @Override // com.ixrerex.ale.swig.ALECore
    public ALERequest createRequest() throws Exception {
        ALERequest request;
        synchronized (this.lock) {
            if (this.valid) {
                request = super.createRequest();
            } else {
                throw new Exception("AleCore instance not valid");
            }
        }
        return request;
    }

    @Override // com.ixrerex.ale.swig.ALECore
    public synchronized void delete() {
        synchronized (this.lock) {
            // The flag is cleared inside the lock before the core is deleted, so any call waiting
            // on the lock then sees it as invalid.
            this.valid = false;
            super.delete();
        }
    }

    @Override // com.ixrerex.ale.swig.ALECore
    public void destroyRequest(ALERequest request) {
        synchronized (this.lock) {
            if (this.valid) {
                super.destroyRequest(request);
            } else {
                try {
                    // Errors from deleting a request after the core is gone are ignored.
                    request.delete();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
