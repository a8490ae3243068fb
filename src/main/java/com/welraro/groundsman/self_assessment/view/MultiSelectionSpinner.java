package com.welraro.groundsman.self_assessment.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * Spinner of the assessment screens' share list (spShareTest, gone in its layout). The screens
 * register themselves as its listener; nothing gives it entries, so it never reports a selection.
 */
public class MultiSelectionSpinner extends AppCompatSpinner {

    /**
     * Receives the ticked entries, by index and by name, in list order.
     */
    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        // Without entries there is no selection to report, so the listener is not kept.
    }
}
