/*
 * Each showSpinerDialog call builds and shows a new AlertDialog whose views are made in code: a
 * title, a search box, a filtered list and a close label. Cancellable and showKeyboard are read
 * while the dialog is built, so set them before showing it. The listener is read at tap time, so
 * it can be bound later. Filtering works on a copy, so the caller's list never changes. A tap maps
 * the filtered row back to its index in the original list before the listener is called.
 */
package com.welraro.groundsman.spinner.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.utility.LatLong;

import java.util.ArrayList;

/**
 * Searchable picker over a list of venues: a title, a search box and the list. Typing keeps the
 * venues whose name contains the text (ArrayAdapterWithContainsFilter); a tap hands the venue and
 * its position in the original list to the bound OnSpinerItemClick and closes the dialog. The
 * views are built in code, so no layout is needed.
 */
public class SpinnerDialog {

    private final Activity context;
    /**
     * The caller's list, kept by reference and never filtered. It is used only to find the
     * original position of a tapped venue.
     */
    private final ArrayList<LatLong> items;
    private final String dialogTitle;
    private OnSpinerItemClick onSpinerItemClick;
    private boolean cancellable = true;
    private boolean showKeyboard = false;
    /**
     * Holds only the most recently shown dialog. A second show replaces this reference, so
     * closeSpinerDialog acts on the newest dialog only.
     */
    private AlertDialog alertDialog;

    public SpinnerDialog(Activity activity, ArrayList<LatLong> items, String dialogTitle) {
        this.context = activity;
        // A null list becomes an empty one, so the dialog opens with no rows instead of failing.
        this.items = items == null ? new ArrayList<LatLong>() : items;
        this.dialogTitle = dialogTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    /**
     * Whether Back and a tap outside close the dialog without a choice.
     */
    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    /**
     * Whether the soft keyboard opens with the dialog for the search box.
     */
    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void showSpinerDialog() {
        // Showing a dialog for a finishing or destroyed activity throws, so in that case the call
        // just returns and nothing is shown.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }
        // 16 dp converted to pixels. The bottom padding and the close label's vertical padding use
        // half of it, 8 dp.
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView title = new TextView(context);
        title.setText(dialogTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        final EditText search = new EditText(context);
        search.setHint(R.string.spinner_dialog_search_hint);
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        root.addView(search, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // The adapter filters the list it is given in place, so it gets a copy of the caller's.
        final ArrayAdapterWithContainsFilter<LatLong> adapter = new ArrayAdapterWithContainsFilter<LatLong>(context,
                android.R.layout.simple_list_item_1, new ArrayList<LatLong>(items));
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 makes the list take the space left between the search box and the
        // close label, so it scrolls inside the dialog.
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        root.addView(listView, listParams);

        TextView close = new TextView(context);
        close.setText(R.string.spinner_dialog_close);
        close.setGravity(Gravity.END);
        close.setPadding(padding, padding / 2, 0, padding / 2);
        close.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        alertDialog = new AlertDialog.Builder(context).setView(root).create();
        alertDialog.setCancelable(cancellable);
        alertDialog.setCanceledOnTouchOutside(cancellable);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows in the filtered list, so it can differ from the venue's
                // index in the caller's list.
                LatLong selected = (LatLong) adapter.getItem(position);
                // indexOf matches with LatLong.equals, and the first equal venue wins. When
                // nothing matches it returns -1, and the filtered position is passed instead.
                int originalPosition = items.indexOf(selected);
                // With no bound listener or a null item, no callback is made, but the dialog still
                // closes.
                if (onSpinerItemClick != null && selected != null) {
                    onSpinerItemClick.onClick(selected, originalPosition < 0 ? position : originalPosition);
                }
                closeSpinerDialog();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpinerDialog();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit with the whole text, so clearing the box passes "".
                adapter.getContainsFilter(s.toString());
            }
        });

        // Set before show() so the keyboard state applies as the window first opens.
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(showKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        alertDialog.show();
        // Full width and 70% of the screen height, e.g. 1680 px on a 2400 px tall display. It is
        // set after show() so it replaces the dialog's default size.
        if (alertDialog.getWindow() != null) {
            // Tall enough for several rows while the keyboard is up.
            alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.7f));
        }
    }

    public void closeSpinerDialog() {
        // Does nothing before the first show or after a dismiss, so a list tap and the close label
        // can both call it without harm.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            } catch (RuntimeException ignored) {
                // The activity went away with the dialog open.
            }
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds, e.g. dp(16) at density 3.0 gives
     * 48.
     */
    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
