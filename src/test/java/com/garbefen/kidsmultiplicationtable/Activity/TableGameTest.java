/*
 * Tests the learn-a-table screen and the single-player quiz, from the rows shown for a table up to
 * the result dialog after ten answers. Screens are reached through the main screen, as tableOf
 * does by tapping learn and then a number, or opened directly with the table number in the tableno
 * extra. A right answer moves on only after the main looper has idled 1000 ms. For that reason the
 * quiz loop calls idle(1000) after each tap, and the lock test checks the index at 999 and 1000
 * ms.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.kidsmultiplicationtable.R;
import com.garbefen.kidsmultiplicationtable.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TableGameTest extends ScreenTest {

    /**
     * Binds every adapter position into a fresh holder and takes its text, so all rows are read
     * whether or not the recycler has laid them out.
     */
    private static List<String> rows(TeachingTableActivity table) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) table.tableRecycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The bound item view must be a TextView for the cast below.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(table.tableRecycler, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView).getText().toString());
        }
        return rows;
    }

    private static TeachingTableActivity tableOf(int number) {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.btn_learn);
        TeachingTableActivity table = follow(main, TeachingTableActivity.class);
        // Number positions start at 0, so number 7 is position 6; idle(0) runs what the click
        // posted before the rows are read.
        table.numberRecycler.findViewHolderForAdapterPosition(number - 1).itemView.performClick();
        idle(0);
        return table;
    }

    private static GameActivity game(int table) {
        return open(GameActivity.class, new Intent(app(), GameActivity.class).putExtra("tableno", table));
    }

    /**
     * Returns the first of the four options whose parsed number equals the current answer when
     * right is true, or differs from it when false, and fails the test if none matches; a
     * non-numeric option text makes parseInt throw.
     */
    private static TextView option(GameActivity game, boolean right) {
        for (TextView option : new TextView[]{game.optionText1, game.optionText2, game.optionText3, game.optionText4}) {
            if ((Integer.parseInt(option.getText().toString()) == game.currentQuestion.answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void learnTableShowsItsRowsAndMarksTheNumber() {
        TeachingTableActivity table = tableOf(7);
        List<String> expected = new ArrayList<>();
        // The rows run from 1 to 12; for example, the last expected row for 7 is "7 x 12 = 84".
        for (int i = 1; i <= 12; i++) expected.add("7 x " + i + " = " + 7 * i);
        assertEquals(expected, rows(table));
        // Only the tapped number is marked: position 6 (number 7) is selected and position 0
        // (number 1) is not.
        assertTrue(table.numberRecycler.findViewHolderForAdapterPosition(6).itemView.isSelected());
        assertFalse(table.numberRecycler.findViewHolderForAdapterPosition(0).itemView.isSelected());
    }

    @Test
    public void playOpensTheGameThroughTheInterstitialWhileAdsAreAllowed() {
        TeachingTableActivity table = tableOf(7);
        // With a network, the interstitial is loaded once the table is chosen; after play it is no
        // longer loaded, yet the game intent still carries table 7.
        assertTrue(table.interstitial.isLoaded());
        tap(table, R.id.btn_play);
        assertFalse(table.interstitial.isLoaded());
        assertEquals(7, follow(table, GameActivity.class).getIntent().getIntExtra("tableno", 0));
    }

    @Test
    public void playOpensTheGameDirectlyWithoutNetwork() {
        // With no active network the screen creates no interstitial, so play must start the game
        // without one.
        disconnectNetwork();
        TeachingTableActivity table = tableOf(4);
        assertNull(table.interstitial);
        tap(table, R.id.btn_play);
        assertEquals(4, follow(table, GameActivity.class).getIntent().getIntExtra("tableno", 0));
    }

    @Test
    public void quizOfTenQuestionsEndsInTheResultDialog() {
        GameActivity game = game(7);
        assertEquals(10, game.questions.size());
        assertEquals("Table 7", game.headerText.getText().toString());
        // Each turn checks the progress text, which counts from 1, then answers right and idles
        // 1000 ms so the next question is shown before the next check.
        for (int i = 0; i < 10; i++) {
            assertEquals((i + 1) + " / 10", game.progressText.getText().toString());
            assertTrue(game.questionText.getText().toString().contains("?"));
            option(game, true).performClick();
            idle(1000);
        }
        // After the tenth answer the result dialog is the latest dialog; all right answers give
        // Pass with 10 right and 0 wrong.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Pass", ((TextView) dialog.findViewById(R.id.txt_result_string)).getText().toString());
        assertEquals("10", ((TextView) dialog.findViewById(R.id.text_true_question)).getText().toString());
        assertEquals("0", ((TextView) dialog.findViewById(R.id.text_wrong_question)).getText().toString());
        dialog.findViewById(R.id.btn_next).performClick();
        follow(game, TeachingTableActivity.class);
    }

    @Test
    public void wrongTapLocksThatOptionAndRightTapMovesOnAfterASecond() {
        GameActivity game = game(3);
        TextView wrong = option(game, false);
        wrong.performClick();
        // A second click on the same wrong option must not count again, so wrongCount stays 1.
        wrong.performClick();
        assertEquals(1, game.wrongCount);
        assertEquals("1", game.wrongCountText.getText().toString());
        option(game, true).performClick();
        assertEquals(1, game.correctCount);
        wrong = option(game, false);
        wrong.performClick();
        assertEquals("a tap after the right one counts nothing", 1, game.wrongCount);
        // The index moves only once the full 1000 ms has passed: it is still 0 at 999 ms and
        // becomes 1 at 1000 ms.
        idle(999);
        assertEquals(0, game.questionIndex);
        idle(1);
        assertEquals(1, game.questionIndex);
    }

    @Test
    public void moreWrongThanRightFailsAndRefreshPlaysAgain() {
        GameActivity game = game(2);
        // With the counts set directly, 12 wrong against 10 right must give Fail.
        game.correctCount = 10;
        game.wrongCount = 12;
        game.showResultDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Fail", ((TextView) dialog.findViewById(R.id.txt_result_string)).getText().toString());
        dialog.findViewById(R.id.btn_refresh).performClick();
        // idle(0) lets the dismissal posted by refresh run before isShowing is checked.
        idle(0);
        assertFalse(dialog.isShowing());
    }
}
