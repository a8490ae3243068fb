/*
 * Shows LatLong venues in an ArrayAdapter and narrows them by a case-insensitive substring match
 * on the venue name. The constructor keeps the caller's list as the live list the adapter displays
 * and copies it into a second list that holds the full set. getContainsFilter rebuilds the live
 * list from that copy and then refreshes the view.
 */
package com.welraro.groundsman.spinner.dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.welraro.groundsman.utility.LatLong;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArrayAdapterWithContainsFilter<S> extends ArrayAdapter {

    /**
     * This is the same list object passed to super, so clearing and refilling it changes what the
     * adapter shows, and it also changes the caller's list.
     */
    private List<LatLong> items = null;
    private ArrayList<LatLong> arraylist;

    public ArrayAdapterWithContainsFilter(Activity context, int textViewResourceId, ArrayList<LatLong> objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.arraylist = new ArrayList<LatLong>();
        this.arraylist.addAll(objects);
    }

    @Override
    public Filter getFilter() {
        return super.getFilter();
    }

    public void getContainsFilter(String characterText){
        // Empty text restores every venue; otherwise "park" matches a venue named "Central PARK",
        // because both sides are lower-cased with the default locale.
        String charText = characterText.toLowerCase(Locale.getDefault());
        items.clear();
        if (charText.length() == 0) {
            items.addAll(arraylist);
        } else {
            for (LatLong l : arraylist) {
                if (l.getVenueName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(l);
                }
            }
        }
        notifyDataSetChanged();
    }
}
