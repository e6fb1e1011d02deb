/*
 * Runs one level. It reads the level number and difficulty from the Intent, builds questions with
 * the QuestionFactory method for that difficulty, and shows them one at a time with the answer and
 * three wrong options in shuffled slots. optionViews holds the options that still accept taps. A
 * wrong tap removes that option, and a right tap empties the list and schedules nextQuestionTask
 * one second later. That task shows the next question, or the result dialog after the last. On a
 * pass, saveLevel stores an entry and adds the time since onCreate. The dialog then either
 * restarts the level or returns to the tabs of the same difficulty.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import app.quiz.PrefsHelper;
import app.quiz.generate.QuestionFactory;
import app.quiz.model.HistoryEntry;
import app.quiz.model.MathQuestion;

import com.garbefen.kidsmultiplicationtable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One level of a difficulty: ten questions from QuestionFactory, counted as GameActivity counts
 * them. A passed level is saved for the level grid, with the time it took.
 */
public class OneTeachingActivity extends AppCompatActivity implements View.OnClickListener {
    TextView questionText, correctCountText, wrongCountText, progressText;
    /**
     * The four option views in fixed layout order; showQuestion puts new shuffled text into them
     * for each question.
     */
    TextView[] optionTexts = new TextView[4];
    /**
     * The options that still accept taps for the current question; onClick ignores any view
     * outside this list.
     */
    List<TextView> optionViews = new ArrayList<>();
    /**
     * Stays empty when levelType matches none of the three difficulties; then no question is ever
     * shown.
     */
    List<MathQuestion> questions = new ArrayList<>();
    MathQuestion currentQuestion;
    /**
     * The counts are of taps, not of questions: a question answered after two wrong taps adds 1
     * correct and 2 wrong.
     */
    int questionIndex, correctCount, wrongCount, levelNo;
    String levelType;
    /**
     * Taken in onCreate, so the saved time includes the one-second pause after each right answer.
     */
    long startTime;
    MediaPlayer soundPlayer;
    /**
     * Created with the activity on the main thread, so nextQuestionTask runs on the UI thread.
     */
    Handler handler = new Handler();

