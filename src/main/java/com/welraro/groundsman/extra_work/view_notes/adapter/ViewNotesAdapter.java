/*
 * Shows a list of notes as rows with text, an optional image, a title and the date part of the
 * creation stamp, and handles both tapping a row and deleting a note. A tap replaces the fragment
 * in fragment_container with a screen chosen by backManageString: one of five picker screens that
 * receive the tapped note's id, or by default a details screen that receives the whole note.
 * Deleting runs in a fixed order: openDeleteNoteDialog, then callDeleteNoteApi, then onSuccess.
 * The adapter passes itself as the request's callback. The shared field pos carries the confirmed
 * row index from the dialog to onSuccess, which removes that row from the list it was given.
 */
package com.welraro.groundsman.extra_work.view_notes.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.view_notes.model.ViewNoteListResponse;
import com.welraro.groundsman.extra_work.view_notes.view.ViewNoteDetailsFragment;
import com.welraro.groundsman.login.model.TokenResponse;
import com.welraro.groundsman.message.view.MessageCreateFragment;
import com.welraro.groundsman.message.view.MessageThreadListFragment;
import com.welraro.groundsman.pitch_matter.view.PitchMatterCreateFragment;
import com.welraro.groundsman.shared_pref.PreferenceHelper;
import com.welraro.groundsman.support.view.SupportCreateFragment;
import com.welraro.groundsman.support.view.SupportListThreadFragment;
import com.welraro.groundsman.utility.HelperActivity;
import com.welraro.groundsman.webservice.ApiCallbacks;
import com.welraro.groundsman.webservice.WebServiceCaller;
import com.welraro.groundsman.webservice.WebUrlConstants;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Also serves as the ApiCallbacks for its own delete request, so the request's result comes back
 * to this same instance through onSuccess or onError.
 */
public class ViewNotesAdapter extends RecyclerView.Adapter<ViewNotesAdapter.GridRecyclerItemViewHolder> implements ApiCallbacks {

    /**
     * Stored as passed, not copied, so a removal in onSuccess also changes the caller's list.
     */
    private final ArrayList<ViewNoteListResponse.Datum> viewNotesList;
    private final Activity activity;

    /**
     * Used by every row tap to replace the contents of fragment_container.
     */
    FragmentManager manager;
    /**
     * Rebuilt for each delete request in callDeleteNoteApi.
     */
    private String url = "";
    /**
     * Index of the row whose delete was last confirmed. It is written in the dialog's delete
     * handler and read in onSuccess to choose which row to remove.
     */
    int pos;
    private String venueName = "";
    /**
     * Compared without regard to case. The values message_notes, support_notes,
     * message_create_notes, support_create_notes and pm_create hide the delete icon and send taps
     * back to a picker screen. Any other value opens the details screen.
     */
    private String backManageString = "";
    /**
     * Takes the host activity, which callDeleteNoteApi later casts to HelperActivity. Also takes
     * the manager used for row taps, the venue name passed on to the details screen, and the mode
     * string that drives both the delete icon and the tap target.
     */
    public ViewNotesAdapter(Activity activity, ArrayList<ViewNoteListResponse.Datum> viewNotesList, FragmentManager manager, String venueName, String backManageString) {
        this.viewNotesList = viewNotesList;
        this.activity = activity;
        this.manager = manager;
        this.venueName = venueName;
        this.backManageString = backManageString;
    }

