/*
 * Holds typed references to the views of the activity_test_sub2 layout: a LinearLayout button, a
 * price text, an inner ConstraintLayout and a VideoView. inflate creates the layout and passes its
 * root to bind. bind looks up all four views, so a returned instance has every field set. If a
 * view is absent, bind throws with that view's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldarix.compasspro.R;

public final class ActivityTestSub2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTrail2;

  @NonNull
  public final TextView price2;

  @NonNull
  public final ConstraintLayout test2;

  @NonNull
  public final VideoView videoView;

  private ActivityTestSub2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTrail2, @NonNull TextView price2, @NonNull ConstraintLayout test2,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnTrail2 = btnTrail2;
    this.price2 = price2;
    this.test2 = test2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestSub2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestSub2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so a true value with a
    // null parent fails there; the parent otherwise only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_test_sub2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestSub2Binding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnTrail2;
      LinearLayout btnTrail2 = rootView.findViewById(id);
      if (btnTrail2 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = rootView.findViewById(id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.test2;
      ConstraintLayout test2 = rootView.findViewById(id);
      if (test2 == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // test2 is a ConstraintLayout found inside the root, distinct from rootView, which must
      // itself be a ConstraintLayout for this cast to succeed.
      return new ActivityTestSub2Binding((ConstraintLayout) rootView, btnTrail2, price2, test2,
          videoView);
    }
    // The numeric id left by the last assignment is the one whose lookup failed, and it is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
