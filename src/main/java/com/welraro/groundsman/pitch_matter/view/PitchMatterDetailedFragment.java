/*
 * Shows one pitch matter entry taken from the fragment arguments and sends the user back to the
 * list when they leave. onCreateView inflates the layout, binds the views through ButterKnife and
 * copies eight string arguments into fields. setDataOnView then fills the image, text, title,
 * formatted date, venue name and the optional solution section. The back button and a released
 * hardware Back key both build a PitchMatterListFragment from venueId, venueName and
 * backManageString and put it in fragment_container by replacement, with no back stack entry
 * added. onDestroyView releases the bindings made in onCreateView.
 */
package com.welraro.groundsman.pitch_matter.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.ImagePreviewActivity;
import com.welraro.groundsman.font.TextViewRobotoMedium;
import com.welraro.groundsman.font.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PitchMatterDetailedFragment extends Fragment {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.venue_text)
    TextViewRobotoMedium venueText;
    @BindView(R.id.detailed_date)
    TextViewRobotoRegular detailedDate;
    @BindView(R.id.title_date)
    RelativeLayout titleDate;
    @BindView(R.id.detailed_image)
    ImageView detailedImage;
    @BindView(R.id.detailed_text)
    TextViewRobotoRegular detailedText;
    @BindView(R.id.pm_detailed_layout)
    LinearLayout pmDetailedLayout;
    @BindView(R.id.leftBtn)
    ImageView leftBtn;
    @BindView(R.id.drawer_menu)
    RelativeLayout drawerMenu;
    @BindView(R.id.header_text)
    TextViewRobotoMedium headerText;
    @BindView(R.id.header_icon)
    ImageView headerIcon;
    @BindView(R.id.add_notes)
    ImageView addNotes;
    @BindView(R.id.edit)
    TextViewRobotoRegular edit;
    @BindView(R.id.notification)
    ImageView notification;
    @BindView(R.id.parent_header)
    RelativeLayout parentHeader;
    @BindView(R.id.tvTitle)
    TextViewRobotoRegular tvTitle;
    @BindView(R.id.pmSolutionsHeader)
    TextView solutionsHeader;
    @BindView(R.id.pmSolutions)
    TextView solutionsValue;
    private View rootView;
    private Activity context;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * The empty defaults remain only when there is no arguments bundle at all. A bundle that lacks
     * a key writes null here, and setDataOnView checks only imagePath and solution for null.
     */
    private String venueId = "";
    private String venueName = "";
    private String backManageString = "";
    private String imagePath = "";
    private String createdDate = "";
    private String text = "";
    /**
     * Unlike the other fields, title has no default, so it is null when no arguments were given.
     */
    private String title;
    private String solution = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pitch_matter_detailed, container, false);
        context = getActivity();
        // Binding must come before any view field is touched, because every @BindView field is
        // null until this call.
        unbinder = ButterKnife.bind(this, rootView);
        // The sender must use the same keys: key1 to key3 carry the venue id, venue name and
        // backManageString, which the back navigation hands on unchanged to
        // PitchMatterListFragment.newInstance.
        Bundle args = getArguments();
        if (args != null) {
            venueId = args.getString("key1");
            venueName = args.getString("key2");
            backManageString = args.getString("key3");
            imagePath = args.getString("key4");
            createdDate = args.getString("key5");
            text = args.getString("key6");
            title = args.getString("key7");
            solution = args.getString("key8");
        }
        backBtn.setVisibility(View.VISIBLE);
        // Any runtime exception thrown while the views are filled is printed and swallowed. The
        // fragment still returns its view, with only the fields set before the failure.
        try {
            setDataOnView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;

    }

    private void setDataOnView() {
        // The image is loaded and made tappable only for a non-null, non-empty path. Otherwise the
        // image view keeps its layout content and has no click listener.
        if (imagePath != null && imagePath.length() > 0) {
            Picasso.get().load(imagePath).into(detailedImage);
            detailedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full preview and passes the same path under the "imageurl" extra.
                    getActivity().startActivity(new Intent(getActivity(), ImagePreviewActivity.class)
                            .putExtra("imageurl", imagePath));
                }
            });
        }
        detailedText.setText(text);
        tvTitle.setText(title);
        // Keeps only the text before the first "T", which is the date part of a timestamp. A value
        // with no "T" yields the whole string as parts[0].
        String[] parts = createdDate.split("T");
        try {
            // Parses parts[0] as year-month-day and formats it again as an abbreviated month name,
            // a two-digit day and a four-digit year, using the default locale. If parsing throws
            // ParseException, the date view keeps its previous text.
            detailedDate.setText(new SimpleDateFormat("MMM dd, yyyy").format(new Date(new SimpleDateFormat("yyyy-MM-dd").parse(parts[0]).getTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        venueText.setText(venueName);

        // A null or empty solution hides both the header and the value, so no empty "solutions"
        // section appears.
        if (solution != null && !solution.equalsIgnoreCase("")) {
            solutionsHeader.setVisibility(View.VISIBLE);
            solutionsValue.setVisibility(View.VISIBLE);
            solutionsValue.setText(solution);
        } else {
            solutionsHeader.setVisibility(View.GONE);
            solutionsValue.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the back button through the binding class. It rebuilds the list screen instead of
     * popping a back stack.
     */
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        PitchMatterListFragment fragmentHome = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragmentHome);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or the OnKeyListener never
        // receives the Back key. Doing this in onResume applies it again each time the fragment
        // returns.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on the key release means one press causes one replacement, and
                // returning true consumes it. The press event and all other keys return false and
                // go on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    PitchMatterListFragment fragmentHome = PitchMatterListFragment.newInstance(venueId, venueName, backManageString);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, fragmentHome);
                    transaction.commit();
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and the back button listener. A second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

}
