/*
 * Shows the message detail screen by inflating fragment_message_detail without attaching it to the
 * container; the fragment manager attaches the returned view. It also stores the host activity.
 */
package com.welraro.groundsman.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welraro.groundsman.R;

public class MessageDetailFragment extends Fragment {
    private View rootView;
    private Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        context = getActivity();


        return rootView;
    }
}
