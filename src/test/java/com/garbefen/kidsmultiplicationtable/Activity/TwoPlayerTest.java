/*
 * Tests the two-player mode, where T1 and T2 each have their own questions, index, counters and
 * countdown on one screen. The level is a string saved through PrefsHelper before the game opens,
 * either by the game helper or by the level buttons on TwoType. The timing tests rest on the main
 * looper clock: an answer moves that player on after 500 ms, and an unanswered question times out
 * after 10000 ms and counts as wrong. The play button pauses and resumes the countdowns. More
 * correct answers win; a tie goes by ticks.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.widget.TextView;

import app.quiz.PrefsHelper;
import app.quiz.model.MathQuestion;

import com.garbefen.kidsmultiplicationtable.R;
import com.garbefen.kidsmultiplicationtable.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;

public class TwoPlayerTest extends ScreenTest {

    /**
     * The level has to be saved before open, because the game takes it from the preferences when
     * it builds its questions.
     */
    private static TwoActivity game(int level) {
        PrefsHelper.setLevelType(app(), app().getString(level));
        return open(TwoActivity.class);
    }

    private static TextView option(TextView[] options, MathQuestion question, boolean right) {
        for (TextView option : options) {
            // Returns the first option whose text equals the question's answer (right true) or
            // does not (right false), and fails the test if none matches.
            if (option.getText().toString().equals(question.answer) == right) return option;
        }
        throw new AssertionError("no such option");
    }

    private static TextView[] t1(TwoActivity game) {
        return new TextView[]{game.option1T1, game.option2T1, game.option3T1, game.option4T1};
    }

    private static TextView[] t2(TwoActivity game) {
        return new TextView[]{game.option1T2, game.option2T2, game.option3T2, game.option4T2};
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachLevelButtonSavesItsLevelAndOpensTheGame() {
        // The size task runs on this thread, so that it posts its result to the UI thread at once.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.btn_two_players);
        TwoType type = follow(main, TwoType.class);
        // A layout pass is requested and the looper idled so the size task can run. After that,
        // all three buttons must share the medium button's width, which must be above zero.
        type.getWindow().getDecorView().requestLayout();
        idle(0);
        int width = type.mediumButton.getWidth();
        assertTrue(width > 0);
        assertEquals(width, type.easyButton.getWidth());
        assertEquals(width, type.hardButton.getWidth());

        int[][] buttons = {{R.id.btn_easy, R.string.easy}, {R.id.btn_medium, R.string.medium}, {R.id.btn_hard, R.string.hard}};
        // Each level button must write its own level string and start a game with ten questions
        // for T1; follow takes each started intent in turn.
        for (int[] button : buttons) {
            tap(type, button[0]);
            assertEquals(app().getString(button[1]), PrefsHelper.getLevelType(app()));
            TwoActivity game = follow(type, TwoActivity.class);
            assertEquals(10, game.questionsT1.size());
        }
    }

    @Test
    public void playersAnswerTenQuestionsAndTheDialogNamesTheWinner() {
        TwoActivity game = game(R.string.medium);
        // T1 always answers right and T2 always wrong, and 500 ms lets both move on before the
        // progress text is read again.
        for (int i = 0; i < 10; i++) {
            assertEquals((i + 1) + " / 10", game.totalQuestionT1.getText().toString());
            option(t1(game), game.currentT1, true).performClick();
            option(t2(game), game.currentT2, false).performClick();
            idle(500);
        }
        assertEquals(10, game.correctCountT1);
        assertEquals(10, game.wrongCountT2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Pass", text(dialog, R.id.txt_t1_result_string));
        assertEquals("Fail", text(dialog, R.id.txt_t2_result_string));
        assertEquals("10", text(dialog, R.id.text_t1_true_question));
        assertEquals("10", text(dialog, R.id.text_t2_wrong_question));
        // Next must start the main screen and finish the game.
        dialog.findViewById(R.id.btn_next).performClick();
        follow(game, MainActivity.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void anAnswerAdvancesOnceAcrossAPauseAndAtTheTimeout() {
        PrefsHelper.setLevelType(app(), app().getString(R.string.easy));
        ActivityController<TwoActivity> controller = Robolectric.buildActivity(TwoActivity.class).setup();
        TwoActivity game = controller.get();
        option(t1(game), game.currentT1, true).performClick();
        // A pause and resume right after the answer must not make it advance twice: after 500 ms
        // the index is 1, not 2.
        controller.pause().resume();
        idle(500);
        assertEquals(1, game.indexT1);

        // Answered in the last half second: the timeout neither counts it wrong nor skips ahead.
        idle(9700);
        // At 9700 ms into question two, this answer comes 300 ms before the 10000 ms timeout, and
        // its 500 ms advance would land after that timeout; 600 ms later the counts show exactly
        // one advance and no wrong.
        option(t1(game), game.currentT1, true).performClick();
        idle(600);
        assertEquals(2, game.indexT1);
        assertEquals(0, game.wrongCountT1);
        assertEquals(2, game.correctCountT1);
    }

    @Test
    public void aTimeoutCountsWrongAndPauseStopsTheCountdown() {
        TwoActivity game = game(R.string.easy);
        // Neither player answers, so at 10000 ms both get one wrong and T1 moves to index 1.
        idle(10000);
        assertEquals(1, game.wrongCountT1);
        assertEquals(1, game.wrongCountT2);
        assertEquals(1, game.indexT1);
        assertEquals("1", game.wrongTextT1.getText().toString());

        idle(3000);
        // Paused 3000 ms into the second question, 20000 paused ms leave the index at 1. After
        // resuming, 7000 ms finish it, so the countdown keeps the 3000 ms already used: 3000 +
        // 7000 = 10000.
        game.playButton.performClick();
        assertFalse(game.playing);
        idle(20000);
        assertEquals(1, game.indexT1);
        game.playButton.performClick();
        idle(7000);
        assertEquals(2, game.indexT1);
        assertEquals(2, game.wrongCountT2);
    }

    @Test
    public void anAnswerWhilePausedRestartsOnlyThatTimerAndTheNextPauseStopsIt() {
        TwoActivity game = game(R.string.easy);
        // Pausing first and then answering for T1 still advances T1 after 1500 ms and sets playing
        // back to true.
        game.playButton.performClick();
        option(t1(game), game.currentT1, true).performClick();
        idle(1500);
        assertEquals(1, game.indexT1);
        assertTrue(game.playing);
        // A second pause stops T1's restarted timer: it times out only 10000 ms after resume,
        // giving one wrong.
        game.playButton.performClick();
        idle(20000);
        assertEquals(1, game.indexT1);
        game.playButton.performClick();
        idle(10000);
        assertEquals(2, game.indexT1);
        assertEquals(1, game.wrongCountT1);
    }

    @Test
    public void moreCorrectWinsAndATieGoesByTicks() {
        // Fewer ticks win a tie in correct answers, as in 30 against 31. In the fifth case, with
        // equal ticks, T1 gets Fail, so an exact tie goes to T2.
        int[][] cases = {
                // correct T1, correct T2, ticks T1, ticks T2, T1 wins
                {6, 5, 90, 10, 1}, {5, 6, 10, 90, 0}, {5, 5, 30, 31, 1}, {5, 5, 31, 30, 0}, {5, 5, 30, 30, 0}};
        for (int[] c : cases) {
            // Each case gets its own activity, which is paused and destroyed after its dialog is
            // read.
            ActivityController<TwoActivity> controller = ActivityController.of(new TwoActivity()).setup();
            TwoActivity game = controller.get();
            game.correctCountT1 = c[0];
            game.correctCountT2 = c[1];
            game.ticksT1 = c[2];
            game.ticksT2 = c[3];
            game.showResultDialog();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(c[4] == 1 ? "Pass" : "Fail", text(dialog, R.id.txt_t1_result_string));
            assertEquals(c[4] == 1 ? "Fail" : "Pass", text(dialog, R.id.txt_t2_result_string));
            controller.pause().destroy();
        }
    }
}
