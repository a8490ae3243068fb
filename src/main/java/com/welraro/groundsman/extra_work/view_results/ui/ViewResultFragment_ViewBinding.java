/*
 * Wires ViewResultFragment's layout into its fields and click handling, and later undoes that
 * wiring. The constructor looks up each required view by id in the given source view and assigns
 * it to the matching fragment field. It attaches debounced click listeners to the back and
 * latest-result buttons, and both forward to the fragment's single onViewClicked(View), which can
 * tell them apart by the view passed in. The two button views are also kept here so unbind can
 * detach their listeners. unbind may run only once, and afterwards every bound fragment field is
 * null.
 */
package com.welraro.groundsman.extra_work.view_results.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welraro.groundsman.R;

/**
 * Constructor initialize all views used by ViewResultFragment fragment.
 */
public class ViewResultFragment_ViewBinding implements Unbinder {
    private ViewResultFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment's own backBtn field is
     * nulled separately.
     */
    private View viewBackBtn;
    private View viewLatestResultButton;

    public ViewResultFragment_ViewBinding(final ViewResultFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException carrying this description if the layout
        // lacks the id, so a missing view fails at bind time rather than as a later null
        // dereference.
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        viewBackBtn = view;
        // Both buttons route to the same handler with the clicked view, so the handler must branch
        // on the view or its id; the debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.venueListSpinner = Utils.findRequiredViewAsType(source, R.id.venue_list_spinner, "field 'venueListSpinner'", androidx.appcompat.widget.AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.latest_result_button, "field 'latest_result_button' and method 'onViewClicked'");
        target.latest_result_button = Utils.castView(view, R.id.latest_result_button, "field 'latest_result_button'", android.widget.Button.class);
        viewLatestResultButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.welraroAssessmentReports = Utils.findRequiredViewAsType(source, R.id.welraro_assessment_reports, "field 'welraroAssessmentReports'", RecyclerView.class);
        target.welraRoAssessmentCardView = Utils.findRequiredViewAsType(source, R.id.welraRoAssessmentCardView, "field 'welraRoAssessmentCardView'", CardView.class);
        target.selfAssessmentReports = Utils.findRequiredViewAsType(source, R.id.self_assessment_reports, "field 'selfAssessmentReports'", RecyclerView.class);
        target.viewResultLayout = Utils.findRequiredViewAsType(source, R.id.view_result_layout, "field 'viewResultLayout'", LinearLayout.class);
        target.tvNoDataPro = Utils.findRequiredViewAsType(source, R.id.tvNoDataPro, "field 'tvNoDataPro'", TextView.class);
        target.tvNoDataSelf = Utils.findRequiredViewAsType(source, R.id.tvNoDataSelf, "field 'tvNoDataSelf'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewResultFragment target = this.target;
        // A second unbind fails loudly here instead of reaching the already-nulled listener views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backBtn = null;
        target.venueListSpinner = null;
        target.latest_result_button = null;
        target.welraroAssessmentReports = null;
        target.welraRoAssessmentCardView = null;
        target.selfAssessmentReports = null;
        target.viewResultLayout = null;
        target.tvNoDataPro = null;
        target.tvNoDataSelf = null;

        // Detaching the listeners drops the anonymous classes' reference to the fragment, so the
        // views no longer keep it reachable.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewLatestResultButton.setOnClickListener(null);
        viewLatestResultButton = null;
    }
}
