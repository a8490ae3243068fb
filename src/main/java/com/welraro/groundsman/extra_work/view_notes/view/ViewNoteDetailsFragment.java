/*
 * Shows one note of a venue from its Bundle arguments alone, with no network call. onCreate copies
 * the arguments into string fields, onCreateView binds them to the layout and wires the photo tap,
 * and onResume installs a back-key listener. Both the header back button and the hardware back key
 * go through goBack, which replaces this fragment with a ViewNotesFragment built from the venue
 * id, venue name and backManageString it was given.
 */
package com.welraro.groundsman.extra_work.view_notes.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.ImagePreviewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One note of a venue, opened from a ViewNotesAdapter row: title, date, photo (Picasso; a tap opens
 * the full-screen preview) and text. The arguments are the ones ViewNotesAdapter writes; back
 * rebuilds the venue's note list with the same venue and backManageString.
 */
public class ViewNoteDetailsFragment extends Fragment {

    /**
     * Set in onCreateView and read later by the photo click listener to start the preview
     * activity.
     */
    private Activity context;
    /**
     * Every field starts as "", and getString with a default also yields "" for a missing or null
     * key, so the views below never receive null.
     */
    private String imagePath = "";
    private String text = "";
    private String title = "";
    private String createDate = "";
    private String venueId = "";
    private String venueName = "";
    private String backManageString = "";

    public ViewNoteDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without arguments; all fields then keep their empty
        // defaults and the screen shows blanks.
        Bundle args = getArguments();
        if (args != null) {
            imagePath = args.getString("imagePath", "");
            text = args.getString("text", "");
            // Not sent by every caller; the title row is hidden without it.
            title = args.getString("title", "");
            createDate = args.getString("create_date", "");
            venueId = args.getString("venue_id", "");
            venueName = args.getString("venueName", "");
            backManageString = args.getString("backManageString", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_view_note_details, container, false);
        context = getActivity();
        ImageView backBtn = rootView.findViewById(R.id.backBtn);
        TextView venueText = rootView.findViewById(R.id.venue_text);
        TextView noteTitle = rootView.findViewById(R.id.note_title);
        TextView noteDate = rootView.findViewById(R.id.note_date);
        ImageView noteImage = rootView.findViewById(R.id.note_image);
        TextView noteText = rootView.findViewById(R.id.note_text);

        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        venueText.setText(venueName);
        if (!TextUtils.isEmpty(title)) {
            noteTitle.setText(title);
            noteTitle.setVisibility(View.VISIBLE);
        } else {
            noteTitle.setVisibility(View.GONE);
        }
        noteDate.setText(formatDate(createDate));
        noteText.setText(text);
        // Without a picture path the image view is removed from the layout, so neither the Picasso
        // load nor the preview tap is set up.
        if (!TextUtils.isEmpty(imagePath)) {
            noteImage.setVisibility(View.VISIBLE);
            Picasso.get().load(imagePath).into(noteImage);
            noteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, ImagePreviewActivity.class).putExtra("imageurl", imagePath));
                }
            });
        } else {
            noteImage.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * "2024-05-01T13:45:00" gives "May 01, 2024"; text in another shape is shown as it is.
     */
    private static String formatDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Only the part before the first T is parsed; a value without a T is parsed whole, so
        // "2024-05-01" also works.
        String day = value.split("T")[0];
        try {
            // The input is read with Locale.US so the digits parse the same on every device, while
            // the output uses the device locale for the month name.
            return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day));
        } catch (ParseException e) {
            // On failure the untouched input, time part included, is returned.
            return value;
        }
    }

    private void goBack() {
        // A new list fragment replaces this one instead of popping the back stack, so the list is
        // built again for the same venue.
        ViewNotesFragment fragment = ViewNotesFragment.newInstance(venueId, venueName, backManageString);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root must be focusable and focused, or the key listener below never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP keeps one press from calling goBack twice, once for
                // down and once for up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    goBack();
                    // Returning true consumes the key so the activity does not also handle back.
                    return true;
                }
                return false;
            }
        });
    }
}
