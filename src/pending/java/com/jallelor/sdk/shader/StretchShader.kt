/*
 * Shader whose program is built once from the default vertex and stretch fragment resources; bind
 * adds nothing.
 */
package com.jallelor.sdk.shader

import android.content.Context

import com.jallelor.sdk.R
import com.jallelor.sdk.opengl.GlUtils

internal class StretchShader(context: Context) : Uniform() {
    init {
        mProgram = GlUtils.createProgram(context, R.raw.vertex_default, R.raw.fragment_stretch)
    }

    override fun bind() = Unit
}
