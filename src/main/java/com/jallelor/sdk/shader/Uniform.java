/*
 * Base for a set of shader parameters: a subclass stores its program handle in program and uploads
 * its values in bind, using the static helpers, which wrap a float array and send it to a uniform
 * location. The vector setters upload one vector, while setFloatArray sends values.length floats.
 */
package com.jallelor.sdk.shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public abstract class Uniform {

	protected int program;

	/**
	 * The lookup uses program, so the subclass must set it before calling this.
	 */
	protected final int getUniformLocation(String variableName) {
		return GLES20.glGetUniformLocation(program, variableName);
	}

	public static void setUniform3(int uniformLoc, float[] values) {
		GLES20.glUniform3fv(uniformLoc, 1, FloatBuffer.wrap(values));
	}

	public static void setUniform4(int uniformLoc, float[] values) {
		GLES20.glUniform4fv(uniformLoc, 1, FloatBuffer.wrap(values));
	}

	public abstract void bind();

	public int getProgram() {
		return program;
	}

	public boolean isMultiPass() {
		return false;
	}

	public static void setInt(int uniformLoc, int value) {
		GLES20.glUniform1i(uniformLoc, value);
	}

	public static void setUniform2(int uniformLoc, float[] values) {
		GLES20.glUniform2fv(uniformLoc, 1, FloatBuffer.wrap(values));
	}

	public static void setFloat(int uniformLoc, float value) {
		GLES20.glUniform1f(uniformLoc, value);
	}

	public static void setFloatArray(int uniformLoc, float[] values) {
		GLES20.glUniform1fv(uniformLoc, values.length, FloatBuffer.wrap(values));
	}
}
