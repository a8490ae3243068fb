/*
 * Sets up a list screen: onCreateView inflates the layout, binds the annotated views, sets the
 * header text, reveals the add button and gives the RecyclerView a single-column grid before
 * calling callNoteListApi. Tapping the add button swaps the content of fragment_container for an
 * AddNoteFragment and records the swap on the back stack. The bindings made in onCreateView are
 * released in onDestroyView, so the bound view fields hold views only between those two calls.
 */
package com.welraro.groundsman.list_add_notes.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.addnote.view.AddNoteFragment;
import com.welraro.groundsman.webservice.ApiCallbacks;

public class AddNoteListFragment extends Fragment implements ApiCallbacks {
    @BindView(R.id.header_text)
    TextView headerText;
    @BindView(R.id.add_notes)
    ImageView addNotes;
    @BindView(R.id.list_note_recycler_view)
    RecyclerView listNoteRecyclerView;
    private Activity context;
    Unbinder unbinder;
    public AddNoteListFragment() {
        // Required empty public constructor
    }

    public static AddNoteListFragment newInstance() {
        return new AddNoteListFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_note_list, container, false);
        // Binding has to come before the header, button and list are touched below, since until
        // then those fields are null.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        headerText.setText(context.getResources().getString(R.string.notes_list_notes));
        addNotes.setVisibility(View.VISIBLE);

        listNoteRecyclerView.setHasFixedSize(true);
        // A span count of 1 lays the grid out as a plain one-column list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,1);
        listNoteRecyclerView.setLayoutManager(gridLayoutManager);
        callNoteListApi();
        return view;
    }

    private void callNoteListApi() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment keeps no views after its view is gone; a
        // second unbind throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(JsonObject response, String apiName) {

    }

    @Override
    public void onError(JsonObject rootObject, String apiName) {

    }

    @OnClick(R.id.add_notes)
    public void onViewClicked() {
        AddNoteFragment addNoteFragment = new AddNoteFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, addNoteFragment, "HomeFragment");
        // Pressing back pops this transaction and brings the list fragment back; the same string
        // serves as the fragment tag and the back stack name.
        fragmentTransaction.addToBackStack("HomeFragment");
        fragmentTransaction.commit();
    }
}
