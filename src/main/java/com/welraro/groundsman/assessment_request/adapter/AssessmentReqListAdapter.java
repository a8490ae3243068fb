/*
 * Shows assessment requests as RecyclerView rows with request date, assessment date, venue and
 * status. A row's message button swaps the fragment container to a message list. Its payment
 * button stores that request's id in a static field and opens an amount dialog. Confirming a
 * non-empty amount stores it, with a list-type flag, in static fields and then calls launchDropIn
 * on the host fragment.
 */
package com.welraro.groundsman.assessment_request.adapter;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.assessment_request.model.AssessmentReqListResp;
import com.welraro.groundsman.assessment_request.view.AssessmentReqListFragment;
import com.welraro.groundsman.message.view.MessageListFragment;
import com.welraro.groundsman.utility.Utility;
import com.welraro.groundsman.webservice.WebUrlConstants;

import java.util.ArrayList;

public class AssessmentReqListAdapter extends RecyclerView.Adapter<AssessmentReqListAdapter.GridRecyclerItemViewHolder> {
    /**
     * The caller's list is kept by the same reference rather than copied, so its current size
     * drives getItemCount.
     */
    private final ArrayList<AssessmentReqListResp.Datum> supportMessageList;
    private final Activity activity;
    /**
     * The manager is used for the message button's container swap; fragment is the host and is
     * cast to AssessmentReqListFragment when payment is confirmed.
     */
    FragmentManager manager;
    Fragment fragment;

    /**
     * Set anew each time openPaymentDialog runs, so isValid and the yes handler read the input of
     * the latest dialog.
     */
    private EditText paymentAmount;
    private Long assessmentReqId;

    public AssessmentReqListAdapter(Activity activity, ArrayList<AssessmentReqListResp.Datum> supportMessageList, FragmentManager manager, Fragment fragment) {
        this.supportMessageList = supportMessageList;
        this.activity = activity;
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public GridRecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.assessment_req_list_raw, parent, false);
        return new GridRecyclerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GridRecyclerItemViewHolder holder, int position) {

        // Both dates go through Utility.newFormattedDateAssessment and get label prefixes; the
        // status text is shown as is.
        holder.reqDate.setText("Request Date : " + Utility.newFormattedDateAssessment(supportMessageList.get(position).getRequestDate()));
        holder.assessmentDate.setText("Assessment Date : " + Utility.newFormattedDateAssessment(supportMessageList.get(position).getAssessmentDate()));
        holder.venue.setText("Venue : " + supportMessageList.get(position).getVenueName());
        holder.status.setText(supportMessageList.get(position).getRequestAssessmentStatus());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local shadows the fragment field, so the field keeps naming the host list
                // fragment.
                Fragment fragment = new MessageListFragment();

                Bundle bundle = new Bundle();
                bundle.putString("backManageKey", "backManageValue");
                fragment.setArguments(bundle);

                // The replace is committed without addToBackStack, so this transaction is not
                // recorded on the back stack.
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment);
                transaction.commit();

            }
        });

        holder.cardPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is written to a shared static field before the dialog opens, because the
                // dialog receives no row data; position is the value captured at bind time.
                WebUrlConstants.ASSESSMENT_REQ_ID = String.valueOf(supportMessageList.get(position).getId());
                openPaymentDialog();
            }
        });

    }

    @Override
    public int getItemCount() {
        return supportMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView's pool only hands a recycled
        // holder back to the same position.
        return position;
    }

    class GridRecyclerItemViewHolder extends RecyclerView.ViewHolder {

        TextView reqDate;
        TextView assessmentDate;
        TextView time;
        TextView venue;
        Button status;
        Button message;
        Button cardPayment;

        public GridRecyclerItemViewHolder(View itemView) {

            super(itemView);

            reqDate = itemView.findViewById(R.id.req_date);
            assessmentDate = itemView.findViewById(R.id.assessment_date);
            time = itemView.findViewById(R.id.time);
            venue = itemView.findViewById(R.id.venue);
            status = itemView.findViewById(R.id.status);
            message = itemView.findViewById(R.id.message);
            cardPayment = itemView.findViewById(R.id.card_payment);

        }
    }

    private void openPaymentDialog() {

        final Dialog dialog = new Dialog(activity);
        // The title is removed and the decor background made transparent so only the layout
        // content shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.assessment_list_payment_dialog);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // The window's current attributes are copied first so only width, height and gravity
        // change: full width, content height, centered.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        paymentAmount = dialog.findViewById(R.id.payment_amount);
        Button yes = dialog.findViewById(R.id.yes);
        Button cancel = dialog.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On an empty amount isValid shows a toast and the dialog stays open; otherwise
                // the dialog closes before the values are stored.
                if (isValid()) {
                    dialog.dismiss();

                    // The list type and raw amount text go into static fields next to the request
                    // id from the payment click. launchDropIn follows, and the cast throws
                    // ClassCastException if the host fragment is another type.
                    WebUrlConstants.ASSESSMENT_REQ_LIST_TYPE = "true";
                    WebUrlConstants.ASSESSMENT_REQ_LIST_AMOUNT = paymentAmount.getText().toString();
                    ((AssessmentReqListFragment)fragment).launchDropIn();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private boolean isValid() {
        // Only emptiness is checked, so any non-empty text, numeric or not, is accepted as the
        // amount.
        if (TextUtils.isEmpty(paymentAmount.getText().toString())) {
            Toast.makeText(activity, "Please enter amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
