/*
 * Runs a chain of shader passes over a source texture, alternating between two offscreen textures
 * of the frame size and drawing the last pass to whatever target is bound. setPendingPlan may hand
 * in a new RenderPlan at any time, and render swaps it in under the same lock at the start of the
 * next frame, keeping it for later frames. Passes whose uniform reports isMultiPass also get the
 * source texture as a second input.
 */
package com.jallelor.sdk.shader;

import android.opengl.GLES20;

import com.jallelor.sdk.gl.Drawable2;
import com.jallelor.sdk.gl.Texture;

import java.util.ArrayList;

public class DualPassRenderer extends Drawable2 {
    private Texture texture1;
    private RenderPlan activePlan;
    private RenderPlan pendingPlan;
    private Texture texture0;

    public DualPassRenderer(float[] vertices) {
        super(vertices);
    }

    private void drawMultiPass(Uniform uniform, int width, int height, int input, int src, Texture target) {
        setupProgram(uniform.getProgram(), new int[]{width, height}, new int[]{input, src}, new int[][]{{width, height}, {width, height}});
        uniform.bind();
        target.bind();
        GLES20.glClear(16384);
        GLES20.glDrawArrays(5, 0, 4);
        target.unbind();
        GLES20.glClear(16384);
    }

    /**
     * Textures are recreated only when the frame size changes, so frames of the same size reuse
     * them.
     */
    private void ensureTextures(int width, int height) {
        Texture texture2 = texture0;
        if (texture2 == null || texture2.getHeight() != height || texture0.getWidth() != width) {
            texture0 = new Texture(width, height, 33988);
        }
        Texture texture3 = texture1;
        if (texture3 == null || texture3.getHeight() != height || texture1.getWidth() != width) {
            texture1 = new Texture(width, height, 33989);
        }
    }

    /**
     * Returns the waiting plan if there is one, otherwise the previous plan. The result is null
     * until a plan has been set, and render then fails when it reads uniforms.
     */
    private synchronized RenderPlan takePendingPlan() {
        RenderPlan availablePlan = pendingPlan;
        if (availablePlan != null) {
            activePlan = availablePlan;
            pendingPlan = null;
        }
        return activePlan;
    }

    public synchronized void setPendingPlan(RenderPlan plan) {
        pendingPlan = plan;
    }

    @Override
    public void render(int src, int width, int height) {
        ArrayList<Uniform> uniforms = takePendingPlan().uniforms;
        ensureTextures(width, height);
        int passCount = uniforms.size();
        Texture dest = null;
        int passIndex = 0;
        for (Uniform uniform : uniforms) {
            passIndex++;
            int inputTexture;
            // With three passes, pass 1 reads src into texture0, pass 2 reads texture0 into
            // texture1, and pass 3 reads texture1 and draws the final output.
            if (passIndex == 1) {
                dest = texture0;
                inputTexture = src;
            } else {
                // Read the texture written by the previous pass and draw into the other one
                Texture texture2 = texture0;
                if (dest == texture2) {
                    dest = texture1;
                    inputTexture = texture2.getId();
                } else {
                    inputTexture = texture1.getId();
                    dest = texture2;
                }
            }
            if (passIndex == passCount) {
                // With a single pass, the uniform is first drawn into texture0 and then drawn
                // again as the final pass, and both draws read src.
                if (passCount == 1) {
                    drawPass(uniform, width, height, inputTexture, src, dest);
                }
                drawFinalPass(uniform, width, height, inputTexture);
                return;
            }
            drawPass(uniform, width, height, inputTexture, src, dest);
        }
    }

    private void drawPass(Uniform uniform, int width, int height, int input, int oes, Texture target) {
        if (!uniform.isMultiPass()) {
            drawSinglePass(uniform, width, height, input, target);
        } else {
            drawMultiPass(uniform, width, height, input, oes, target);
        }
    }

    private void drawSinglePass(Uniform uniform, int width, int height, int input, Texture target) {
        setupProgram(uniform.getProgram(), new int[]{width, height}, new int[]{input}, new int[][]{{width, height}, {width, height}});
        uniform.bind();
        target.bind();
        GLES20.glClear(16384);
        GLES20.glDrawArrays(5, 0, 4);
        target.unbind();
        GLES20.glClear(16384);
    }

    /**
     * Unlike the other draws, this one binds no target and does not clear, so its output lands on
     * the target that is already bound.
     */
    private void drawFinalPass(Uniform uniform, int width, int height, int input) {
        setupProgram(uniform.getProgram(), new int[]{width, height}, new int[]{input}, new int[][]{{width, height}, {width, height}});
        uniform.bind();
        GLES20.glDrawArrays(5, 0, 4);
    }
}
