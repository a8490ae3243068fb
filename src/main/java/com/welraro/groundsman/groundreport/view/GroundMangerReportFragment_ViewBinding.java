/*
 * Binds the views of GroundMangerReportFragment's report layout to the fragment's fields and
 * routes six of them to its onViewClicked method, and unbind reverses both steps. Most views, such
 * as the header, venue details, weather start/end pairs, chart and card, are only looked up and
 * cast. The back button and the five period labels are also held in this object's fields, so their
 * listeners can be removed after the fragment's fields are cleared. The only constructor takes the
 * root view explicitly, and unbind may be called only once.
 */
package com.welraro.groundsman.groundreport.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.nex3z.flowlayout.FlowLayout;
import com.welraro.groundsman.R;
import com.welraro.groundsman.font.TextViewRobotoBold;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;

public class GroundMangerReportFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private GroundMangerReportFragment target;

  /**
   * This is the binding's own reference to the back button. unbind nulls target.backBtn first and
   * then still has to clear this view's listener. The five period-label fields below work the same
   * way.
   */
  private View backBtnView;

  private View tvLatestView;

  private View tvMonthView;

  private View tvYearView;

  private View tvLifeTimeView;

  private View tvCurrentView;

  /**
   * source is the root to search, and every lookup below is required. Any id missing from the
   * layout, or bound to a view of another class, throws IllegalStateException and stops the
   * constructor at that view, leaving the fields after it unset.
   */
  public GroundMangerReportFragment_ViewBinding(final GroundMangerReportFragment target,
      View source) {
    this.target = target;

    View view;
    // leftBtn is only bound; this class gives it no click listener, unlike backBtn just below.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.leftBtn, "field 'leftBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // All six listeners in this constructor call the same onViewClicked, so the fragment has to
    // branch on v's id. DebouncingOnClickListener also ignores a tap that arrives while its shared
    // re-enable task is still pending on the main thread, even when that tap is on a different
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Snake-case layout ids such as drawer_menu map to camel-case fields. The description string
    // carries the field name, so a binding error points at the right one.
    target.drawerMenu = Utils.findRequiredViewAsType(source, R.id.drawer_menu, "field 'drawerMenu'", RelativeLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.header_text, "field 'headerText'", TextViewRobotoMedium.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.header_icon, "field 'headerIcon'", ImageView.class);
    target.addNotes = Utils.findRequiredViewAsType(source, R.id.add_notes, "field 'addNotes'", ImageView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextViewRobotoRegular.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", ImageView.class);
    target.parentHeader = Utils.findRequiredViewAsType(source, R.id.parent_header, "field 'parentHeader'", RelativeLayout.class);
    target.tvReportNumber = Utils.findRequiredViewAsType(source, R.id.tvReportNumber, "field 'tvReportNumber'", TextViewRobotoRegular.class);
    target.assessmentDate = Utils.findRequiredViewAsType(source, R.id.assessment_date, "field 'assessmentDate'", TextViewRobotoRegular.class);
    target.assessmentType = Utils.findRequiredViewAsType(source, R.id.assessment_type, "field 'assessmentType'", TextViewRobotoRegular.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tvRating, "field 'tvRating'", TextViewRobotoBold.class);
    target.venueNameTV = Utils.findRequiredViewAsType(source, R.id.venueName, "field 'venueNameTV'", TextViewRobotoBold.class);
    target.venueID = Utils.findRequiredViewAsType(source, R.id.venueID, "field 'venueID'", TextViewRobotoBold.class);
    target.venueImage = Utils.findRequiredViewAsType(source, R.id.venueImage, "field 'venueImage'", ImageView.class);
    target.btnMoreDetail = Utils.findRequiredViewAsType(source, R.id.btnMoreDetail, "field 'btnMoreDetail'", TextViewRobotoBold.class);
    // The chart is bound for the fragment to fill. Like the other display-only views down to
    // cardView, it gets no listener and no field in this class, so unbind only nulls the
    // fragment's field.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CombinedChart.class);
    // The weather rows come as a label plus start and end texts for temperature, humidity, wind
    // and perception. All twelve lookups are required, so removing any one row from the layout
    // breaks binding.
    target.labelTemp = Utils.findRequiredViewAsType(source, R.id.label_temp, "field 'labelTemp'", TextViewRobotoRegular.class);
    target.textTempStart = Utils.findRequiredViewAsType(source, R.id.text_temp_start, "field 'textTempStart'", TextViewRobotoRegular.class);
    target.textTempEnd = Utils.findRequiredViewAsType(source, R.id.text_temp_end, "field 'textTempEnd'", TextViewRobotoRegular.class);
    target.labelHumidity = Utils.findRequiredViewAsType(source, R.id.label_humidity, "field 'labelHumidity'", TextViewRobotoRegular.class);
    target.textHumidityStart = Utils.findRequiredViewAsType(source, R.id.text_humidity_start, "field 'textHumidityStart'", TextViewRobotoRegular.class);
    target.textHumidityEnd = Utils.findRequiredViewAsType(source, R.id.text_humidity_end, "field 'textHumidityEnd'", TextViewRobotoRegular.class);
    target.labelWind = Utils.findRequiredViewAsType(source, R.id.label_wind, "field 'labelWind'", TextViewRobotoRegular.class);
    target.textWindStart = Utils.findRequiredViewAsType(source, R.id.text_wind_start, "field 'textWindStart'", TextViewRobotoRegular.class);
    target.textWindEnd = Utils.findRequiredViewAsType(source, R.id.text_wind_end, "field 'textWindEnd'", TextViewRobotoRegular.class);
    target.labelPerception = Utils.findRequiredViewAsType(source, R.id.label_perception, "field 'labelPerception'", TextViewRobotoRegular.class);
    target.textPerceptionStart = Utils.findRequiredViewAsType(source, R.id.text_perception_start, "field 'textPerceptionStart'", TextViewRobotoRegular.class);
    target.textPerceptionEnd = Utils.findRequiredViewAsType(source, R.id.text_perception_end, "field 'textPerceptionEnd'", TextViewRobotoRegular.class);
    target.imgRating = Utils.findRequiredViewAsType(source, R.id.imgRating, "field 'imgRating'", ImageView.class);
    target.tvViewResult = Utils.findRequiredViewAsType(source, R.id.tvViewResult, "field 'tvViewResult'", TextViewRobotoBold.class);
    target.tvViewResultImage = Utils.findRequiredViewAsType(source, R.id.tvViewResultImage, "field 'tvViewResultImage'", ImageView.class);
    // Surface temperature and surface condition have start and end views but, unlike the weather
    // rows above, no label field.
    target.textSurfaceTempStart = Utils.findRequiredViewAsType(source, R.id.text_surface_temp_start, "field 'textSurfaceTempStart'", TextViewRobotoRegular.class);
    target.textSurfaceTempEnd = Utils.findRequiredViewAsType(source, R.id.text_surface_temp_end, "field 'textSurfaceTempEnd'", TextViewRobotoRegular.class);
    target.textSurfaceCondStart = Utils.findRequiredViewAsType(source, R.id.text_surface_cond_start, "field 'textSurfaceCondStart'", TextViewRobotoRegular.class);
    target.textSurfaceCondEnd = Utils.findRequiredViewAsType(source, R.id.text_surface_cond_end, "field 'textSurfaceCondEnd'", TextViewRobotoRegular.class);
    // llMiddle is cast to the nex3z FlowLayout, so the layout must use that class at this id or
    // castView throws.
    target.llMiddle = Utils.findRequiredViewAsType(source, R.id.ll_middle, "field 'llMiddle'", FlowLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    // The period selectors are bound in the order tvLatest, tvMonth, tvYear, tvLifeTime,
    // tvCurrent. The order only affects which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tvLatest, "field 'tvLatest' and method 'onViewClicked'");
    target.tvLatest = Utils.castView(view, R.id.tvLatest, "field 'tvLatest'", TextView.class);
    tvLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLifeTime, "field 'tvLifeTime' and method 'onViewClicked'");
    target.tvLifeTime = Utils.castView(view, R.id.tvLifeTime, "field 'tvLifeTime'", TextView.class);
    tvLifeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCurrent, "field 'tvCurrent' and method 'onViewClicked'");
    target.tvCurrent = Utils.castView(view, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    tvCurrentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroundMangerReportFragment target = this.target;
    // Guards against a second unbind: target was nulled on the first call, so a repeat throws
    // rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all forty-four of the fragment's view fields lets the old view tree be freed even
    // if the fragment instance itself is kept.
    target.leftBtn = null;
    target.backBtn = null;
    target.drawerMenu = null;
    target.headerText = null;
    target.headerIcon = null;
    target.addNotes = null;
    target.edit = null;
    target.notification = null;
    target.parentHeader = null;
    target.tvReportNumber = null;
    target.assessmentDate = null;
    target.assessmentType = null;
    target.tvRating = null;
    target.venueNameTV = null;
    target.venueID = null;
    target.venueImage = null;
    target.btnMoreDetail = null;
    target.chart = null;
    target.labelTemp = null;
    target.textTempStart = null;
    target.textTempEnd = null;
    target.labelHumidity = null;
    target.textHumidityStart = null;
    target.textHumidityEnd = null;
    target.labelWind = null;
    target.textWindStart = null;
    target.textWindEnd = null;
    target.labelPerception = null;
    target.textPerceptionStart = null;
    target.textPerceptionEnd = null;
    target.imgRating = null;
    target.tvViewResult = null;
    target.tvViewResultImage = null;
    target.textSurfaceTempStart = null;
    target.textSurfaceTempEnd = null;
    target.textSurfaceCondStart = null;
    target.textSurfaceCondEnd = null;
    target.llMiddle = null;
    target.cardView = null;
    target.tvLatest = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvLifeTime = null;
    target.tvCurrent = null;

    // This runs after the fragment fields are cleared and uses this class's own view references.
    // Each removed listener held the fragment through its captured target, so removing it breaks
    // the link from these views back to the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    tvLatestView.setOnClickListener(null);
    tvLatestView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvLifeTimeView.setOnClickListener(null);
    tvLifeTimeView = null;
    tvCurrentView.setOnClickListener(null);
    tvCurrentView = null;
  }
}
