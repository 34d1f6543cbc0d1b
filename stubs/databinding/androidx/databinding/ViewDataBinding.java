/*
 * Stand-in for androidx.databinding's runtime class ViewDataBinding, which no registry reachable
 * here serves (it is on Google's Maven only). It holds just what the app's generated bindings call:
 * mapBindings walks the view tree for real, setRootTag and requestRebind.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    /**
     * This stub ignores all three arguments; the library's constructor keeps the root and the
     * component.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    /**
     * Layouts included with their own binding; none of the app's layouts has one.
     */
    protected static class IncludedLayouts {
    }

    /**
     * Puts the root at slot 0 and each view whose id viewsWithIds lists at its slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapChildren(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapChildren(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int index = viewsWithIds == null ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index > 0) {
                bindings[index] = child;
            }
            mapChildren(child, bindings, viewsWithIds);
        }
    }

    /**
     * Tags the root with its binding.
     */
    protected void setRootTag(View view) {
        // This stub sets the view's plain tag; on current Android the library stores the binding
        // under its own tag key and leaves that tag alone.
        view.setTag(this);
    }

    /**
     * Applies the pending bindings at once.
     */
    protected void requestRebind() {
        executeBindings();
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object variable);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();
}
