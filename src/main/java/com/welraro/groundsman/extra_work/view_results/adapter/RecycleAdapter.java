/*
 * Shows a list of strings as rows, each with a delete button. Pressing delete removes that string
 * from the backing list and animates its row out. The list is held by reference, not copied, so
 * any other holder of the same list sees each removal.
 */
package com.welraro.groundsman.extra_work.view_results.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.MyViewHolder> {

    Context context;
    /**
     * ViewResultAdapter passes in its list of typed emails, so a row deleted here is also dropped
     * from the addresses it later submits.
     */
    private ArrayList<String> arrayList;

    RecycleAdapter(Activity context, ArrayList<String> alphabetList) {
        this.context = context;
        this.arrayList = alphabetList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        try {
            holder.txt_id.setText(arrayList.get(position));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * If the holder is no longer bound, getAdapterPosition returns RecyclerView.NO_POSITION (-1).
     * remove then throws, and the catch only logs it, so the list and the rows stay unchanged.
     */
    private void removeAt(int position) {
        try {
            arrayList.remove(position);
            notifyItemRemoved(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        Button txt_delete;
        private TextView txt_id;

        private MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_id = itemView.findViewById(R.id.text_id);
            txt_delete = itemView.findViewById(R.id.txt_delete);

            txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    removeAt(position);
                }
            });
        }
    }
}
