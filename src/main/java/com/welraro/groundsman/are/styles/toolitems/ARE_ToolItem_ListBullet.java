package com.welraro.groundsman.are.styles.toolitems;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;

import com.welraro.groundsman.are.AREditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet list (BulletSpan per paragraph, &lt;ul&gt;&lt;li&gt; in the HTML). The button turns the
 * paragraphs touched by the selection into list items, or back into plain paragraphs when all of
 * them already are. A new line typed inside a list item starts a new item.
 */
public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

    public ARE_ToolItem_ListBullet() {
    }

    @Override
    protected CharSequence getLabel() {
        return "\u2022";
    }

    @Override
    protected void onButtonClick(AREditText editText) {
        Editable text = editText.getEditableText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (text == null || start < 0) {
            return;
        }
        List<int[]> paragraphs = paragraphs(text, start, end);
        boolean allBulleted = true;
        for (int[] paragraph : paragraphs) {
            if (bulletOf(text, paragraph) == null) {
                allBulleted = false;
                break;
            }
        }
        for (int[] paragraph : paragraphs) {
            BulletSpan existing = bulletOf(text, paragraph);
            if (allBulleted) {
                text.removeSpan(existing);
            } else if (existing == null) {
                text.setSpan(new BulletSpan(), paragraph[0], paragraph[1], Spanned.SPAN_PARAGRAPH);
            }
        }
        setChecked(!allBulleted);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        AREditText editText = getEditText();
        if (editText == null || editText.getEditableText() == null || selStart < 0) {
            return;
        }
        Editable text = editText.getEditableText();
        int[] paragraph = paragraphs(text, Math.min(selStart, selEnd), Math.min(selStart, selEnd)).get(0);
        setChecked(bulletOf(text, paragraph) != null);
    }

    @Override
    public void onTextInserted(Editable text, int start, int end) {
        // Bullet spans are paragraph spans (Html writes only those as list items). A line break
        // typed inside a list item leaves both halves in the same span, which is then split into
        // one span per paragraph, so every line of the list shows its own bullet.
        for (BulletSpan span : text.getSpans(0, text.length(), BulletSpan.class)) {
            List<int[]> covered = paragraphs(text, text.getSpanStart(span), text.getSpanEnd(span));
            if (covered.size() > 1) {
                text.removeSpan(span);
                for (int[] paragraph : covered) {
                    text.setSpan(new BulletSpan(), paragraph[0], paragraph[1], Spanned.SPAN_PARAGRAPH);
                }
            }
        }
    }

    /**
     * The paragraph holding start and every further one that begins before end, each as {first
     * character, end including its line break}.
     */
    private static List<int[]> paragraphs(Editable text, int start, int end) {
        List<int[]> result = new ArrayList<>();
        int length = text.length();
        int paragraphStart = start;
        while (paragraphStart > 0 && text.charAt(paragraphStart - 1) != '\n') {
            paragraphStart--;
        }
        do {
            int paragraphEnd = paragraphStart;
            while (paragraphEnd < length && text.charAt(paragraphEnd) != '\n') {
                paragraphEnd++;
            }
            if (paragraphEnd < length) {
                paragraphEnd++;
            }
            result.add(new int[]{paragraphStart, paragraphEnd});
            paragraphStart = paragraphEnd;
        } while (paragraphStart < length && paragraphStart < end);
        return result;
    }

    private static BulletSpan bulletOf(Editable text, int[] paragraph) {
        for (BulletSpan span : text.getSpans(paragraph[0], Math.max(paragraph[0], paragraph[1]), BulletSpan.class)) {
            if (text.getSpanStart(span) <= paragraph[0] && text.getSpanEnd(span) >= Math.min(paragraph[1], text.length())
                    && (paragraph[1] > paragraph[0] || text.getSpanStart(span) == paragraph[0])) {
                return span;
            }
        }
        return null;
    }
}
