/*
 * Sets Compose content as an activity's content view, reusing a ComposeView already in the content
 * frame when there is one. Otherwise a new ComposeView is built, the decor view's missing owner
 * entries are filled with the activity, and the view is attached with wrap-content params.
 * setComposeContent$default passes a null parent when bit 0 of the mask is set.
 */
package app.ui.launcher;

import E2.g_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.j0_2;

import z0.p_2;

public abstract class ComposeActivitySupport {
    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    private static final ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(-2, -2);

    public static final void setComposeContent(final ComponentActivity activity, p_2 parentComposition, Va.p_2 content) {
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // Only a ComposeView as first child is reused; an empty frame or any other view leads to a
        // new one.
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(parentComposition);
            composeView.setContent(content);
            return;
        }
        ComposeView newComposeView = new ComposeView(activity, null, 0, 6, null);
        newComposeView.setParentCompositionContext(parentComposition);
        newComposeView.setContent(content);
        // Owner entries are set before setContentView so they already exist on the decor view when
        // the new view is attached.
        ensureViewTreeOwners(activity);
        activity.setContentView(newComposeView, emptyLayoutParams);
    }

    public static void setComposeContent$default(ComponentActivity componentActivity, p_2 parentComposition, Va.p_2 content, int defaultsMask, Object obj) {
        p_2 parent;
        if ((defaultsMask & 1) != 0) {
            parent = null;
        } else {
            parent = parentComposition;
        }
        setComposeContent(componentActivity, parent, content);
    }

    private static final void ensureViewTreeOwners(ComponentActivity componentActivity) {
        View decorView = componentActivity.getWindow().getDecorView();
        // Each lookup that returns null is filled with the activity; entries already present are
        // left as they are.
        if (i0_2.a(decorView) == null) {
            i0_2.b(decorView, componentActivity);
        }
        if (j0_2.a(decorView) == null) {
            j0_2.b(decorView, componentActivity);
        }
        if (g_2.a(decorView) == null) {
            g_2.b(decorView, componentActivity);
        }
    }
}
