/*
 * Binds the views of FilterGraphActivity's layout to the activity's fields and routes ten
 * clickable views to its single onViewClicked method, and unbind reverses both steps. Construction
 * finds each id under the given root view, casts it to the field's type and stores it on the
 * activity. Clickable views are also kept in this object's own fields, so unbind can still detach
 * their listeners after the activity's fields are cleared. Construct the binding once, after the
 * layout is in place, and call unbind at most once.
 */
package com.welraro.groundsman.groundreport.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.welraro.groundsman.R;
import com.welraro.groundsman.font.EditTextRobotoRegular;

public class FilterGraphActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FilterGraphActivity target;

  /**
   * This reference is held here rather than read back from the activity because unbind nulls
   * target.backBtn before it removes this view's listener. The nine similar fields below follow
   * the same rule.
   */
  private View backBtnView;

  private View fromDateView;

  private View toDateView;

  private View filterGraphView;

  private View backBtnDynamicView;

  private View tvCurrentView;

  private View tvLatestView;

  private View tvMonthView;

  private View tvYearView;

  private View tvLifeTimeView;

  /**
   * The window's decor view is the search root, so the activity's content view must already be
   * set. Otherwise the first required lookup (backBtn) throws.
   */
  public FilterGraphActivity_ViewBinding(FilterGraphActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterGraphActivity_ViewBinding(final FilterGraphActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, if the id is absent,
    // and castView throws if the view is not an ImageView. A layout mismatch therefore fails here
    // at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // Every clickable view shares target.onViewClicked, so the activity must tell them apart by
    // v's id. DebouncingOnClickListener drops a click that arrives before the main thread has run
    // the re-enable task posted after the previous click. That guard is shared by all such
    // listeners, so a fast tap on backBtn followed by filterGraph delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromDates, "field 'fromDate' and method 'onViewClicked'");
    target.fromDate = Utils.castView(view, R.id.fromDates, "field 'fromDate'", EditTextRobotoRegular.class);
    fromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toDates, "field 'toDate' and method 'onViewClicked'");
    target.toDate = Utils.castView(view, R.id.toDates, "field 'toDate'", EditTextRobotoRegular.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The chart gets no click handler, so it is found and cast in one step and is not kept in a
    // field of this class for unbind.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", CombinedChart.class);
    view = Utils.findRequiredView(source, R.id.filterGraph, "field 'filterGraph' and method 'onViewClicked'");
    target.filterGraph = Utils.castView(view, R.id.filterGraph, "field 'filterGraph'", Button.class);
    filterGraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.resultLayoutHeader = Utils.findRequiredViewAsType(source, R.id.resultLayoutHeader, "field 'resultLayoutHeader'", LinearLayout.class);
    target.buttonHeaderLayout = Utils.findRequiredViewAsType(source, R.id.buttonHeaderLayout, "field 'buttonHeaderLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backBtnDynamic, "field 'backBtnDynamic' and method 'onViewClicked'");
    target.backBtnDynamic = Utils.castView(view, R.id.backBtnDynamic, "field 'backBtnDynamic'", ImageView.class);
    backBtnDynamicView = view;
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
  }

  @Override
  public void unbind() {
    FilterGraphActivity target = this.target;
    // A second call throws instead of passing silently, because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be freed even if the activity object
    // outlives it.
    target.backBtn = null;
    target.fromDate = null;
    target.toDate = null;
    target.chart = null;
    target.filterGraph = null;
    target.resultLayoutHeader = null;
    target.buttonHeaderLayout = null;
    target.backBtnDynamic = null;
    target.tvCurrent = null;
    target.tvLatest = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvLifeTime = null;

    // Each listener captures target, so removing it drops the link from these views back to the
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    filterGraphView.setOnClickListener(null);
    filterGraphView = null;
    backBtnDynamicView.setOnClickListener(null);
    backBtnDynamicView = null;
    tvCurrentView.setOnClickListener(null);
    tvCurrentView = null;
    tvLatestView.setOnClickListener(null);
    tvLatestView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvLifeTimeView.setOnClickListener(null);
    tvLifeTimeView = null;
  }
}
