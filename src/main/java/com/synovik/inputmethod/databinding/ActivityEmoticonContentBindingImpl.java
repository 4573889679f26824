/*
 * Keeps the emoticon content screen's views in step with four values: a download progress number,
 * a click listener, a visibility switch for a progress group, and a percent string. Each setter
 * stores its value, sets its own bit in mDirtyFlags and asks for a rebind. executeBindings later
 * takes and clears all the bits in one locked step and updates only the views whose bits were set.
 * The constructor maps all 22 views at once, clears the tags on the views the bindings update, and
 * calls invalidateAll so that the first pass applies every value.
 */
package com.synovik.inputmethod.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class ActivityEmoticonContentBindingImpl extends ActivityEmoticonContentBinding  {

    /**
     * Null because there are no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array, slots 9 to 21; slots 0 to 8
        // hold the nine views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_action_divider, 9);
        sViewsWithIds.put(R.id.tv_emoticon_added, 10);
        sViewsWithIds.put(R.id.sv_content_container, 11);
        sViewsWithIds.put(R.id.iv_download_complete, 12);
        sViewsWithIds.put(R.id.view_emoticon_content_bg, 13);
        sViewsWithIds.put(R.id.rv_emoticon_content, 14);
        sViewsWithIds.put(R.id.view_emoticon_content_placeholder, 15);
        sViewsWithIds.put(R.id.view_emoticon_content_divider, 16);
        sViewsWithIds.put(R.id.iv_emoticon_icon, 17);
        sViewsWithIds.put(R.id.tv_emoticon_name, 18);
        sViewsWithIds.put(R.id.view_emoticon_name_placeholder, 19);
        sViewsWithIds.put(R.id.view_image_mask, 20);
        sViewsWithIds.put(com.applovin.mediation.adapters.facebook.R.id.ad_container, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    /**
     * Kept so that executeBindings can give this Group and the ProgressBar below the same
     * visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group boundView6;
    @NonNull
    private final android.widget.ProgressBar boundView7;

    public ActivityEmoticonContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the length of the bindings array; every index used by the private constructor and
        // by sViewsWithIds is below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityEmoticonContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange reacting to
        // none.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            );
        // The tags on the nine bound views are cleared once mapBindings has placed them in the
        // array.
        this.ivEmoticonContentClose.setTag(null);
        this.ivEmoticonShare.setTag(null);
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.boundView6.setTag(null);
        this.boundView7 = (android.widget.ProgressBar) bindings[7];
        this.boundView7.setTag(null);
        this.pbDownloadPercent.setTag(null);
        this.tvDownloadPercent.setTag(null);
        this.tvEmoticonAdd.setTag(null);
        this.tvEmoticonDownload.setTag(null);
        setRootTag(root);
        // Runs only after every field has been assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 4 is set, yet each block in executeBindings tests a mask that includes
                // 0x10, so a full invalidation refreshes all four outputs. For example, 0x10 &
                // 0x12 is nonzero, so the listener is applied even if setOnClickListener was never
                // called.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by the same ids each setter passes to notifyPropertyChanged, and returns
        // false for any other id. Values are cast without checks: a wrong type throws
        // ClassCastException, and null for id 3 or 7 throws on unboxing to int or boolean.
        boolean variableSet = true;
        if (3 == variableId) {
            setDownloadProgress((Integer) variable);
        }
        else if (9 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setIsProgressGroupVisible((Boolean) variable);
        }
        else if (2 == variableId) {
            setDownloadPercent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloadProgress(int DownloadProgress) {
        // Stores the value, sets bit 0x1 under the lock, then notifies and schedules a rebind.
        // Several calls before the pass runs collapse into one pass that uses the last value.
        this.mDownloadProgress = DownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setIsProgressGroupVisible(boolean IsProgressGroupVisible) {
        this.mIsProgressGroupVisible = IsProgressGroupVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setDownloadPercent(@Nullable java.lang.String DownloadPercent) {
        this.mDownloadPercent = DownloadPercent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during this
        // pass sets its bit again afterwards and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are taken, so a pass may apply a value newer than
        // its bits show; the next pass simply reapplies it.
        int downloadProgress = mDownloadProgress;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String downloadPercent = mDownloadPercent;
        boolean isProgressGroupVisible = mIsProgressGroupVisible;
        int isProgressGroupVisibleViewVISIBLEViewGONE = 0;

        // Example: after setIsProgressGroupVisible(false), dirtyFlags is 0x4, and 0x4 & 0x14 is
        // nonzero, so GONE is computed here. 0x4 masked with 0x12, 0x11 or 0x18 gives zero, so
        // only the two visibility calls run.
        if ((dirtyFlags & 0x14L) != 0) {
                    if((dirtyFlags & 0x14L) != 0) {
                        if (isProgressGroupVisible) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                // read isProgressGroupVisible ? View.VISIBLE : View.GONE
                isProgressGroupVisibleViewVISIBLEViewGONE = ((isProgressGroupVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // One listener is shared by all four views, so it receives the clicked view to tell
            // them apart.
            this.ivEmoticonContentClose.setOnClickListener(onClickListener);
            this.ivEmoticonShare.setOnClickListener(onClickListener);
            this.tvEmoticonAdd.setOnClickListener(onClickListener);
            this.tvEmoticonDownload.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.boundView6.setVisibility(isProgressGroupVisibleViewVISIBLEViewGONE);
            this.boundView7.setVisibility(isProgressGroupVisibleViewVISIBLEViewGONE);
        }
        // Runs when bit 0x1 or the full-invalidation bit is set.
        if ((dirtyFlags & 0x11L) != 0) {
            this.pbDownloadPercent.setProgress(downloadProgress);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs when bit 0x8 or the full-invalidation bit is set, applying the latest percent
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadPercent, downloadPercent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadProgress
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): isProgressGroupVisible
        flag 3 (0x8L): downloadPercent
        flag 4 (0x10L): null
        flag 5 (0x20L): isProgressGroupVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): isProgressGroupVisible ? View.VISIBLE : View.GONE
    flag mapping end*/
}
