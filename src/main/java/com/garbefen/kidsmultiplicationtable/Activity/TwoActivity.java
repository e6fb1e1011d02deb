/*
 * Runs a two-player multiplication quiz on one screen. Each side gets its own question list for
 * the saved level, its own ten-second countdown and its own right and wrong counters, while both
 * sides share the play button, the finished flag and the level. onCreate builds the views and
 * shows each side's first question, and onResume starts both countdowns. A tap on an option scores
 * it, colours it and writes it into the question, then a delayed runnable moves that side on and
 * restarts its timer; a timeout counts as wrong and moves on at once. When a side passes its last
 * question, both timers stop and a dialog names the winner by correct answers, then by ticks used.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.quiz.PrefsHelper;
import app.quiz.RoundedHighlightSpan;
import app.quiz.generate.QuestionFactory;
import app.quiz.model.MathQuestion;
import com.garbefen.kidsmultiplicationtable.R;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own click listener, so one onClick serves all eight option views and the
 * play button.
 */
public class TwoActivity extends AppCompatActivity implements View.OnClickListener {
    //t1
    TextView questionT1, wrongTextT1, totalQuestionT1, trueTextT1, timerTextT1;
    ProgressBar progressT1;
    TextView option1T1, option2T1, option3T1, option4T1;
    /**
     * Side one's option views that can still be answered. resetOptionsT1 adds all four, and the
     * first accepted tap clears the list, so further taps on the same question are ignored.
     * Entries can repeat when a question ends by timeout; the identity check in isPressedT1 gives
     * the same result with repeats.
     */
    List<TextView> pressedT1 = new ArrayList<>();
    /**
     * Question shown on side one; its answer string is compared with the tapped option's text,
     * ignoring case.
     */
    MathQuestion currentT1;
    MediaPlayer soundT1;
    CountDownTimer timerT1;
    /**
     * Set on every tick and cleared on finish or pause; the cancel calls check it.
     */
    boolean timerT1Running;
    SharedPreferences prefs;
    /**
     * Replaced as a whole by loadQuestions; it stays empty if the saved level matches none of
     * easy, medium or hard.
     */
    List<MathQuestion> questionsT1 = new ArrayList<>();
    //t2
    TextView questionT2, wrongTextT2, trueTextT2, totalQuestionT2, timerTextT2;
    ProgressBar progressT2;
    TextView option1T2, option2T2, option3T2, option4T2;
    /**
     * Same role as pressedT1, for side two.
     */
    List<TextView> pressedT2 = new ArrayList<>();
    MathQuestion currentT2;
    MediaPlayer soundT2;
    CountDownTimer timerT2;
    boolean timerT2Running;
    List<MathQuestion> questionsT2 = new ArrayList<>();
    /**
     * finished stops a second result dialog once one is up; playing picks the branch the play
     * button takes and matches its icon.
     */
    boolean finished, playing = true;
    /**
     * Saved level, read once in initViews and compared case-insensitively with the easy, medium
     * and hard strings to pick a span layout.
     */
    String difficulty;
    /**
     * Indexes into each side's list and running scores; the ticks count timer ticks over the whole
     * game and break a tie in correct answers.
     */
    int indexT1, indexT2, correctCountT1, wrongCountT1, correctCountT2, wrongCountT2, ticksT1, ticksT2;
    /**
     * Remaining whole seconds of side two's countdown, reset to 10 for each new question.
     * startTimerT2 turns it into milliseconds and the first tick sets it back to seconds, which
     * lets a paused countdown resume where it stopped.
     */
    int  durationT2 = 10 ;
    /**
     * Same as durationT2 for side one; it is also the progress bar's maximum.
     */
    int durationT1 = 10 ;
    /**
     * Created with the activity, so the delayed advances run on its thread and may touch the
     * views.
     */
    Handler handlerT1 = new Handler();
    Handler handlerT2 = new Handler();
    /**
     * True from an accepted answer until its delayed advance runs. While set, a timeout neither
     * scores nor advances the same question a second time. releaseAll leaves it set, so onResume
     * can post the advance again.
     */
    boolean hideT1Pending = false;
    boolean hideT2Pending = false;
    MediaPlayer clickPlayer;
    ImageView playButton;


