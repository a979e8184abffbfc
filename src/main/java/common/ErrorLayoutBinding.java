package common;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui3.GetgoError;

/**
 * Base binding of layout_error (included by the trip screens): the error it shows.
 */
public abstract class ErrorLayoutBinding extends ViewDataBinding {

    @Bindable
    protected GetgoError error;

    protected ErrorLayoutBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public abstract void setError(@Nullable GetgoError error);

    /** The layout's retry button. */
    public View getAct() {
        return getRoot().findViewById(sg.bravetor.booking.R.id.act);
    }
}
