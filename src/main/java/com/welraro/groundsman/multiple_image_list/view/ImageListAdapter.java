/*
 * Shows assessment images as thumbnails with a close button, in either a read-only mode or an
 * editable mode. In read-only mode a tap opens a full preview; in editable mode it opens a dialog
 * for changing the image's comment. The adapter keeps its own list, built from the constructor's
 * input with empty-URL entries left out. Changes are reported through OnCloseBtnClickListener:
 * onClose receives the row position and onUpdate receives the whole edited list.
 */
package com.welraro.groundsman.multiple_image_list.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.extra_work.ImageWithTextPreviewActivity;
import com.welraro.groundsman.multiple_image_list.view.interfaces.OnCloseBtnClickListener;
import com.welraro.groundsman.self_assessment.AssessmentImages;
import com.welraro.groundsman.utility.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {

    /**
     * This list is separate from the caller's, so updateData and comment edits change only this
     * one.
     */
    private ArrayList<AssessmentImages> imagesArrayList = new ArrayList<>();
    private Activity mAct;
    private final OnCloseBtnClickListener onCloseBtnClickListener;
    private Boolean isViewOnly;
    private String venueName;

    public ImageListAdapter(ArrayList<AssessmentImages> imagesArrayList1, Activity mAct, OnCloseBtnClickListener onCloseBtnClickListener, boolean isReadOnly, String venueName) {
        if (imagesArrayList1 != null) {
            for (AssessmentImages mImages : imagesArrayList1) {
                // Entries whose URL is empty are left out. For example, URLs [a, "", b] give two
                // rows, with a at 0 and b at 1.
                if (!mImages.getFileUrl().isEmpty()) {
                    this.imagesArrayList.add(mImages);
                }
            }
        }
        this.mAct = mAct;
        this.onCloseBtnClickListener = onCloseBtnClickListener;
        this.isViewOnly = isReadOnly;
        this.venueName = venueName;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.image_list_item, viewGroup, false);

        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder imageViewHolder, final int position) {
        try {
            // A URL that contains the app package name is loaded as a local File, and any other
            // URL is passed to Picasso as a string; errors thrown here are only logged.
            if (imagesArrayList.get(position).getFileUrl().contains("com.welraro.groundsman")) {
                Picasso.get().load(new File(imagesArrayList.get(position).getFileUrl())).into(imageViewHolder.imgView);
            } else {
                Picasso.get().load(imagesArrayList.get(position).getFileUrl()).into(imageViewHolder.imgView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In read-only mode the close button is hidden.
        if (isViewOnly) {
            imageViewHolder.btn_close.setVisibility(View.GONE);
        }
        // read only: open preview, otherwise edit the comment
        imageViewHolder.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read-only mode starts the preview activity with the path, the comment and the
                // venue name as extras.
                if (isViewOnly) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("imagePath", imagesArrayList.get(position).getFileUrl());
                        bundle.putString("text", imagesArrayList.get(position).getComment());
                        bundle.putString("venueName", venueName);
                        Intent intent = new Intent(mAct, ImageWithTextPreviewActivity.class);
                        intent.putExtras(bundle);
                        mAct.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    openImageEditTextDialog(position);
                }
            }
        });

        imageViewHolder.btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                onCloseBtnClickListener.onClose(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagesArrayList.size();
    }

    /**
     * Appends one item and then redraws every row.
     */
    public void updateData(AssessmentImages assessmentImages) {
        imagesArrayList.add(assessmentImages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder made for one
        // position at another.
        return position;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imgView;
        public final ImageView btn_close;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.img);
            btn_close = itemView.findViewById(R.id.btn_close);
        }
    }

    /**
     * Fills in the current comment first. Save replaces the item at position with a new
     * AssessmentImages that has the same URL and the typed text, even when that text is empty,
     * then passes the whole list to onUpdate. Any exception while building the dialog is only
     * logged.
     */
    private void openImageEditTextDialog(final int position) {
        try {
            final Dialog dialog = new Dialog(mAct);
            //setting custom layout to dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_add_note);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            //initialize and set onclick listener
            final EditText addNotes = dialog.findViewById(R.id.add_note_comment);
            Button save = (Button) dialog.findViewById(R.id.save_notes);
            Button cancel = (Button) dialog.findViewById(R.id.save_cancels);

            if (!TextUtils.isEmpty(imagesArrayList.get(position).getComment())) {
                addNotes.setText(imagesArrayList.get(position).getComment().toString());
            }
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Utility.hideKeyboard(mAct);
                    AssessmentImages mImage = new AssessmentImages();
                    mImage.setComment(addNotes.getText().toString());
                    mImage.setFileUrl(imagesArrayList.get(position).getFileUrl());

                    imagesArrayList.set(position, mImage);
                    onCloseBtnClickListener.onUpdate(imagesArrayList);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
