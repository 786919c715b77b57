/*
 * Holds what a fragment_custom_compass binding exposes: the Done view and the skin list, which the
 * subclass passes in from mapped slots, and the listener variable, which the subclass's
 * setListener writes.
 */
package com.eldarix.compasspro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.compasspro.features.custom.CustomCompassListener;

/**
 * Data binding for fragment_custom_compass: the skin list and a Done control that calls the
 * listener variable's onDone().
 */
public abstract class FragmentCustomCompassBinding extends BaseDataBinding {
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final RecyclerView rvCustomCompass;

  /**
   * The subclass's Done callback reads this on each click, so a click uses the latest value and
   * does nothing while it is null.
   */
  @Bindable
  protected CustomCompassListener mListener;

  protected FragmentCustomCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDone, RecyclerView rvCustomCompass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.rvCustomCompass = rvCustomCompass;
  }

  public abstract void setListener(@Nullable CustomCompassListener listener);

  @Nullable
  public CustomCompassListener getListener() {
    return mListener;
  }
}