    Runnable nextQuestionTask = new Runnable() {
        @Override
        public void run() {
            // size() - 1 is the last index; reaching it ends the level instead of advancing.
            if (questionIndex < questions.size() - 1) {
                questionIndex++;
                showQuestion(questionIndex);
            } else {
                showResultDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_game);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing level number falls back to 1. levelType has no default, and a null value
        // matches none of the difficulty checks below.
        levelNo = getIntent().getIntExtra("level_no", 1);
        levelType = getIntent().getStringExtra("LEVEL_TYPE");
        ((TextView) findViewById(R.id.txt_header)).setText(levelType + " " + levelNo);
        questionText = findViewById(R.id.textView1);
        progressText = findViewById(R.id.text_total_question);
        correctCountText = findViewById(R.id.text_true_question);
        wrongCountText = findViewById(R.id.text_wrong_question);
        int[] ids = {R.id.txt_op_1, R.id.txt_op_2, R.id.txt_op_3, R.id.txt_op_4};
        for (int i = 0; i < ids.length; i++) {
            optionTexts[i] = findViewById(ids[i]);
            optionTexts[i].setOnClickListener(this);
        }
        correctCountText.setText(String.valueOf(correctCount));
        wrongCountText.setText(String.valueOf(wrongCount));

        // The same mapping of difficulty to question kind as TwoActivity.loadQuestions.
        if (getString(R.string.easy).equalsIgnoreCase(levelType)) {
            questions = QuestionFactory.createPlaceholderQuestions(getApplicationContext());
        } else if (getString(R.string.medium).equalsIgnoreCase(levelType)) {
            questions = QuestionFactory.createFillInQuestions(getApplicationContext());
        } else if (getString(R.string.hard).equalsIgnoreCase(levelType)) {
            questions = QuestionFactory.createBracketQuestions(getApplicationContext());
        }
        // Taken after the questions are built, so building them adds no time.
        startTime = SystemClock.elapsedRealtime();
        if (questions.size() > 0)
            showQuestion(questionIndex);
    }

    public void showQuestion(int i) {
        optionViews.clear();
        // For the first of ten questions this reads "1", then str_sign, then "10".
        progressText.setText((i + 1) + " " + getString(R.string.str_sign) + " " + questions.size());
        currentQuestion = questions.get(i);
        List<String> options = new ArrayList<>();
        options.add(currentQuestion.option1);
        options.add(currentQuestion.option2);
        options.add(currentQuestion.option3);
        options.add(currentQuestion.answer);
        // The answer's slot changes from question to question; onClick compares text, so the slot
        // never matters.
        Collections.shuffle(options);
        for (int k = 0; k < optionTexts.length; k++) {
            optionTexts[k].setText(options.get(k));
            // Clears the green and red states left from the previous question.
            optionTexts[k].setTextColor(getResources().getColorStateList(R.color.selector_text_color));
            optionTexts[k].setBackgroundResource(R.drawable.selector_bg);
            optionViews.add(optionTexts[k]);
        }
        // Each ':' blank is shown as '?'.
        questionText.setText(currentQuestion.text.replace(":", "?"));
    }

    @Override
    public void onClick(View view) {
        // The cast holds because this listener is set only on the four option TextViews.
        TextView option = (TextView) view;
        // A tap on a locked option, or any tap after the right one, changes nothing.
        if (!optionViews.contains(option)) {
            return;
        }
        if (option.getText().toString().equals(currentQuestion.answer)) {
            correctCount++;
            // Emptying the list locks all four options, so taps during the one-second delay change
            // nothing.
            optionViews.clear();
            playSound(R.raw.correct);
            option.setBackgroundResource(R.drawable.green_bg);
            // onDestroy removes this callback, so it does not fire after the activity is gone.
            handler.postDelayed(nextQuestionTask, 1000);
        } else {
            wrongCount++;
            // Only the tapped option is locked. The others, including the answer, stay tappable,
            // so a question can add up to 3 wrong taps.
            optionViews.remove(option);
            playSound(R.raw.incorrect);
            option.setBackgroundResource(R.drawable.red_bg);
        }
        option.setTextColor(Color.WHITE);
        correctCountText.setText(String.valueOf(correctCount));
        wrongCountText.setText(String.valueOf(wrongCount));
    }

    public void showResultDialog() {
        // Ties fail. Each question moves on only after one right tap, so ten questions always give
        // 10 correct, and a level passes with at most 9 wrong taps.
        boolean passed = correctCount > wrongCount;
        if (passed) {
            // Saved before the dialog appears, so the record stays whichever button is pressed.
            saveLevel(SystemClock.elapsedRealtime() - startTime);
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.result_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        // Not cancelable, so the two buttons are the only ways out of the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView) dialogView.findViewById(R.id.text_true_question)).setText(String.valueOf(correctCount));
        ((TextView) dialogView.findViewById(R.id.text_wrong_question)).setText(String.valueOf(wrongCount));
        ((TextView) dialogView.findViewById(R.id.txt_result_string)).setText(getString(passed ? R.string.pass : R.string.fail));
        ImageButton refreshButton = dialogView.findViewById(R.id.btn_refresh);
        ImageButton nextButton = dialogView.findViewById(R.id.btn_next);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // recreate runs onCreate again, which builds new questions and resets both counts
                // and the start time.
                recreate();
                // Zero animations make the restart look like it happens in place.
                overridePendingTransition(0, 0);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent levels = new Intent(OneTeachingActivity.this, SingleLearnType.class);
                levels.putExtra("LEVEL_TYPE", levelType);
                startActivity(levels);
                // Finishing closes the played level, so it does not stay below the tabs.
                finish();
            }
        });
    }

    /**
     * Stores the level's entry under the key PrefsHelper.loadEntries reads for it, and adds the
     * time it took to the difficulty's total.
     */
    void saveLevel(long elapsedMillis) {
        HistoryEntry entry = new HistoryEntry(levelNo, correctCount, wrongCount);
        // The key is the difficulty followed by the 0-based level index: level 3 of "Easy" is
        // stored under "Easy2". Replaying a passed level overwrites its entry.
        getSharedPreferences("MyPref", MODE_PRIVATE).edit()
                .putString(levelType + (levelNo - 1), new Gson().toJson(entry)).apply();
        // The total is kept per difficulty under levelType itself, so replaying a passed level
        // adds its time again.
        PrefsHelper.saveLong(this, PrefsHelper.getLong(this, levelType) + elapsedMillis, levelType);
    }

    public void playSound(int id) {
        // With sound off, no player is created at all.
        if (PrefsHelper.isSoundEnabled(getApplicationContext())) {
            if (soundPlayer != null)
                soundPlayer.release();
            soundPlayer = MediaPlayer.create(getApplicationContext(), id);
            soundPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The pending task is removed first, so it cannot run showQuestion or open the dialog on a
        // destroyed activity.
        handler.removeCallbacks(nextQuestionTask);
        if (soundPlayer != null)
            soundPlayer.release();
        super.onDestroy();
    }
}
