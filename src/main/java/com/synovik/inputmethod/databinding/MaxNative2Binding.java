/*
 * Gives typed access to the views of the max_native2 layout, whose root is a NativeAdView. Both
 * inflate overloads inflate that layout and end in bind, and a view inflated elsewhere can be
 * passed straight to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all of them are found; otherwise it throws, naming the first id that is
 * missing. Every reference is final, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public final class MaxNative2Binding implements ViewBinding {
    @NonNull
    public final AppCompatTextView adBody;
    @NonNull
    public final AppCompatTextView adChoice;
    @NonNull
    public final AppCompatButton adCta;
    @NonNull
    public final AppCompatTextView adHeadline;
    @NonNull
    public final AppCompatImageView adIcon;
    @NonNull
    public final CardView adLayout;
    /**
     * Same object as rootView: bind passes the cast root for both, so container and getRoot()
     * return one view.
     */
    @NonNull
    public final NativeAdView container;
    @NonNull
    public final FrameLayout mediaView;
    @NonNull
    private final NativeAdView rootView;
    @NonNull
    public final RelativeLayout rlAd;

    /**
     * Private, so instances come only from bind, which calls this only after every lookup has
     * returned non-null.
     */
    private MaxNative2Binding(@NonNull NativeAdView nativeAdView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatButton appCompatButton, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatImageView appCompatImageView, @NonNull CardView cardView, @NonNull NativeAdView nativeAdView2, @NonNull FrameLayout frameLayout, @NonNull RelativeLayout relativeLayout) {
        this.rootView = nativeAdView;
        this.adBody = appCompatTextView;
        this.adChoice = appCompatTextView2;
        this.adCta = appCompatButton;
        this.adHeadline = appCompatTextView3;
        this.adIcon = appCompatImageView;
        this.adLayout = cardView;
        this.container = nativeAdView2;
        this.mediaView = frameLayout;
        this.rlAd = relativeLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NativeAdView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MaxNative2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root is not attached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaxNative2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand below. Parent
        // is still passed so the root's layout params are built for it. When attachToParent is
        // true, parent must be non-null for addView to work.
        View root = inflater.inflate(R.layout.max_native2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaxNative2Binding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the nested ifs
        // fall through with id naming that view. For example, if adBody, adChoice and adCta are
        // found but adHeadline is not, id ends as R.id.adHeadline.
        int id = R.id.adBody;
        AppCompatTextView adBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.adBody);
        if (adBody != null) {
            id = R.id.adChoice;
            AppCompatTextView adChoice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.adChoice);
            if (adChoice != null) {
                id = R.id.adCta;
                AppCompatButton adCta = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.adCta);
                if (adCta != null) {
                    id = R.id.adHeadline;
                    AppCompatTextView adHeadline = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.adHeadline);
                    if (adHeadline != null) {
                        id = R.id.adIcon;
                        AppCompatImageView adIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.adIcon);
                        if (adIcon != null) {
                            id = R.id.adLayout;
                            CardView adLayout = (CardView) ViewBindings.findChildViewById(rootView, R.id.adLayout);
                            if (adLayout != null) {
                                // A cast of the root itself, not a lookup. A root that is not a
                                // NativeAdView throws ClassCastException here instead of the
                                // missing-view error.
                                NativeAdView container = (NativeAdView) rootView;
                                id = R.id.mediaView;
                                FrameLayout mediaView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mediaView);
                                if (mediaView != null) {
                                    id = R.id.rlAd;
                                    RelativeLayout rlAd = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlAd);
                                    if (rlAd != null) {
                                        return new MaxNative2Binding((NativeAdView) rootView, adBody, adChoice, adCta, adHeadline, adIcon, adLayout, container, mediaView, rlAd);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
