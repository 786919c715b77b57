/*
 * Maps layout resource ids to generated binding classes for the data binding library.
 * getDataBinder turns a layout id into a small local number through a sparse table. It then
 * requires the root view's tag to equal the expected tag string before building the matching
 * BindingImpl. Unknown layouts yield null, while a missing or wrong tag throws. Two lazily built
 * holder classes give the reverse lookups: tag to layout id, and variable id to variable name. One
 * further mapper from the library's baseAdapters package is returned as a dependency.
 */
package com.eldarix.compasspro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.eldarix.compasspro.databinding.DialogLocationBindingImpl;
import com.eldarix.compasspro.databinding.FragmentCompassBindingImpl;
import com.eldarix.compasspro.databinding.FragmentCustomCompassBindingImpl;
import com.eldarix.compasspro.databinding.FragmentIntroBindingImpl;
import com.eldarix.compasspro.databinding.FragmentManualBindingImpl;
import com.eldarix.compasspro.databinding.FragmentMapBindingImpl;
import com.eldarix.compasspro.databinding.ItemCustomCompassBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * means "not one of these layouts".
   */
  private static final int LAYOUT_DIALOGLOCATION = 1;

  private static final int LAYOUT_FRAGMENTCOMPASS = 2;

  private static final int LAYOUT_FRAGMENTCUSTOMCOMPASS = 3;

  private static final int LAYOUT_FRAGMENTINTRO = 4;

  private static final int LAYOUT_FRAGMENTMANUAL = 5;

  private static final int LAYOUT_FRAGMENTMAP = 6;

  private static final int LAYOUT_ITEMCUSTOMCOMPASS = 7;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.dialog_location, LAYOUT_DIALOGLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.fragment_compass, LAYOUT_FRAGMENTCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.fragment_custom_compass, LAYOUT_FRAGMENTCUSTOMCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.fragment_manual, LAYOUT_FRAGMENTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.eldarix.compasspro.R.layout.item_custom_compass, LAYOUT_ITEMCUSTOMCOMPASS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id missing from the table gives 0, the guard fails, and the method returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, and a known layout whose root has no tag is an
      // error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOCATION: {
          // The tag must match exactly, including the _0 suffix; comparing from the literal side
          // means a tag of another type simply fails and reaches the throw below.
          if ("layout/dialog_location_0".equals(tag)) {
            return new DialogLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_location is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPASS: {
          if ("layout/fragment_compass_0".equals(tag)) {
            return new FragmentCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMCOMPASS: {
          if ("layout/fragment_custom_compass_0".equals(tag)) {
            return new FragmentCustomCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANUAL: {
          if ("layout/fragment_manual_0".equals(tag)) {
            return new FragmentManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMCOMPASS: {
          if ("layout/item_custom_compass_0".equals(tag)) {
            return new ItemCustomCompassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_custom_compass is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every known case either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and no binding is built here, so
    // every call that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses the tag check in getDataBinder, so "layout/fragment_map_0" gives
    // R.layout.fragment_map. The Integer is unboxed only after the null check, and null or unknown
    // tags both give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, 3 gives "index"; an id outside 0 to 6 gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled when the JVM first initializes it on access to sKeys, not
   * when the outer class loads; the ids mirror BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "customCompass");
      sKeys.put(2, "data");
      sKeys.put(3, "index");
      sKeys.put(4, "info");
      sKeys.put(5, "listener");
      sKeys.put(6, "mapInfo");
    }
  }

  /**
   * Filled lazily in the same way; each key is the exact tag string that getDataBinder checks for
   * that layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_location_0", com.eldarix.compasspro.R.layout.dialog_location);
      sKeys.put("layout/fragment_compass_0", com.eldarix.compasspro.R.layout.fragment_compass);
      sKeys.put("layout/fragment_custom_compass_0", com.eldarix.compasspro.R.layout.fragment_custom_compass);
      sKeys.put("layout/fragment_intro_0", com.eldarix.compasspro.R.layout.fragment_intro);
      sKeys.put("layout/fragment_manual_0", com.eldarix.compasspro.R.layout.fragment_manual);
      sKeys.put("layout/fragment_map_0", com.eldarix.compasspro.R.layout.fragment_map);
      sKeys.put("layout/item_custom_compass_0", com.eldarix.compasspro.R.layout.item_custom_compass);
    }
  }
}
