package com.welraro.groundsman.are;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.welraro.groundsman.are.styles.toolbar.IARE_Toolbar;
import com.welraro.groundsman.are.styles.toolitems.IARE_ToolItem;

/**
 * Rich-text edit box of the observation and executive-summary editors. The text is kept as spans
 * (bold, underline, bullet paragraphs) set by the items of the attached toolbar, and goes in and
 * out as HTML: fromHtml loads what the assessment document holds, getHtml gives it back.
 */
public class AREditText extends AppCompatEditText {

    private IARE_Toolbar toolbar;
    /**
     * True while text is replaced in code, so the items do not restyle it as if it were typed.
     */
    private boolean loading;
    private int insertStart;
    private int insertCount;

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                insertStart = start;
                insertCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loading || toolbar == null || insertCount <= 0) {
                    return;
                }
                int start = insertStart;
                int end = Math.min(s.length(), insertStart + insertCount);
                insertCount = 0;
                for (IARE_ToolItem item : toolbar.getToolItems()) {
                    item.onTextInserted(s, start, end);
                }
            }
        });
    }

    /**
     * Connects the toolbar both ways: its items act on this text and follow its selection.
     */
    public void setToolbar(IARE_Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar != null) {
            toolbar.setEditText(this);
        }
    }

    /**
     * Replaces the text with the given HTML and puts the cursor at the end. Paragraphs and list
     * items become single lines (compact mode, so a load and save does not add blank lines), and
     * the line breaks after the last one are dropped.
     */
    @SuppressWarnings("deprecation")
    public void fromHtml(String html) {
        Spanned spanned;
        if (html == null) {
            spanned = new SpannableStringBuilder();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(html);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text.delete(text.length() - 1, text.length());
        }
        loading = true;
        try {
            setText(text);
            setSelection(length());
        } finally {
            loading = false;
        }
    }

    /**
     * The text as HTML: one paragraph per line, &lt;b&gt;, &lt;u&gt; and &lt;ul&gt;&lt;li&gt; for the
     * styles. Empty text gives "".
     */
    @SuppressWarnings("deprecation")
    public String getHtml() {
        Editable text = getEditableText();
        if (text == null || text.length() == 0) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
        }
        return Html.toHtml(text);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Also called by the super constructor, before this object is set up.
        if (toolbar != null) {
            for (IARE_ToolItem item : toolbar.getToolItems()) {
                item.onSelectionChanged(selStart, selEnd);
            }
        }
    }
}
