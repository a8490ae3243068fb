/*
 * Walks the FAQ tree by tapping RecyclerView rows, waiting each time for text that the next level
 * should show. openFaq logs in and taps My account, Support and the FAQ row, waiting for each view
 * before tapping it. open taps one row through SupportTest.row and then waits for a given text.
 * The tests check that a sub-category shows only its own questions, with answers that expand. They
 * also check that deeper levels keep the parent's title and that back climbs one level per tap.
 */
package com.welraro.groundsman.support;

import static com.welraro.groundsman.support.SupportTest.row;
import static com.welraro.groundsman.support.SupportTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welraro.groundsman.AppTestCase;
import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;

import org.junit.Test;

/** J23: the FAQ under My account, Support: categories, sub-categories, questions and answers. */
public class FaqTest extends AppTestCase {

    /** My account, Support, then the FAQ row opens the categories. */
    static DashboardActivity openFaq() {
        DashboardActivity d = loginAs(GROUNDS_MANAGER, PASSWORD);
        d.findViewById(R.id.my_account).performClick();
        waitFor(() -> d.findViewById(R.id.add_account_support) != null);
        d.findViewById(R.id.add_account_support).performClick();
        // Each view here belongs to a fragment that appears only after the previous tap's
        // transaction, so every click is preceded by a wait for its view.
        waitFor(() -> d.findViewById(R.id.faq_raw_layout) != null);
        d.findViewById(R.id.faq_raw_layout).performClick();
        waitFor(() -> text(d).contains("Using the app"));
        return d;
    }

    /**
     * list is the RecyclerView id and position an adapter index. next is text the following level
     * must show, so the wait covers both the fragment change and the data load.
     */
    static void open(DashboardActivity d, int list, int position, String next) {
        row(d, list, position).performClick();
        waitFor(() -> text(d).contains(next));
    }

    @Test
    public void theFaqShowsTheAnswersOfAChosenSubCategory() {
        DashboardActivity d = openFaq();
        open(d, R.id.faq_recycler_view, 1, "Account and membership");
        open(d, R.id.faq_sub_cat_list, 0, "How do I share an assessment?");
        assertFalse("only the chosen category's questions", text(d).contains("How do I change my password?"));
        View question = row(d, R.id.faq_cat_list, 0);
        // Tapping the parent name expands that question; ll_child_items holds the answer and is
        // shown only while the question is expanded.
        question.findViewById(R.id.tv_parentName).performClick();
        assertTrue(question.findViewById(R.id.ll_child_items).isShown());
        assertTrue(text(d).contains("it is sent when the connection returns"));
    }

    @Test
    public void levelsBelowTheSecondKeepTheirTitleAndBackReturnsToTheLevelAbove() {
        DashboardActivity d = openFaq();
        open(d, R.id.faq_recycler_view, 0, "Renovation");
        open(d, R.id.faq_sub_cat_list, 2, "End of season");
        open(d, R.id.faq_sub_cat_next_list, 0, "Top dressing");
        // At the third level, the header shows the sub-category that was tapped ("End of season")
        // rather than the new level's own title.
        assertEquals("End of season", ((TextView) d.findViewById(R.id.name)).getText().toString());
        open(d, R.id.faq_sub_cat_next_list, 0, "When should I overseed?");

        // The first back press returns to the third-level list, so the wait checks that list's
        // view id together with its "Top dressing" row.
        d.findViewById(R.id.backBtn).performClick();
        waitFor(() -> d.findViewById(R.id.faq_sub_cat_next_list) != null && text(d).contains("Top dressing"));
        d.findViewById(R.id.backBtn).performClick();
        waitFor(() -> d.findViewById(R.id.faq_sub_cat_list) != null);
        assertTrue(text(d).contains("End of season"));
        // no_data being GONE shows that the second-level list came back with items instead of its
        // empty state.
        assertEquals(View.GONE, d.findViewById(R.id.no_data).getVisibility());
    }
}
