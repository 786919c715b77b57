package com.eldarix.compasspro.databinding;

import android.view.View;

/**
 * Data binding for fragment_map, which binds no views or variables.
 */
public abstract class FragmentMapBinding extends BaseDataBinding {
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
