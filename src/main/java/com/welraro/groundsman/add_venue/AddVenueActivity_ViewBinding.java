package com.welraro.groundsman.add_venue;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.EditTextRobotoRegular;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;

/**
 * Binds the add-venue form and routes clicks on submit, tvlocation and upload_doc to
 * AddVenueActivity.onViewClicked. Each lookup is required: a missing id or another view type throws
 * IllegalStateException naming the field.
 */
public class AddVenueActivity_ViewBinding implements Unbinder {
  private AddVenueActivity target;

  /**
   * Clickable views are kept so unbind() can detach their listeners, which hold a reference to the
   * target.
   */
  private View submitView;
  private View tvlocationView;
  private View upload_docView;

  @UiThread
  public AddVenueActivity_ViewBinding(AddVenueActivity target) {
    // The one-argument form searches the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVenueActivity_ViewBinding(final AddVenueActivity target, View source) {
    this.target = target;

    View view;
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextViewRobotoMedium.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextViewRobotoRegular.class);
    target.parentHeader = Utils.findRequiredViewAsType(source, R.id.parent_header, "field 'parentHeader'", RelativeLayout.class);
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'drawerMenu'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.venueName = Utils.findRequiredViewAsType(source, R.id.venue_name, "field 'venueName'", EditTextRobotoRegular.class);
    target.fieldSize = Utils.findRequiredViewAsType(source, R.id.field_size, "field 'fieldSize'", EditTextRobotoRegular.class);
    target.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", EditTextRobotoRegular.class);
    target.constructionType = Utils.findRequiredViewAsType(source, R.id.construction_type, "field 'constructionType'", AppCompatSpinner.class);
    target.typeOfSport = Utils.findRequiredViewAsType(source, R.id.type_of_sport, "field 'typeOfSport'", EditTextRobotoRegular.class);
    target.contractorRenovation = Utils.findRequiredViewAsType(source, R.id.contractor_renovation, "field 'contractorRenovation'", EditTextRobotoRegular.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditTextRobotoRegular.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", EditTextRobotoRegular.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditTextRobotoRegular.class);
    target.addVenueLayout = Utils.findRequiredViewAsType(source, R.id.add_venue_layout, "field 'addVenueLayout'", LinearLayout.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AppCompatSpinner.class);
    target.hemisphere = Utils.findRequiredViewAsType(source, R.id.hemisphere, "field 'hemisphere'", AppCompatSpinner.class);
    target.addNotes = Utils.findRequiredViewAsType(source, R.id.add_notes, "field 'addNotes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ButtonRegular.class);
    submitView = view;
    // Every clickable view calls the same onViewClicked, which tells them apart by the clicked
    // view's id. DebouncingOnClickListener drops repeat taps until the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvlocation, "field 'tvlocation' and method 'onViewClicked'");
    target.tvlocation = Utils.castView(view, R.id.tvlocation, "field 'tvlocation'", RelativeLayout.class);
    tvlocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_doc, "field 'upload_doc' and method 'onViewClicked'");
    target.upload_doc = Utils.castView(view, R.id.upload_doc, "field 'upload_doc'", Button.class);
    upload_docView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVenueActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.headerText = null;
    target.headerIcon = null;
    target.leftBtn = null;
    target.edit = null;
    target.parentHeader = null;
    target.drawerMenu = null;
    target.arrow = null;
    target.venueName = null;
    target.fieldSize = null;
    target.capacity = null;
    target.constructionType = null;
    target.typeOfSport = null;
    target.contractorRenovation = null;
    target.description = null;
    target.cityName = null;
    target.address = null;
    target.addVenueLayout = null;
    target.country = null;
    target.hemisphere = null;
    target.addNotes = null;
    target.submit = null;
    target.tvlocation = null;
    target.upload_doc = null;

    // Removing the listeners drops their captured target reference, so the views no longer keep
    // it reachable.
    submitView.setOnClickListener(null);
    submitView = null;
    tvlocationView.setOnClickListener(null);
    tvlocationView = null;
    upload_docView.setOnClickListener(null);
    upload_docView = null;
  }
}