    /**
     * Advance that follows an answer after 500 ms, so the coloured option and the filled-in
     * question stay visible meanwhile.
     */
    Runnable hideT1Runnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before advancing, so timeouts on the next question are scored again.
            hideT1Pending = false;
            nextQuestionT1();
        }
    };

    /**
     * Same as hideT1Runnable, for side two.
     */
    Runnable hideT2Runnable = new Runnable() {
        @Override
        public void run() {
            hideT2Pending = false;
            nextQuestionT2();
        }
    };


    /**
     * Builds the screen in an order that matters: views and listeners first, then the progress
     * maxima, then the questions, because showQuestionT1 and showQuestionT2 need both the option
     * views and the loaded lists. No timer starts here; onResume starts them.
     */
    private void initViews() {
        difficulty = PrefsHelper.getLevelType(getApplicationContext());
        clickPlayer = MediaPlayer.create(this, R.raw.click);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because the toolbar was installed on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops sounds, timers and queued advances before leaving, as the back key does.
                releaseAll();
                finish();
            }
        });
        TextView header = findViewById(R.id.txt_header);
        playButton = findViewById(R.id.btn_play);
        option1T1 = findViewById(R.id.text_t1_op_1);
        option2T1 = findViewById(R.id.text_t1_op_2);
        option3T1 = findViewById(R.id.text_t1_op_3);
        option4T1 = findViewById(R.id.text_t1_op_4);
        questionT1 = findViewById(R.id.text_t1_1);
        totalQuestionT1 = findViewById(R.id.text_t1_total_question);
        trueTextT1 = findViewById(R.id.text_t1_true_question);
        wrongTextT1 = findViewById(R.id.text_t1_wrong_question);
        // Shows the counters' starting value of zero.
        trueTextT1.setText(String.valueOf(correctCountT1));
        wrongTextT1.setText(String.valueOf(wrongCountT1));
        option1T2 = findViewById(R.id.text_t2_op_1);
        progressT1 = findViewById(R.id.timer_progress_T1);
        progressT2 = findViewById(R.id.timer_progress_T2);
        option2T2 = findViewById(R.id.text_t2_op_2);
        option3T2 = findViewById(R.id.text_t2_op_3);
        option4T2 = findViewById(R.id.text_t2_op_4);
        questionT2 = findViewById(R.id.text_t2_1);
        timerTextT1 = findViewById(R.id.text_t1_timer);
        timerTextT2 = findViewById(R.id.text_t2_timer);
        totalQuestionT2 = findViewById(R.id.text_t2_total_question);
        trueTextT2 = findViewById(R.id.text_t2_true_question);
        wrongTextT2 = findViewById(R.id.text_t2_wrong_question);
        trueTextT2.setText(String.valueOf(correctCountT2));
        wrongTextT2.setText(String.valueOf(wrongCountT2));
        option1T1.setOnClickListener(this);
        option2T1.setOnClickListener(this);
        option3T1.setOnClickListener(this);
        option4T1.setOnClickListener(this);
        option1T2.setOnClickListener(this);
        option2T2.setOnClickListener(this);
        option3T2.setOnClickListener(this);
        option4T2.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Gives all eight option views the same press animation, 50 ms down and 125 ms back.
        PushDownAnimList animator = PushDownAnim.setPushDownAnimTo(option1T1, option2T1,option3T1, option4T1,option1T2, option2T2,option3T2, option4T2);
        animator.setScale(1, 10.0f);
        animator.setDurationPush(50L);
        animator.setDurationRelease(125L);
        animator.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        animator.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        // Both bars start at the 10-second maximum; each tick sets progress to the remaining
        // seconds, so a bar empties as time runs out.
        progressT1.setMax(durationT1);
        progressT2.setMax(durationT2);
        loadQuestions();
        // With no questions loaded, nothing is shown and the option lists stay empty, so option
        // taps are ignored. The first timeout then finds index 0 not below size minus one, which
        // is -1, and opens the result dialog.
        if (questionsT1.size() > 0) {
            showQuestionT1(indexT1);
            // Only side one's size is checked; loadQuestions fills side two from the same factory
            // method.
            showQuestionT2(indexT2);
        }
    }


    /**
     * Moves side two on by one question and restarts its countdown at 10 seconds; past the last
     * question it opens the result dialog unless one is already up. Both the delayed advance and a
     * timeout call it.
     */
    public void nextQuestionT2() {

        // Example: with 10 questions, indexes 0 to 8 advance, and index 9 ends the game.
        if (indexT2 < questionsT2.size() - 1) {
            indexT2++;
            showQuestionT2(indexT2);
            // Cancels the old countdown so only one timer per side ticks; after a timeout the
            // timer has already finished.
            timerT2.cancel();
            // Resets the seconds after cancelling, so startTimerT2 turns a fresh 10 into 10,000
            // ms.
            durationT2 = 10;
            progressT2.setMax(durationT2);
            startTimerT2();
        } else {
            // finished is true once the dialog has opened, so a later end on either side does not
            // open a second one.
            if (!finished) {
                showResultDialog();
            }
        }
    }

    /**
     * Starts side one's countdown from durationT1 seconds, ticking once a second. Example: after a
     * pause with 6 seconds left, durationT1 is 6 and becomes 6,000 ms, so the label and bar
     * continue from 6.
     */
    public void startTimerT1() {
        durationT1 = durationT1 * 1000;
        timerT1 = new CountDownTimer(durationT1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick means the game is running, so the play button shows pause even after
                // onResume restarted the timers on its own.
                playing = true;
                playButton.setImageResource(R.drawable.ic_pause);
                timerT1Running = true;
                // The label shows remaining whole seconds, truncated: 9,999 ms shows as 9.
                timerTextT1.setText(millisUntilFinished / 1000 + "" + getString(R.string.space) + getString(R.string.s));
                // Stores the remaining seconds for a later resume and for the progress bar.
                durationT1 = (int) (millisUntilFinished / 1000);
                // Counts ticks across all questions; fewer ticks means less time used, which
                // decides a tie.
                ticksT1 = ticksT1 + 1;
                progressT1.setProgress(durationT1);
            }

            @Override
            public void onFinish() {
                timerT1Running = false;
                // A timeout counts as wrong and advances, unless an answer has already queued the
                // advance.
                if (!hideT1Pending) {
                    wrongCountT1++;
                    wrongTextT1.setText(String.valueOf(wrongCountT1));
                    nextQuestionT1();
                }
            }
        }.start();
    }

    /**
     * Same countdown as startTimerT1 for side two, with its own label, bar, tick count and pending
     * flag.
     */
    public void startTimerT2() {
        durationT2 = durationT2 * 1000;
        timerT2 = new CountDownTimer(durationT2, 1000) {
            @Override
            public void onFinish() {
                timerT2Running = false;
                // Same timeout rule as side one: a timeout is not scored while an answer's advance
                // is queued.
                if (!hideT2Pending) {
                    wrongCountT2++;
                    wrongTextT2.setText(String.valueOf(wrongCountT2));
                    nextQuestionT2();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timerT2Running = true;
                playing = true;
                playButton.setImageResource(R.drawable.ic_pause);
                timerTextT2.setText(millisUntilFinished / 1000 + "" + getString(R.string.space) + getString(R.string.s));
                durationT2 = (int) (millisUntilFinished / 1000);
                ticksT2++;
                progressT2.setProgress(durationT2);
            }
        }.start();
    }

    //show result dialog
    public void showResultDialog() {
        // Stops both countdowns, so neither side times out or scores while the dialog is up.
        if (timerT2Running) {
            timerT2.cancel();
        }
        if (timerT1Running) {
            timerT1.cancel();
        }
        // Set before the dialog shows, so any later end of either side opens no other dialog.
        finished = true;

        View view = LayoutInflater.from(this).inflate(R.layout.result_two_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Back presses and taps outside do not close the dialog; only its two buttons leave it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        final ImageButton refreshButton = view.findViewById(R.id.btn_refresh);
        ImageButton nextButton = view.findViewById(R.id.btn_next);
        final TextView t1TrueCount = view.findViewById(R.id.text_t1_true_question);
        final TextView t2TrueCount = view.findViewById(R.id.text_t2_true_question);
        final TextView t1WrongCount = view.findViewById(R.id.text_t1_wrong_question);
        final TextView t2WrongCount = view.findViewById(R.id.text_t2_wrong_question);
        final TextView t1ResultText = view.findViewById(R.id.txt_t1_result_string);
        final TextView t2ResultText = view.findViewById(R.id.txt_t2_result_string);
        t1TrueCount.setText(String.valueOf(correctCountT1));
        t1WrongCount.setText(String.valueOf(wrongCountT1));
        t2TrueCount.setText(String.valueOf(correctCountT2));
        t2WrongCount.setText(String.valueOf(wrongCountT2));

        // Side one passes with more correct answers, or on a tie with fewer ticks. Example: 7 to 7
        // correct with 40 ticks against 52 gives side one the pass; when the ticks are equal too,
        // side two passes.
        boolean isT1Pass = false;
        if (correctCountT1 != correctCountT2) {
            if (correctCountT1 > correctCountT2) {
                isT1Pass = true;
            }
        } else {
            if (ticksT1 < ticksT2) {
                isT1Pass = true;
            }
        }
        if (isT1Pass) {
            t1ResultText.setText(getString(R.string.pass));
            t2ResultText.setText(getString(R.string.fail));

        } else {
            t2ResultText.setText(getString(R.string.pass));
            t1ResultText.setText(getString(R.string.fail));
        }

        // Goes to the main screen: releases players and timers, starts the main activity, then
        // dismisses the dialog and finishes this game.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                finished = false;
                releaseAll();
                Intent intent = new Intent(TwoActivity.this, MainActivity.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
        // Plays again by recreating this activity with no transition, which rebuilds the views,
        // reloads the questions and sets every counter back to zero.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playClickSound();
                finished = false;
                releaseAll();
                recreate();
                overridePendingTransition(0, 0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Frees any previous click player before creating a new one, so each click plays from the
     * start and only one click player is held.
     */
    public void playClickSound() {
        if (PrefsHelper.isSoundEnabled(getApplicationContext())) {
            if (clickPlayer != null) clickPlayer.release();
            clickPlayer = MediaPlayer.create(this, R.raw.click);
            clickPlayer.start();
        }
    }

    /**
     * Builds the question text with the blank highlighted. Each ':' becomes a single '?', so
     * offsets taken from split still line up with the replaced text. Medium and hard type 3
     * questions get two five-character highlights, hard type 1 gets one after '=', and every other
     * case gets one five-character highlight around the first ':'.
     */
    public SpannableString buildQuestionSpan(MathQuestion question) {
        SpannableString sS ;
        String[] parts = question.text.split(":");
        if (difficulty.equalsIgnoreCase(getString(R.string.medium)) && question.type == 3) {
            sS = new SpannableString(question.text.replace(":", "?"));
            // Five characters: two before the first ':', the ':' itself and two after. Those
            // characters must exist, or setSpan throws.
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts[0].length() - 2,
                    parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span starts two past the length of the text between the first two ':' and
            // is again five wide; it needs text after the first ':' so that parts[1] exists.
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts[1].length() + 2,
                    parts[1].length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (difficulty.equalsIgnoreCase(getString(R.string.hard)) && question.type == 3) {
            sS = new SpannableString(question.text.replace(":", "?"));
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts[0].length() - 2,
                    parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts[1].length() + 2,
                    parts[1].length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }  else if (difficulty.equalsIgnoreCase(getString(R.string.hard)) && question.type == 1) {
            // Hard type 1: the highlight runs from the second character after '=' to one character
            // before the end of the text.
            sS = new SpannableString(question.text);
            String[] parts1 = question.text.split("=");
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts1[0].length() + 2,
                    parts1[0].length() + parts1[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Easy, and any other combination of level and type: the blank still shows as '?'.
            sS = new SpannableString(question.text.replace(":", "?"));
            sS.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimaryDark)),
                    parts[0].length() - 2,
                    parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sS;
    }

    /**
     * Writes the tapped option, a text of the form 'a * b', into a type 3 question's blank pattern
     * and highlights both factors in aCol. The option must contain ' * ', or parts[1] does not
     * exist.
     */
    public SpannableString buildAnswerSpan(MathQuestion question, int aCol, TextView view){
        String space = getString(R.string.space);
        String white_space = getString(R.string.white_space);
        // Replaces only the exact blank pattern; a question text without it stays as it is.
        SpannableString ss = new SpannableString(question.text.replace("   :   *   :   ",space + space +
                view.getText().toString() + space + space + space));
        // Swaps the spaces around each ' * ' for the white_space string.
        SpannableString sS1 = new SpannableString(ss.toString().replace(" * ",white_space + "*" + white_space));
        // Turns ' * ' into ' : ' only so that one split yields the two factors' digit strings.
        String tag1 = view.getText().toString().replace(" * ", " : ");
        String[] parts = tag1.split(" : ");
        // span bounds depend on the digit counts of both factors
        int firstEnd;
        int startIndex;
        int lastIndex;
        // Factor digit counts of 1 and 1, or 1 and 2, give spans 0–5 and 8–13; 2 and 2 give 0–6
        // and 9–15; any other mix, such as 2 and 1, gives 0–6 and 9–14. Example: '7 * 12' has
        // counts 1 and 2, so characters 0–4 and 8–12 are highlighted.
        if(parts[0].length() == 1 && parts[1].length() == 1) {
            firstEnd = 5;
            startIndex = 8;
            lastIndex = 13;
        } else {
            if(parts[0].length() == 2 && parts[1].length() == 2){
                firstEnd = 6;
                startIndex = 9;
                lastIndex = 15;
            } else {
                if(parts[0].length() == 1 && parts[1].length() == 2){
                    firstEnd = 5;
                    startIndex = 8;
                    lastIndex = 13;
                } else{
                    firstEnd = 6;
                    startIndex = 9;
                    lastIndex = 14;
                }
            }
        }
        sS1.setSpan(new RoundedHighlightSpan(aCol),0,firstEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sS1.setSpan(new RoundedHighlightSpan(aCol),startIndex,lastIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sS1;

    }

    /**
     * Scores a tap on one of side one's options. The tap counts only while the view is still in
     * pressedT1, and the list is emptied at once, so each question takes one tap. The score and
     * colours are then set, the question shows the chosen option in green or red laid out for the
     * level, and the advance is queued for 500 ms.
     */
    public void onAnswerT1(TextView view) {
        if (isPressedT1(view)) {
            pressedT1.clear();
            if (view.getText().toString().equalsIgnoreCase(currentT1.answer)) {
                correctCountT1++;
                playSoundT1(R.raw.correct);
                pressedT1.clear();
                view.setBackgroundResource(R.drawable.green_bg);
                view.setTextColor(Color.WHITE);
                int aCol = ContextCompat.getColor(getApplicationContext(),R.color.green);

                // Easy uses setQuestionSpan, medium uses setQuestionSpanMedium, and any other
                // level uses setQuestionSpanAny.
                if (difficulty.equalsIgnoreCase(getString(R.string.easy))) {
                    setQuestionSpan(currentT1, questionT1, view, aCol);
                } else if (difficulty.equalsIgnoreCase(getString(R.string.medium))) {
                    setQuestionSpanMedium(currentT1, questionT1, view, aCol);

                } else {
                    setQuestionSpanAny(currentT1, questionT1, view, aCol);
                }

            } else {
                playSoundT1(R.raw.incorrect);
                view.setBackgroundResource(R.drawable.red_bg);
                view.setTextColor(Color.WHITE);
                wrongCountT1++;
                int aCol =ContextCompat.getColor(getApplicationContext(),R.color.red);
                if (difficulty.equalsIgnoreCase(getString(R.string.easy))) {
                    setQuestionSpan(currentT1, questionT1, view, aCol);
                } else if (difficulty.equalsIgnoreCase(getString(R.string.medium))) {
                    setQuestionSpanMedium(currentT1, questionT1, view, aCol);
                } else {
                    setQuestionSpanAny(currentT1, questionT1, view, aCol);
                }
            }
            trueTextT1.setText(String.valueOf(correctCountT1));
            wrongTextT1.setText(String.valueOf(wrongCountT1));
            // Posts at most one advance per question; the flag also tells the timer's onFinish not
            // to score a timeout.
            if (!hideT1Pending) {
                hideT1Pending = true;
                handlerT1.postDelayed(hideT1Runnable, 500);
            }
        }
    }

    /**
     * Easy layout: writes the chosen option into every ':' of the question and highlights from two
     * characters before the first ':'. The span is five characters for a one-character option and
     * six for a longer one. Example: a first ':' at index 6 with option '12' gives the span 4–10.
     */
    public void setQuestionSpan(MathQuestion question, TextView textV, TextView view, int aCol) {
        String space = getString(R.string.space);
        SpannableString ss;
        String[] parts = question.text.split(":");
        if (view.getText().toString().length() > 1) {
            ss = new SpannableString(question.text.replace(":", view.getText().toString() + space));
        } else {
            ss = new SpannableString(question.text.replace(":", view.getText().toString()));
        }
        if (view.getText().toString().length() > 1) {
            ss.setSpan(new RoundedHighlightSpan(aCol),
                    parts[0].length() - 2,
                    parts[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new RoundedHighlightSpan(aCol),
                    parts[0].length() - 2,
                    parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textV.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Side two's copy of onAnswerT1, using its own list, counters, sounds, handler and pending
     * flag.
     */
    public void onAnswerT2(TextView view) {
        if (isPressedT2(view)) {
            pressedT2.clear();
            if (view.getText().toString().equalsIgnoreCase(currentT2.answer)) {
                correctCountT2++;
                playSoundT2(R.raw.correct);
                pressedT2.clear();
                view.setBackgroundResource(R.drawable.green_bg);
                view.setTextColor(Color.WHITE);
                int aCol = ContextCompat.getColor(getApplicationContext(),R.color.green);
                if (difficulty.equalsIgnoreCase(getString(R.string.easy))) {
                    setQuestionSpan(currentT2, questionT2, view, aCol);
                } else if (difficulty.equalsIgnoreCase(getString(R.string.medium))) {
                    setQuestionSpanMedium(currentT2, questionT2, view, aCol);
                } else {
                    setQuestionSpanAny(currentT2, questionT2, view, aCol);

                }
            } else {
                playSoundT2(R.raw.incorrect);
                view.setBackgroundResource(R.drawable.red_bg);
                view.setTextColor(Color.WHITE);
                wrongCountT2++;
                int aCol = ContextCompat.getColor(getApplicationContext(),R.color.red);
                if (difficulty.equalsIgnoreCase(getString(R.string.easy))) {
                    setQuestionSpan(currentT2, questionT2, view, aCol);
                } else if (difficulty.equalsIgnoreCase(getString(R.string.medium))) {
                    setQuestionSpanMedium(currentT2, questionT2, view, aCol);
                } else {
                    setQuestionSpanAny(currentT2, questionT2, view, aCol);
                }
            }
            trueTextT2.setText(String.valueOf(correctCountT2));
            wrongTextT2.setText(String.valueOf(wrongCountT2));
            if (!hideT2Pending) {
                hideT2Pending = true;
                handlerT2.postDelayed(hideT2Runnable, 500);
            }
            pressedT2.remove(view);
        }
    }

    /**
     * Hard layout, chosen by question type: type 1 fills '?' and highlights after '=', type 3 uses
     * buildAnswerSpan, and any other type uses the easy layout.
     */
    public void setQuestionSpanAny(MathQuestion question, TextView textV, TextView view, int aCol) {
        String space = getString(R.string.space);
        String white_space = getString(R.string.white_space);
        SpannableString ss;
        if (question.type == 1) {
            // The offsets come from the unfilled text, and the end moves on by the option's length
            // minus one. Example: '=' at index 5 with eight characters after it and option '24'
            // gives the span 7–14.
            ss = new SpannableString(question.text.replace("?", view.getText().toString() + white_space));
            String[] parts1 = question.text.split("=");
            ss.setSpan(new RoundedHighlightSpan(aCol),
                    parts1[0].length() + 2,
                    parts1[0].length() + parts1[1].length() + (view.getText().toString().length() - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (question.type == 3) {
            ss = buildAnswerSpan(question,aCol,view);
        } else {
            String[] parts = question.text.split(":");
            if (view.getText().toString().length() > 1) {
                ss = new SpannableString(question.text.replace(":", view.getText().toString() + space));
            } else {
                ss = new SpannableString(question.text.replace(":", view.getText().toString()));
            }

            if (view.getText().toString().length() > 1) {
                ss.setSpan(new RoundedHighlightSpan(aCol),
                        parts[0].length() - 2,
                        parts[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RoundedHighlightSpan(aCol),
                        parts[0].length() - 2,
                        parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        textV.setText(ss, TextView.BufferType.SPANNABLE);
    }


    /**
     * Medium layout: type 3 goes to buildAnswerSpan, and any other type to the easy layout.
     */
    public void setQuestionSpanMedium(MathQuestion question, TextView textV, TextView view, int aCol) {
        String space = getString(R.string.space);
        SpannableString ss;
        if(question.type == 3){
            ss = buildAnswerSpan(question,aCol,view);
        }else {
            String[] parts = question.text.split(":");
            if (view.getText().toString().length() > 1) {
                ss = new SpannableString(question.text.replace(":", view.getText().toString() + space));
            } else {
                ss = new SpannableString(question.text.replace(":", view.getText().toString()));
            }

            if (view.getText().toString().length() > 1) {
                ss.setSpan(new RoundedHighlightSpan(aCol),
                        parts[0].length() - 2,
                        parts[0].length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss.setSpan(new RoundedHighlightSpan(aCol),
                        parts[0].length() - 2,
                        parts[0].length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        textV.setText(ss, TextView.BufferType.SPANNABLE);
    }

    //check option pressed
    //t1
    public boolean isPressedT1(TextView view) {
        // Compares by reference, so only the view objects that resetOptionsT1 added match.
        boolean status = false;
        for (int i = 0; i < pressedT1.size(); i++) {
            if (pressedT1.get(i) == view) {
                status = true;
                break;
            }
        }
        return status;
    }

    //t1
    public void showQuestionT1(int i) {
        resetOptionsT1();
        totalQuestionT1.setText(i + 1 + " " + getString(R.string.str_sign) + " " + questionsT1.size());
        currentT1 = questionsT1.get(i);
        List<String> options = new ArrayList<>();
        options.add(String.valueOf(currentT1.option1));
        options.add(String.valueOf(currentT1.option2));
        options.add(String.valueOf(currentT1.option3));
        options.add(String.valueOf(currentT1.answer));
        // The answer lands in a random view each time; onAnswerT1 checks it by text, not by
        // position.
        Collections.shuffle(options);
        option1T1.setText(String.valueOf(options.get(0)));
        option2T1.setText(String.valueOf(options.get(1)));
        option3T1.setText(String.valueOf(options.get(2)));
        option4T1.setText(String.valueOf(options.get(3)));
        questionT1.setText(buildQuestionSpan(currentT1), TextView.BufferType.SPANNABLE);

    }

    //t2
    public boolean isPressedT2(TextView view) {
        boolean status = false;
        for (int i = 0; i < pressedT2.size(); i++) {
            if (pressedT2.get(i) == view) {
                status = true;
                break;
            }
        }
        return status;
    }

    //t2
    public void showQuestionT2(int i) {
        resetOptionsT2();
        totalQuestionT2.setText(i + 1 + " " + getString(R.string.str_sign) + " " + questionsT2.size());
        currentT2 = questionsT2.get(i);
        List<String> options = new ArrayList<>();
        options.add(String.valueOf(currentT2.option1));
        options.add(String.valueOf(currentT2.option2));
        options.add(String.valueOf(currentT2.option3));
        options.add(String.valueOf(currentT2.answer));
        Collections.shuffle(options);
        option1T2.setText(String.valueOf(options.get(0)));
        option2T2.setText(String.valueOf(options.get(1)));
        option3T2.setText(String.valueOf(options.get(2)));
        option4T2.setText(String.valueOf(options.get(3)));
        questionT2.setText(buildQuestionSpan(currentT2), TextView.BufferType.SPANNABLE);
    }

    //t1
    public void playSoundT1(int song) {
        // Reads the sound setting from the 'MyPref' file, key 'isSound', which defaults to on.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        if (prefs.getBoolean("isSound", true)) {
            if (soundT1 != null) {
                // One answer sound per side: the previous player is freed before the next one
                // starts.
                soundT1.release();
            }
            soundT1 = MediaPlayer.create(this.getApplicationContext(), song);
            soundT1.start();
        }
    }

    //t2
    public void playSoundT2(int song) {
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        if (prefs.getBoolean("isSound", true)) {
            if (soundT2 != null) {
                soundT2.release();
            }
            soundT2 = MediaPlayer.create(getApplicationContext(), song);
            soundT2.start();
        }
    }


    @Override
    public void onBackPressed() {
        // Releases before the default back handling finishes the activity.
        releaseAll();
        super.onBackPressed();
    }

    //click listeners
    @Override
    public void onClick(View view) {
        // Routes each option view to its side's answer handler; the play button pauses or resumes.
        switch (view.getId()) {
            case R.id.text_t1_op_1:
                onAnswerT1(option1T1);
                break;
            case R.id.text_t1_op_2:
                onAnswerT1(option2T1);
                break;
            case R.id.text_t1_op_3:
                onAnswerT1(option3T1);
                break;
            case R.id.text_t1_op_4:
                onAnswerT1(option4T1);
                break;
            case R.id.text_t2_op_1:
                onAnswerT2(option1T2);
                break;
            case R.id.text_t2_op_2:
                onAnswerT2(option2T2);
                break;
            case R.id.text_t2_op_3:
                onAnswerT2(option3T2);
                break;
            case R.id.text_t2_op_4:
                onAnswerT2(option4T2);
                break;
            // Pausing cancels each timer that is running. Resuming restarts both from their stored
            // remaining seconds.
            case R.id.btn_play:
                if (playing) {
                    playing = false;
                    playButton.setImageResource(R.drawable.ic_play);
                    if (timerT2Running) {
                        timerT2Running = false;
                        timerT2.cancel();
                    }
                    if (timerT1Running) {
                        timerT1Running = false;
                        timerT1.cancel();
                    }
                } else {
                    playing = true;
                    playButton.setImageResource(R.drawable.ic_pause);
                    // Marked running before the first tick, so a quick second press still cancels
                    // both new timers.
                    timerT1Running = true;
                    timerT2Running = true;
                    startTimerT2();
                    startTimerT1();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.applyLocale(this);
        setContentView(R.layout.activity_two);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Frees players and stops timers when the activity goes away.
        releaseAll();
        super.onDestroy();
    }

    /**
     * Pausing the activity stops sounds, timers and pending advances. onResume starts both timers
     * again from the stored durations and queues the pending advances again.
     */
    @Override
    protected void onPause() {
        releaseAll();
        super.onPause();
    }

    /**
     * Both timers start here rather than in onCreate, so the countdown always begins when the
     * screen becomes visible and restarts after every pause. An advance that the pause dropped is
     * queued again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // On the first start durationT1 still holds 10, so the first countdown is 10,000 ms.
        startTimerT1();
        startTimerT2();
        if (hideT1Pending) handlerT1.postDelayed(hideT1Runnable, 500);
        if (hideT2Pending) handlerT2.postDelayed(hideT2Runnable, 500);
    }

    //t1
    public void resetOptionsT1() {
        pressedT1.add(option1T1);
        pressedT1.add(option2T1);
        pressedT1.add(option3T1);
        pressedT1.add(option4T1);
        for (int i = 0; i < pressedT1.size(); i++) {
            // A colour state list keeps the selector's state colours for the option text.
            pressedT1.get(i).setTextColor(getResources().getColorStateList(R.color.selector_text_color));
            pressedT1.get(i).setBackgroundResource(R.drawable.selector_bg);
        }
    }

    //t2
    public void resetOptionsT2() {
        pressedT2.add(option1T2);
        pressedT2.add(option2T2);
        pressedT2.add(option3T2);
        pressedT2.add(option4T2);
        for (int i = 0; i < pressedT2.size(); i++) {
            pressedT2.get(i).setTextColor(getResources().getColorStateList(R.color.selector_text_color));
            pressedT2.get(i).setBackgroundResource(R.drawable.selector_bg);
        }
    }

    /**
     * Stops everything tied to the current play: removes queued advances, frees the three media
     * players, shows the play icon and cancels running timers. The pending flags and durations are
     * kept, so onResume can queue the advances again and resume each countdown from its remaining
     * seconds.
     */
    public void releaseAll() {
        if (hideT1Pending) {
            handlerT1.removeCallbacks(hideT1Runnable);
        }
        if (hideT2Pending) {
            handlerT2.removeCallbacks(hideT2Runnable);
        }
        if (soundT1 != null) {
            soundT1.release();
        }
        if (soundT2 != null) {
            soundT2.release();
        }
        if(clickPlayer != null){
            clickPlayer.release();
        }

        // With playing false, the next play button press takes the resume branch.
        playing = false;
        playButton.setImageResource(R.drawable.ic_play);
        if (timerT1Running) {
            timerT1.cancel();
        }
        if (timerT2Running) {
            timerT2.cancel();
        }
    }


    /**
     * Fills both sides for the saved level, with easy, medium and hard each mapped to one
     * QuestionFactory method, called once per side. A level matching none of them leaves both
     * lists empty.
     */
    public void loadQuestions() {
        if (PrefsHelper.getLevelType(getApplicationContext()).equalsIgnoreCase(getString(R.string.easy))) {
            questionsT1 = QuestionFactory.createPlaceholderQuestions(getApplicationContext());
            questionsT2 = QuestionFactory.createPlaceholderQuestions(getApplicationContext());
        } else if (PrefsHelper.getLevelType(getApplicationContext()).equalsIgnoreCase(getString(R.string.medium))) {
            questionsT1 = QuestionFactory.createFillInQuestions(getApplicationContext());
            questionsT2 = QuestionFactory.createFillInQuestions(getApplicationContext());
        } else if (PrefsHelper.getLevelType(getApplicationContext()).equalsIgnoreCase(getString(R.string.hard))) {
            questionsT1 = QuestionFactory.createBracketQuestions(getApplicationContext());
            questionsT2 = QuestionFactory.createBracketQuestions(getApplicationContext());
        }
    }

    /**
     * Side one's counterpart of nextQuestionT2: it advances and restarts the 10-second countdown,
     * or opens the result dialog after the last question.
     */
    public void nextQuestionT1() {
        if (indexT1 < questionsT1.size() - 1) {
            indexT1++;
            showQuestionT1(indexT1);
            timerT1.cancel();
            durationT1 = 10;
            progressT1.setMax(durationT1);
            startTimerT1();
        } else {
            if (!finished) {
                showResultDialog();
            }
        }
    }
}
