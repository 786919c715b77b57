/*
 * Binds a fragment_intro view: mapBindings fills only the root slot, and bindViews clears its tag,
 * tags the root and queues a rebind that sets nothing.
 */
package com.eldarix.compasspro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class FragmentIntroBindingImpl extends FragmentIntroBinding {
  public FragmentIntroBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    bindViews(mapBindings(bindingComponent, root, 1, null, null), root);
  }
}
