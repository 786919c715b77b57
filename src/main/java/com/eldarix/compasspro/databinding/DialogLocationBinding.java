package com.eldarix.compasspro.databinding;

import android.view.View;

/**
 * Data binding for dialog_location, which binds no views or variables.
 */
public abstract class DialogLocationBinding extends BaseDataBinding {
  protected DialogLocationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
