/*
 * Binds fragment_compass: mapBindings fills two slots, the root at 0 and the iv_compass view at 1
 * as sViewsWithIds maps it. The public constructor maps first and hands the array on, so the super
 * call gets slot 1 as ivCompass before bindViews clears tags and queues a rebind.
 */
package com.eldarix.compasspro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.eldarix.compasspro.R;

public class FragmentCompassBindingImpl extends FragmentCompassBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_compass, 1);
  }

  public FragmentCompassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private FragmentCompassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    bindViews(bindings, root);
  }
}
