/*
 * Builds the concrete bottom setup binding. It maps each view id to a slot in an array, fills the
 * parent's fields from those slots, and tags the root so the binding can be found from it. The
 * layout binds no variables or observable fields. So its dirty-flag cycle, where invalidateAll
 * marks it dirty, requests a rebind, and executeBindings clears the flag, updates no views.
 * mDirtyFlags is the only mutable state, and every access is guarded by synchronized(this).
 */
package com.synovik.inputmethod.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import androidx.databinding.ViewDataBinding;

public class FragmentBottomSetupBindingImpl extends FragmentBottomSetupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array that mapBindings returns. Slot 0 is kept for the root, so
        // these ids use 1 through 11; for example, adContainer is read back from bindings[11].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.blocking, 1);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.contentLayout, 2);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.touchView, 3);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.tvThemeName, 4);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.llStep1, 5);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.ivStep1Finish, 6);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.step1, 7);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.llStep2, 8);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.ivStep2Finish, 9);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.step2, 10);
        sViewsWithIds.put(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.adContainer, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentBottomSetupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root in slot 0 plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentBottomSetupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observable local-field count, which matches onFieldChange having nothing to
        // track.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag after mapping, so the tag no longer stands in the way of
        // later lookups by tag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit, which is enough for requestRebind to schedule a pass;
                // executeBindings then resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts as all bits set, so a binding reports pending work until its first
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, because no view in this layout is bound to an expression.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
