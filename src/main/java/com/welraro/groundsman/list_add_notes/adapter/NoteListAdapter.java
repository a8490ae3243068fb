/*
 * Feeds a RecyclerView from a list of strings: each row is inflated from note_list_raw and wrapped
 * in a holder that looks up a text view and two image views once, when the holder is created. The
 * row count follows the size of the list passed in, which is kept by reference, so changes to that
 * list appear only after the adapter is notified.
 */
package com.welraro.groundsman.list_add_notes.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;

import java.util.ArrayList;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.GridRecyclerItemViewHolder> {

    private final ArrayList<String> mlist;
    private final Activity activity;
    FragmentManager manager;
    public NoteListAdapter(Activity activity , ArrayList<String> list , FragmentManager manager) {
        this.mlist = list;
        this.activity = activity;
        this.manager = manager;
    }
    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_raw, parent, false);

        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the viewType handed to onCreateViewHolder equals
        // the position and a recycled holder is reused only for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final GridRecyclerItemViewHolder holder, final int position) {

    }

    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {
       TextView notesText;
       ImageView notesImage , deleteNotes;
        public GridRecyclerItemViewHolder(View view) {

            super(view);
            notesText = (TextView) view.findViewById(R.id.notes_text);
            notesImage = (ImageView) view.findViewById(R.id.notes_image);
            deleteNotes = (ImageView) view.findViewById(R.id.delete_notes);
        }
    }
}
