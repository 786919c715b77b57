/*
 * Holds typed references to the ten views of the activity_test_sub layout. These are two
 * LinearLayout buttons with their price texts, a close icon, a scrolling background, two inner
 * ConstraintLayouts, a countdown text and a VideoView. inflate creates the layout and hands its
 * root to bind. bind resolves every view by id before building the instance, so all fields are
 * non-null. A layout missing any of them makes bind throw, naming the first absent view in lookup
 * order.
 */
package com.eldarix.compasspro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldarix.compasspro.R;
import com.q42.android.scrollingimageview.ScrollingImageView;

public final class ActivityTestSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTrail1;

  @NonNull
  public final LinearLayout btnTrail2;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final ScrollingImageView scrollingBackground;

  @NonNull
  public final ConstraintLayout test1;

  @NonNull
  public final ConstraintLayout test2;

  @NonNull
  public final TextView textCountDown;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityTestSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTrail1, @NonNull LinearLayout btnTrail2,
      @NonNull AppCompatImageView iconClose, @NonNull TextView price1, @NonNull TextView price2,
      @NonNull ScrollingImageView scrollingBackground, @NonNull ConstraintLayout test1,
      @NonNull ConstraintLayout test2, @NonNull TextView textCountDown,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnTrail1 = btnTrail1;
    this.btnTrail2 = btnTrail2;
    this.iconClose = iconClose;
    this.price1 = price1;
    this.price2 = price2;
    this.scrollingBackground = scrollingBackground;
    this.test1 = test1;
    this.test2 = test2;
    this.textCountDown = textCountDown;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by addView rather than by the inflater, so attachToParent true
    // requires a non-null parent; a null parent means no parent-derived layout params.
    View root = inflater.inflate(R.layout.activity_test_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSubBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order, so if both btnTrail1 and videoView are absent, the exception
      // names btnTrail1 because the block exits at the first failure.
      id = R.id.btnTrail1;
      LinearLayout btnTrail1 = rootView.findViewById(id);
      if (btnTrail1 == null) {
        break missingId;
      }

      id = R.id.btnTrail2;
      LinearLayout btnTrail2 = rootView.findViewById(id);
      if (btnTrail2 == null) {
        break missingId;
      }

      id = R.id.iconClose;
      AppCompatImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = rootView.findViewById(id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = rootView.findViewById(id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.scrolling_background;
      ScrollingImageView scrollingBackground = rootView.findViewById(id);
      if (scrollingBackground == null) {
        break missingId;
      }

      id = R.id.test1;
      ConstraintLayout test1 = rootView.findViewById(id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.test2;
      ConstraintLayout test2 = rootView.findViewById(id);
      if (test2 == null) {
        break missingId;
      }

      id = R.id.textCountDown;
      TextView textCountDown = rootView.findViewById(id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast still requires the root itself to be
      // a ConstraintLayout.
      return new ActivityTestSubBinding((ConstraintLayout) rootView, btnTrail1, btnTrail2,
          iconClose, price1, price2, scrollingBackground, test1, test2, textCountDown, videoView);
    }
    // The label and this String share the name missingId, which Java allows because labels have
    // their own namespace; id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
