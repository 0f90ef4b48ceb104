/*
 * Maps three layouts to their generated binding classes and translates between layout ids, view
 * tags and property names. A static table turns each layout resource id into a small local
 * constant, and getDataBinder switches on that constant. It then checks the root view's tag
 * against the one expected string and builds the matching binding. It throws on a missing or wrong
 * tag and returns null for any other layout. getLayoutId goes the other way, from tag string to
 * resource id, and convertBrIdToString turns property ids into names.
 */
package com.quadalia;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quadalia.databinding.ActivityMainBindingImpl;
import com.quadalia.databinding.CharacteristicLayoutBindingImpl;
import com.quadalia.databinding.MarketDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because a lookup miss in the table below yields 0, which must mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_CHARACTERISTICLAYOUT = 2;

  private static final int LAYOUT_MARKETDIALOG = 3;

  /**
   * SparseIntArray.get returns 0 for an absent key, so any layout id not put here maps to 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quadalia.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quadalia.R.layout.characteristic_layout, LAYOUT_CHARACTERISTICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quadalia.R.layout.market_dialog, LAYOUT_MARKETDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId gives 0 here, so the switch is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // Only the exact tag is accepted; a view tagged, say, "layout/activity_main_1" falls
          // through to the exception below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARACTERISTICLAYOUT: {
          if ("layout/characteristic_layout_0".equals(tag)) {
            return new CharacteristicLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for characteristic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MARKETDIALOG: {
          if ("layout/market_dialog_0".equals(tag)) {
            return new MarketDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for market_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked, and a null tag throws; every other
    // path through this overload returns null.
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
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The holder class is initialized on first access, so its map is filled the first time a tag
    // is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is returned as this mapper's only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, each paired with its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_main_0", com.quadalia.R.layout.activity_main);
      sKeys.put("layout/characteristic_layout_0", com.quadalia.R.layout.characteristic_layout);
      sKeys.put("layout/market_dialog_0", com.quadalia.R.layout.market_dialog);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "character");
      sKeys.put(2, "npcCharacter");
      sKeys.put(3, "playerCharacter");
    }
  }
}
