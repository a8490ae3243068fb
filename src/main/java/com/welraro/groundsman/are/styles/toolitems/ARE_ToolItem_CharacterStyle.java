package com.welraro.groundsman.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;

import com.welraro.groundsman.are.AREditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An item whose style is a character span (bold, underline). With text selected the button turns
 * the style on for the whole selection, or off when all of it already has it. With only a cursor
 * it switches the style for the text typed next.
 */
public abstract class ARE_ToolItem_CharacterStyle extends ARE_ToolItem_Abstract {

    /**
     * Whether span is this item's style.
     */
    protected abstract boolean isStyleSpan(Object span);

    protected abstract Object newSpan();

    @Override
    protected void onButtonClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (text == null || start < 0) {
            return;
        }
        if (start == end) {
            setChecked(!checked);
            return;
        }
        if (isCovered(text, start, end)) {
            removeStyle(text, start, end);
            setChecked(false);
        } else {
            removeStyle(text, start, end);
            text.setSpan(newSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            setChecked(true);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        AREditText editText = getEditText();
        if (editText == null || editText.getEditableText() == null || selStart < 0) {
            return;
        }
        Editable text = editText.getEditableText();
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        if (start == end) {
            // At a cursor the style of the character before it carries on.
            setChecked(start > 0 && isCovered(text, start - 1, start));
        } else {
            setChecked(isCovered(text, start, end));
        }
    }

    @Override
    public void onTextInserted(Editable text, int start, int end) {
        if (start >= end) {
            return;
        }
        boolean covered = isCovered(text, start, end);
        if (checked && !covered) {
            removeStyle(text, start, end);
            text.setSpan(newSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (!checked && hasAny(text, start, end)) {
            removeStyle(text, start, end);
        }
    }

    private List<Object> spansIn(Editable text, int start, int end) {
        List<Object> result = new ArrayList<>();
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (isStyleSpan(span) && (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) == 0) {
                result.add(span);
            }
        }
        return result;
    }

    private boolean hasAny(Editable text, int start, int end) {
        for (Object span : spansIn(text, start, end)) {
            if (text.getSpanStart(span) < end && text.getSpanEnd(span) > start) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every character of [start, end) lies in one of this item's spans.
     */
    protected boolean isCovered(Editable text, int start, int end) {
        List<int[]> ranges = new ArrayList<>();
        for (Object span : spansIn(text, start, end)) {
            ranges.add(new int[]{text.getSpanStart(span), text.getSpanEnd(span)});
        }
        Collections.sort(ranges, (a, b) -> Integer.compare(a[0], b[0]));
        int reached = start;
        for (int[] range : ranges) {
            if (range[0] > reached) {
                break;
            }
            reached = Math.max(reached, range[1]);
        }
        return reached >= end;
    }

    /**
     * Takes the style off [start, end), keeping it on the parts of the spans outside that range.
     */
    protected void removeStyle(Editable text, int start, int end) {
        for (Object span : spansIn(text, start, end)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd <= start || spanStart >= end) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }
}
