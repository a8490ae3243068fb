/*
 * Butter Knife binder for ImagePreviewActivity: construction finds the imagePreview view in the
 * given root and assigns it to the activity field, and unbind clears that field and the target
 * reference. unbind works once only.
 */
package com.welraro.groundsman.extra_work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.utility.TouchImageView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // For an activity the search root is its window decor view, which contains the inflated
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // Butter Knife throws an IllegalStateException here if the id is missing or the view is not a
    // TouchImageView.
    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.imagePreview, "field 'imagePreview'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreview = null;
  }
}
