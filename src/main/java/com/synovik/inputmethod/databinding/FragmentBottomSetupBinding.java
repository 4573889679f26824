/*
 * Declares the data-binding holder for the bottom setup layout: eleven public view fields plus
 * static factories that produce a concrete subclass. The inflate and bind overloads that take no
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads taking a
 * component. Those delegate to ViewDataBinding, which inflates R.layout.fragment_bottom_setup, or
 * looks it up, and builds the matching implementation class. The class is abstract, so a binding
 * can only come from these factories or a subclass constructor.
 */
package com.synovik.inputmethod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class FragmentBottomSetupBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View blocking;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView ivStep1Finish;

  @NonNull
  public final AppCompatImageView ivStep2Finish;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayoutCompat llStep2;

  @NonNull
  public final AppCompatTextView step1;

  @NonNull
  public final AppCompatTextView step2;

  @NonNull
  public final View touchView;

  @NonNull
  public final AppCompatTextView tvThemeName;

  /**
   * Hands the component, root view and observable-field count to ViewDataBinding, then stores each
   * view the subclass has already found. Fields are final and set once here.
   */
  protected FragmentBottomSetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, View blocking, ConstraintLayout contentLayout,
      AppCompatImageView ivStep1Finish, AppCompatImageView ivStep2Finish, LinearLayout llStep1,
      LinearLayoutCompat llStep2, AppCompatTextView step1, AppCompatTextView step2, View touchView,
      AppCompatTextView tvThemeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.blocking = blocking;
    this.contentLayout = contentLayout;
    this.ivStep1Finish = ivStep1Finish;
    this.ivStep2Finish = ivStep2Finish;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.step1 = step1;
    this.step2 = step2;
    this.touchView = touchView;
    this.tvThemeName = tvThemeName;
  }

  @NonNull
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which DataBindingUtil lets the app set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBottomSetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding mapped to its id. With
    // attachToRoot true, root must be non-null.
    return ViewDataBinding.<FragmentBottomSetupBinding>inflateInternal(inflater, R.layout.fragment_bottom_setup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBottomSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return ViewDataBinding.<FragmentBottomSetupBinding>inflateInternal(inflater, R.layout.fragment_bottom_setup, null, false, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBottomSetupBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class registered for this layout id, and the cast
    // narrows it to this type. The view must come from fragment_bottom_setup.
    return (FragmentBottomSetupBinding)bind(component, view, R.layout.fragment_bottom_setup);
  }
}