    @NonNull
    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notes_raw, parent, false);
        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewNotesAdapter.GridRecyclerItemViewHolder holder, int position) {

        holder.viewNotesText.setText(viewNotesList.get(position).getText());
        // The image loads only for a non-empty path and is scaled to 80 by 80 pixels. A row with
        // no path shows the layout's placeholder image.
        if(viewNotesList.get(position).getImagePath()!= null && viewNotesList.get(position).getImagePath().length() >0) {
            Picasso.get().load(viewNotesList.get(position).getImagePath()).resize(80, 80).into(holder.viewNotesImage);
        } else {
            // Cancelling matters because a recycled holder may still have a pending load from an
            // earlier row, and that load would otherwise overwrite the placeholder.
            Picasso.get().cancelRequest(holder.viewNotesImage);
            holder.viewNotesImage.setImageResource(R.drawable.comm_ic_image);
        }
        // An empty or missing title shows an empty title.
        if(viewNotesList.get(position).getTitle()!= null && !viewNotesList.get(position).getTitle().equalsIgnoreCase("")){
            holder.viewNotesTitle.setText(viewNotesList.get(position).getTitle());
        } else {
            holder.viewNotesTitle.setText("");
        }

        // Keeps only the text before the first "T" in the create date. A value with no "T" is
        // shown whole. The create date must be non-null.
        String[] dateSplit = viewNotesList.get(position).getCreateDate().split("T");
        String date = dateSplit[0];
        holder.noteListDate.setText(date);

        holder.deleteViewNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. This stays correct because onSuccess
                // calls notifyDataSetChanged, which rebinds every row with fresh positions.
                openDeleteNoteDialog((position));
            }
        });

        // Both branches set visibility explicitly because holders are reused, and a holder would
        // otherwise keep the previous row's state.
        if(backManageString.equalsIgnoreCase("message_notes") || backManageString.equalsIgnoreCase("support_notes") || backManageString.equalsIgnoreCase("message_create_notes") ||backManageString.equalsIgnoreCase("support_create_notes") || backManageString.equalsIgnoreCase("pm_create")){
            holder.deleteViewNotes.setVisibility(View.GONE);
        }else{
            holder.deleteViewNotes.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each picker branch rebuilds the calling screen's arguments from static fields on
                // that fragment class and adds "from" and "noteid". The calling screen can then
                // restore its state with the chosen note.
                if(backManageString.equalsIgnoreCase("message_notes")){
                    Fragment fragmentMessage = new MessageThreadListFragment();
                    Bundle bundleMessage = new Bundle();
                    bundleMessage.putString("id", String.valueOf(MessageThreadListFragment.id));
                    bundleMessage.putString("priority", MessageThreadListFragment.priority);
                    bundleMessage.putString("subject", MessageThreadListFragment.subject);
                    bundleMessage.putString("from", "message_notes");
                    bundleMessage.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));
                    fragmentMessage.setArguments(bundleMessage);
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentMessage);
                    fragmentTransaction.commit();
                }
                else if(backManageString.equalsIgnoreCase("support_notes")){
                    Fragment fragmentSupport = new SupportListThreadFragment();
                    Bundle bundlesupport = new Bundle();
                    bundlesupport.putString("id", String.valueOf(SupportListThreadFragment.id));
                    bundlesupport.putString("priority", SupportListThreadFragment.priority);
                    bundlesupport.putString("subject", SupportListThreadFragment.subject);
                    bundlesupport.putString("from", "support_notes");
                    bundlesupport.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));
                    fragmentSupport.setArguments(bundlesupport);
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentSupport);
                    fragmentTransaction.commit();
                }
                else if(backManageString.equalsIgnoreCase("message_create_notes")){

                    Fragment fragmentCreate = new MessageCreateFragment();
                    Bundle bundlecreate = new Bundle();
                    bundlecreate.putString("Subject", MessageCreateFragment.Subject);
                    bundlecreate.putString("Priority", MessageCreateFragment.Priority);
                    bundlecreate.putString("Message", MessageCreateFragment.Message);
                    bundlecreate.putString("AttachedDocPath", MessageCreateFragment.AttachedDocPath);
                    bundlecreate.putString("from", "message_create_notes");
                    bundlecreate.putString("user", MessageCreateFragment.user);
                    bundlecreate.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));
                    // These four values are read from WebUrlConstants, not from the note, and are
                    // passed under the names the message create screen reads.
                    bundlecreate.putString("nameViewResultAdapter", WebUrlConstants.NAME_VIEW_RESULT_ADAPTER);
                    bundlecreate.putString("idViewResultAdapter", WebUrlConstants.ID_VIEW_RESULT_ADAPTER);
                    bundlecreate.putString("key", WebUrlConstants.VENUE_ID_VIEW_RESULT_ADAPTER);
                    bundlecreate.putString("key1", WebUrlConstants.VENUE_NAME_VIEW_RESULT_ADAPTER);
                    bundlecreate.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));

                    fragmentCreate.setArguments(bundlecreate);
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentCreate);
                    fragmentTransaction.commit();

                }
                else if(backManageString.equalsIgnoreCase("support_create_notes")){
                    Fragment fragmentCreate = new SupportCreateFragment();
                    Bundle bundlecreate = new Bundle();
                    bundlecreate.putString("Subject", SupportCreateFragment.Subject);
                    bundlecreate.putString("Priority", SupportCreateFragment.Priority);
                    bundlecreate.putString("Message", SupportCreateFragment.Message);
                    bundlecreate.putString("AttachedDocPath", SupportCreateFragment.AttachedDocPath);
                    bundlecreate.putString("from", "support_create_notes");
                    bundlecreate.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));

                    fragmentCreate.setArguments(bundlecreate);
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentCreate);
                    fragmentTransaction.commit();

                }
                else if(backManageString.equalsIgnoreCase("pm_create")){

                    // The pitch matter screen gets its venue, back-mode and priority values from
                    // WebUrlConstants under the keys key1 to key4, plus the chosen note id.
                    Fragment fragmentPitchMatterCreate = new PitchMatterCreateFragment();
                    Bundle bundlepmCreate = new Bundle();
                    bundlepmCreate.putString("key1", WebUrlConstants.PM_VENUE_ID);
                    bundlepmCreate.putString("key2", WebUrlConstants.PM_VENUE_NAME);
                    bundlepmCreate.putString("key3", WebUrlConstants.PM_BACK_MANAGE);
                    bundlepmCreate.putString("key4", WebUrlConstants.PM_PRIORITY);
                    bundlepmCreate.putString("noteid", String.valueOf(viewNotesList.get(position).getId()));

                    fragmentPitchMatterCreate.setArguments(bundlepmCreate);

                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragmentPitchMatterCreate);
                    fragmentTransaction.commit();
                }
                else{
                    // Default mode: opens the note's details, passing every note field as a
                    // string. The venue id must be non-null because toString is called on it.
                    Fragment fragment = new ViewNoteDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", viewNotesList.get(position).getImagePath());
                    bundle.putString("title", viewNotesList.get(position).getTitle());
                    bundle.putString("text", viewNotesList.get(position).getText());
                    bundle.putString("create_date", viewNotesList.get(position).getCreateDate());
                    bundle.putString("venue_id", viewNotesList.get(position).getVenueId().toString());
                    bundle.putString("venueName", venueName);
                    bundle.putString("backManageString", backManageString);
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.commit();
                }

            }
        });
    }

    /**
     * Returning the position gives each index its own view type. onCreateViewHolder ignores the
     * type and inflates the same layout, but holders are then recycled only among rows at the same
     * index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Reflects removals made in onSuccess, because this is the same list instance.
        return viewNotesList.size();
    }

    /**
     * Looks up each row view once, so binding does not search the layout again.
     */
    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {

        TextView viewNotesText,viewNotesTitle;
        TextView noteListDate;
        CircleImageView viewNotesImage;
        ImageView deleteViewNotes;
        LinearLayout viewNotesRaw;
        public GridRecyclerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            viewNotesText = itemView.findViewById(R.id.view_notes_text);
            noteListDate = itemView.findViewById(R.id.note_list_date);
            viewNotesImage = itemView.findViewById(R.id.view_notes_image);
            deleteViewNotes = itemView.findViewById(R.id.delete_view_notes);
            viewNotesRaw = itemView.findViewById(R.id.view_notes_raw);
            viewNotesTitle = itemView.findViewById(R.id.view_notes_title);
        }
    }

    /**
     * Builds the delete URL with the id as a query value; for example, id 42 gives
     * "Api/GroundManager/Note/Delete?id=42". The authorization header is the stored token type, a
     * space, then the access token. If no token is stored, no request is made and the list stays
     * unchanged.
     */
    private void callDeleteNoteApi(Long id){
        url = "Api/GroundManager/Note/Delete?id="+id;
        TokenResponse tokenResponse = PreferenceHelper.getPreferenceObjectJson(activity, "TOKEN_RESPONSE", TokenResponse.class);
        if (tokenResponse != null) {
            WebServiceCaller.callWebApiCallFormHeader(url, tokenResponse.getTokenType() + " " + tokenResponse.getAccessToken(), (HelperActivity) activity, this);
        }
    }


    /**
     * Builds a full-width, wrap-height dialog centred on screen. It can be dismissed by back or an
     * outside tap, and then nothing changes.
     */
    private void openDeleteNoteDialog(int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.notes_delete_dialog);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes first so that only width, height and gravity
        // differ from the defaults.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        Button delete_notes = dialog.findViewById(R.id.delete_notes);
        Button delete_cancels = dialog.findViewById(R.id.delete_cancels);

        delete_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Stored before the request starts so that onSuccess knows which row to remove
                // when the response arrives.
                pos = position;
                // Reads the id at click time from the current list at the position given when the
                // dialog was opened.
                callDeleteNoteApi(viewNotesList.get(position).getId());
            }
        });

        delete_cancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }



    @Override
    public void onSuccess(JsonObject jsonObject, String from) {
        // Parses the delete response with the same model as the note list; only its success flag
        // is used here.
        Gson gson = new Gson();
        ViewNoteListResponse viewNoteListResponse;
        viewNoteListResponse = gson.fromJson(jsonObject, ViewNoteListResponse.class);
        if(viewNoteListResponse.getIsSuccess())
        {
            // Removes the row whose delete was confirmed last, since pos is set only when a
            // delete is confirmed.
            viewNotesList.remove(pos);
            // Refreshes every row rather than just the removed one. This rebinding is what updates
            // the positions captured by the row click listeners.
            notifyDataSetChanged();
        }
    }

    /**
     * A failed delete is ignored: the row stays, and the user sees nothing.
     */
    @Override
    public void onError(JsonObject errorObject, String from) {

    }
}
