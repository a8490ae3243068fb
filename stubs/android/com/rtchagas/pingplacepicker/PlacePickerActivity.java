/*
 * Stand-in for PingPlacePicker's picker screen (com.github.rtchagas:pingplacepicker), written for
 * this project because Maven Central does not serve that library. A plain form built in code:
 * name, address, latitude and longitude; "Select" checks the numbers and returns them (see
 * PingPlacePicker.getPlace), "Cancel" returns RESULT_CANCELED. Must be declared in the manifest.
 */
package com.rtchagas.pingplacepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.UUID;

/**
 * Builds its form in code and stays open until both coordinates parse within range, marking each
 * bad field with an error instead of returning.
 */
public class PlacePickerActivity extends Activity {

    private EditText name;
    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Pick a place");
        title.setTextSize(20);
        form.addView(title);

        name = field(form, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        address = field(form, "Address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(form, "Latitude (-90 to 90)", number);
        longitude = field(form, "Longitude (-180 to 180)", number);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(v -> select());
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(select, new LinearLayout.LayoutParams(half));
        form.addView(buttons);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private EditText field(LinearLayout parent, String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        parent.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void select() {
        Double lat = number(latitude, 90);
        Double lng = number(longitude, 180);
        if (lat == null || lng == null) {
            return;
        }
        String placeName = name.getText().toString().trim();
        String placeAddress = address.getText().toString().trim();
        if (placeName.isEmpty()) {
            placeName = placeAddress;
        }
        Intent data = new Intent();
        // The library's Place ID is a Google place ID that stays the same for a place; this UUID
        // is new on every Select, so picking the same spot twice gives two different IDs.
        data.putExtra(PingPlacePicker.EXTRA_ID, UUID.randomUUID().toString());
        data.putExtra(PingPlacePicker.EXTRA_NAME, placeName);
        data.putExtra(PingPlacePicker.EXTRA_ADDRESS, placeAddress);
        data.putExtra(PingPlacePicker.EXTRA_LATITUDE, lat);
        data.putExtra(PingPlacePicker.EXTRA_LONGITUDE, lng);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The field's number when it lies within -limit..limit; otherwise marks the field and gives null. */
    private static Double number(EditText field, double limit) {
        try {
            double v = Double.parseDouble(field.getText().toString().trim());
            if (!Double.isNaN(v) && v >= -limit && v <= limit) {
                field.setError(null);
                return v;
            }
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        field.setError("Enter a number from " + (int) -limit + " to " + (int) limit);
        return null;
    }
}
