/*
 * Holds a session's token string as a read-only property.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.camera.SessionOptions

internal class SessionToken(val token: String, options: SessionOptions.DisplayConfig)
