/*
 * Gives typed access to the views of the max_native_ad_banner5 layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and end in bind, which also accepts an
 * already inflated view. bind looks for six child ids in a fixed sequence and builds the binding
 * only if all exist; otherwise it throws, naming the first id it could not find. The root is
 * stored twice, as rootView and as adView.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MaxNativeAdBanner5Binding implements ViewBinding {
    @NonNull
    public final AppCompatTextView adMarkTV;
    /**
     * The root rather than a child: bind passes one cast root for both adView and rootView.
     */
    @NonNull
    public final FrameLayout adView;
    @NonNull
    public final AppCompatTextView bodyTV;
    @NonNull
    public final AppCompatButton ctaTV;
    @NonNull
    public final AppCompatImageView iconIV;
    @NonNull
    public final CardView logoIconContainer;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView titleTV;

    /**
     * Private, so bind is the only way to build one, and it calls this only after every lookup
     * succeeded.
     */
    private MaxNativeAdBanner5Binding(@NonNull FrameLayout frameLayout, @NonNull AppCompatTextView appCompatTextView, @NonNull FrameLayout frameLayout2, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatButton appCompatButton, @NonNull AppCompatImageView appCompatImageView, @NonNull CardView cardView, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = frameLayout;
        this.adMarkTV = appCompatTextView;
        this.adView = frameLayout2;
        this.bodyTV = appCompatTextView2;
        this.ctaTV = appCompatButton;
        this.iconIV = appCompatImageView;
        this.logoIconContainer = cardView;
        this.titleTV = appCompatTextView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MaxNativeAdBanner5Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaxNativeAdBanner5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false for the inflater, and the view is added by hand below when
        // requested. Parent still decides the root's layout params. Parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.max_native_ad_banner5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaxNativeAdBanner5Binding bind(@NonNull View rootView) {
        // id always names the view being looked up. If adMarkTV is found but bodyTV is not, the
        // nested ifs fall through with id equal to R.id.bodyTV, which the error then names.
        int id = R.id.adMarkTV;
        AppCompatTextView adMarkTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.adMarkTV);
        if (adMarkTV != null) {
            // Only reached after adMarkTV is found. A root of another type fails here with
            // ClassCastException.
            FrameLayout adView = (FrameLayout) rootView;
            id = R.id.bodyTV;
            AppCompatTextView bodyTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.bodyTV);
            if (bodyTV != null) {
                id = R.id.ctaTV;
                AppCompatButton ctaTV = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.ctaTV);
                if (ctaTV != null) {
                    id = R.id.iconIV;
                    AppCompatImageView iconIV = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iconIV);
                    if (iconIV != null) {
                        id = R.id.logoIconContainer;
                        CardView logoIconContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.logoIconContainer);
                        if (logoIconContainer != null) {
                            id = R.id.titleTV;
                            AppCompatTextView titleTV = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.titleTV);
                            if (titleTV != null) {
                                return new MaxNativeAdBanner5Binding(adView, adMarkTV, adView, bodyTV, ctaTV, iconIV, logoIconContainer, titleTV);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName maps the numeric id to its "package:type/entry" form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
