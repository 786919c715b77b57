/*
 * Holds typed references to the views of the activity_dialog_unlock2 layout: two image buttons, a
 * close icon, a price text and a scrolling background. Callers either inflate the layout, which
 * then binds it, or call bind on a root that is already inflated. bind finds every view by id, so
 * any field of a returned instance is non-null. A layout lacking one of these views makes bind
 * throw instead.
 */
package com.eldarix.compasspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldarix.compasspro.R;
import com.q42.android.scrollingimageview.ScrollingImageView;

public final class ActivityDialogUnlock2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSub;

  @NonNull
  public final ImageView btnWatch;

  @NonNull
  public final AppCompatImageView iconCloseD;

  @NonNull
  public final TextView priceD;

  @NonNull
  public final ScrollingImageView scrollingBackground;

  private ActivityDialogUnlock2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSub,
      @NonNull ImageView btnWatch, @NonNull AppCompatImageView iconCloseD,
      @NonNull TextView priceD, @NonNull ScrollingImageView scrollingBackground) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.btnWatch = btnWatch;
    this.iconCloseD = iconCloseD;
    this.priceD = priceD;
    this.scrollingBackground = scrollingBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogUnlock2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialogUnlock2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; the parent is passed only so layout params can be
    // derived, and addView below does the attaching. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_dialog_unlock2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogUnlock2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnSub;
      ImageView btnSub = rootView.findViewById(id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      ImageView btnWatch = rootView.findViewById(id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.icon_closeD;
      AppCompatImageView iconCloseD = rootView.findViewById(id);
      if (iconCloseD == null) {
        break missingId;
      }

      id = R.id.priceD;
      TextView priceD = rootView.findViewById(id);
      if (priceD == null) {
        break missingId;
      }

      id = R.id.scrolling_background;
      ScrollingImageView scrollingBackground = rootView.findViewById(id);
      if (scrollingBackground == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all the lookups have succeeded.
      return new ActivityDialogUnlock2Binding((ConstraintLayout) rootView, btnSub, btnWatch,
          iconCloseD, priceD, scrollingBackground);
    }
    // Converts the failing numeric id into its resource name, so the message names the absent
    // view, for example priceD when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
