package com.welraro.groundsman.self_assessment.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.welraro.groundsman.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that lets the user tick several entries. Tapping it opens a dialog with one checkbox per
 * item; OK keeps the ticks, shows the chosen names joined by ", " in the spinner and reports them
 * to the listener, Cancel restores the ticks the dialog opened with. Without items a tap does
 * nothing.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    /**
     * Receives the ticked entries after OK, by index and by name, in list order.
     */
    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private OnMultipleItemsSelectedListener listener;
    private ArrayAdapter<String> displayAdapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        displayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(displayAdapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * New entries, none ticked.
     */
    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items.clone();
        this.selection = new boolean[this.items.length];
        updateDisplay();
    }

    public List<Integer> getSelectedIndices() {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                result.add(i);
            }
        }
        return result;
    }

    public List<String> getSelectedStrings() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                result.add(items[i]);
            }
        }
        return result;
    }

    public String getSelectedItemsAsString() {
        StringBuilder builder = new StringBuilder();
        for (String name : getSelectedStrings()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    private void updateDisplay() {
        if (displayAdapter == null) {
            return;
        }
        displayAdapter.clear();
        displayAdapter.add(getSelectedItemsAsString());
        displayAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean performClick() {
        if (items.length == 0) {
            return true;
        }
        final boolean[] before = selection.clone();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items, selection, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                selection[which] = isChecked;
            }
        });
        builder.setPositiveButton(R.string.utility_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDisplay();
                if (listener != null) {
                    listener.selectedIndices(getSelectedIndices());
                    listener.selectedStrings(getSelectedStrings());
                }
            }
        });
        builder.setNegativeButton(R.string.utility_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.arraycopy(before, 0, selection, 0, selection.length);
            }
        });
        builder.show();
        return true;
    }
}
