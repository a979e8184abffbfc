/*
 * Implements AppComponent over a supplied Context, building the InitialScreen as an
 * UnsupportedSigner for an instant app and as a KeyStoreSigner otherwise.
 */
package com.jallelor.sdk.di

import android.content.Context
import com.jallelor.sdk.camera.KeyStoreSigner
import com.jallelor.sdk.camera.UnsupportedSigner
import com.jallelor.sdk.component.AppComponent
import com.jallelor.sdk.contract.InitialScreen
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.result.isInstantApp2

class ContextComponent(
    override val context: Context,
) : AppComponent {
    @Throws(UnexpectedErrorException::class)
    override fun createInitialScreen(): InitialScreen =
        when (context.isInstantApp2) {
            true -> UnsupportedSigner(context)
            false -> KeyStoreSigner(context)
        }
}
