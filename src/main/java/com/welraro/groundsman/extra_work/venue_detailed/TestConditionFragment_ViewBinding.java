/*
 * Wires a TestConditionFragment to the views of a layout that has already been inflated. The
 * constructor looks up each required view by resource id, casts it to the field's type and stores
 * it on the fragment. For five of these views it also installs a debounced click listener that
 * forwards to the fragment's single onViewClicked method. Those five views are also kept in this
 * object so that unbind can later detach their listeners. The constructor must run before the
 * fragment reads any of these fields, and unbind reverses both steps exactly once.
 */
package com.welraro.groundsman.extra_work.venue_detailed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;
import com.welraro.groundsman.font.ButtonRegular;
import com.welraro.groundsman.font.TextViewRobotoRegular;

public class TestConditionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private TestConditionFragment target;

  /**
   * The five ...ClickView fields keep the views that received listeners, so unbind can still reach
   * them after it has nulled the fragment's own fields.
   */
  private View backBtnClickView;

  private View sideDetailsClickView;

  private View testConditionsClickView;

  private View signatureClickView;

  private View doneClickView;

  /**
   * source is the root searched for every id. A missing id makes findRequiredView or
   * findRequiredViewAsType throw IllegalStateException with the quoted description in its message,
   * so a layout lacking any of these ids fails here rather than later with a null field.
   */
  public TestConditionFragment_ViewBinding(final TestConditionFragment target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target: it is looked up untyped, then
    // cast, and the same reference is kept for the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnClickView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap triggers onViewClicked once. All five listeners call the same method with the
    // clicked view, so the fragment must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.side_details, "field 'sideDetails' and method 'onViewClicked'");
    target.sideDetails = Utils.castView(view, R.id.side_details, "field 'sideDetails'", RelativeLayout.class);
    sideDetailsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call. If the view at an id is of
    // another class, this throws IllegalStateException naming the field.
    target.statidumName = Utils.findRequiredViewAsType(source, R.id.statidum_name, "field 'statidumName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.hemisphere = Utils.findRequiredViewAsType(source, R.id.hemisphere, "field 'hemisphere'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.typeOfConstructionName = Utils.findRequiredViewAsType(source, R.id.type_of_Construction_name, "field 'typeOfConstructionName'", TextView.class);
    target.fieldSize = Utils.findRequiredViewAsType(source, R.id.field_size, "field 'fieldSize'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", TextView.class);
    target.contractor = Utils.findRequiredViewAsType(source, R.id.contractor, "field 'contractor'", TextView.class);
    target.sportType = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sportType'", TextView.class);
    target.sideLayout = Utils.findRequiredViewAsType(source, R.id.side_layout, "field 'sideLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.test_conditions, "field 'testConditions' and method 'onViewClicked'");
    target.testConditions = Utils.castView(view, R.id.test_conditions, "field 'testConditions'", RelativeLayout.class);
    testConditionsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as an AppCompatSpinner with no listener here, so any item-selection handling must be
    // attached by the fragment itself.
    target.venueListSpinner = Utils.findRequiredViewAsType(source, R.id.venue_list_spinner, "field 'venueListSpinner'", AppCompatSpinner.class);
    target.surfaceTemp = Utils.findRequiredViewAsType(source, R.id.surface_temp, "field 'surfaceTemp'", TextView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.windSpeed = Utils.findRequiredViewAsType(source, R.id.wind_speed, "field 'windSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature, "field 'signature' and method 'onViewClicked'");
    target.signature = Utils.castView(view, R.id.signature, "field 'signature'", ImageView.class);
    signatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.testLayout = Utils.findRequiredViewAsType(source, R.id.test_layout, "field 'testLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    // The layout must declare a ButtonRegular at this id, or the cast throws.
    target.done = Utils.castView(view, R.id.done, "field 'done'", ButtonRegular.class);
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.testConditionLayout = Utils.findRequiredViewAsType(source, R.id.test_condition_layout, "field 'testConditionLayout'", LinearLayout.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", ImageView.class);
    target.collapseView = Utils.findRequiredViewAsType(source, R.id.collapse_view, "field 'collapseView'", ImageView.class);
    target.surfaceTempEditable = Utils.findRequiredViewAsType(source, R.id.surface_temp_editable, "field 'surfaceTempEditable'", EditText.class);
    target.clientNameEditTextView = Utils.findRequiredViewAsType(source, R.id.clientNameEditTextView, "field 'clientNameEditTextView'", EditText.class);
    // clientContactNo and clientEmail must be TextViewRobotoRegular in the layout; a plain
    // TextView at either id makes the cast fail.
    target.clientContactNo = Utils.findRequiredViewAsType(source, R.id.clientContactNo, "field 'clientContactNo'", TextViewRobotoRegular.class);
    target.clientEmail = Utils.findRequiredViewAsType(source, R.id.clientEmail, "field 'clientEmail'", TextViewRobotoRegular.class);
  }

  /**
   * Nulls every field the constructor set, so the fragment no longer holds views after they go
   * away. It throws IllegalStateException if bindings were already cleared.
   */
  @Override
  public void unbind() {
    TestConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call stops at the check above.
    this.target = null;

    target.backBtn = null;
    target.sideDetails = null;
    target.statidumName = null;
    target.address = null;
    target.city = null;
    target.hemisphere = null;
    target.description = null;
    target.typeOfConstructionName = null;
    target.fieldSize = null;
    target.country = null;
    target.capacity = null;
    target.contractor = null;
    target.sportType = null;
    target.sideLayout = null;
    target.testConditions = null;
    target.venueListSpinner = null;
    target.surfaceTemp = null;
    target.humidity = null;
    target.windSpeed = null;
    target.signature = null;
    target.date = null;
    target.testLayout = null;
    target.done = null;
    target.testConditionLayout = null;
    target.expandView = null;
    target.collapseView = null;
    target.surfaceTempEditable = null;
    target.clientNameEditTextView = null;
    target.clientContactNo = null;
    target.clientEmail = null;

    // Removing each listener drops the anonymous class that captured target, so these views no
    // longer keep the fragment reachable.
    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
    sideDetailsClickView.setOnClickListener(null);
    sideDetailsClickView = null;
    testConditionsClickView.setOnClickListener(null);
    testConditionsClickView = null;
    signatureClickView.setOnClickListener(null);
    signatureClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
  }
}
