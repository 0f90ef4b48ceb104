// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: only the
// members this app calls, written from its callers.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Sets the views again from the bound variables. */
    public abstract void invalidateAll();
}
