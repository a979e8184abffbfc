/*
 * Exposes the single ComposeView of the compose_container layout. inflate creates the layout with
 * no parent and without attaching it, so the caller must add getRoot() to a hierarchy itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class ComposeBinding extends ViewDataBinding {
    public final ComposeView composeView;

    protected ComposeBinding(Object obj, View view, int n, ComposeView composeView) {
        super(obj, view, n);
        this.composeView = composeView;
    }

    public static ComposeBinding inflate(LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(layoutInflater, null);
    }

    public static ComposeBinding inflateWithComponent(
        LayoutInflater layoutInflater,
        Object obj
    ) {
        // The cast holds only if compose_container maps to a ComposeBinding subclass.
        return (ComposeBinding) ViewDataBinding.inflateInternal(
            layoutInflater,
            res.LayoutIds.compose_container,
            null,
            false,
            obj
        );
    }
}
