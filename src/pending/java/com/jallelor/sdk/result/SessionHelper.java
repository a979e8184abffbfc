package com.jallelor.sdk.result;

import com.jallelor.sdk.core.AssuranceType;
import com.jallelor.sdk.core.CameraConfig;

public class SessionHelper {

    // Touches the enum so that it is initialised together with this class.
    static {
        AssuranceType assuranceType = AssuranceType.GENUINE_PRESENCE_ASSURANCE;
    }

    /**
     * Delegates to stop(); a null config throws NullPointerException.
     */
    public static void stopSession(CameraConfig cameraConfig) {
        cameraConfig.stop();
    }
}
