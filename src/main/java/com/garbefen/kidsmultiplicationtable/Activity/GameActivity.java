/*
 * Runs a quiz on one multiplication table. Ten questions are built from the table number in the
 * launching intent, and each is shown with four shuffled choices whose taps are scored. The list
 * optionViews holds the choices that still accept a tap: a wrong pick leaves it, a right pick
 * empties it, and showQuestion refills it. A right answer posts nextQuestionTask after one second,
 * guarded by nextScheduled, and releaseMedia carries that pending step out at once when the screen
 * is left. After the last question a result dialog offers a retry or a move to the teaching
 * screen.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.quiz.PrefsHelper;
import app.quiz.RoundedHighlightSpan;

import shared.app.core.model.Question;
import com.thekhaeng.pushdownanim.PushDownAnim;
import com.thekhaeng.pushdownanim.PushDownAnimList;

import androidx.core.content.ContextCompat;

import com.garbefen.kidsmultiplicationtable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameActivity extends AppCompatActivity implements View.OnClickListener {
    TextView correctCountText, wrongCountText, headerText, questionText, optionText1, optionText2, optionText3, optionText4, progressText;
    List<Question> questions = new ArrayList<>();
    Question currentQuestion;
    /**
     * Choices that still count a tap. checkAnswer ignores any view not in here, so a wrong choice
     * is scored once and nothing is scored after the right one.
     */
    List<TextView> optionViews = new ArrayList<>();
    int questionIndex = 0;
    int wrongCount = 0;
    int correctCount = 0;
    private int tableNumber;
    MediaPlayer soundPlayer;
    SharedPreferences preferences;
    MediaPlayer clickPlayer;
    Handler handler = new Handler();
    /**
     * True from the posting of nextQuestionTask until it runs or releaseMedia carries it out, so
     * one advance is pending at a time.
     */
    boolean nextScheduled = false;

    /**
     * Moves to the next index, or shows the result dialog when the current index is the last one
     * (index 9 of ten).
     */
    Runnable nextQuestionTask = new Runnable() {
        @Override
        public void run() {
            nextScheduled = false;
            if(questionIndex < questions.size()-1) {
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
        initViews();
    }

    private void initViews() {
        clickPlayer = MediaPlayer.create(this, R.raw.click);
        preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        t.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                finish();
                releaseMedia();
            }
        });
        // A missing extra gives 0, so every product is 0 and each question's choices become 5, 8,
        // 11 and 0.
        tableNumber = getIntent().getIntExtra("tableno", 0);
        optionText1 = findViewById(R.id.txt_op_1);
        optionText2 = findViewById(R.id.txt_op_2);
        optionText3 = findViewById(R.id.txt_op_3);
        optionText4 = findViewById(R.id.txt_op_4);
        questionText = findViewById(R.id.textView1);
        progressText = findViewById(R.id.text_total_question);
        correctCountText = findViewById(R.id.text_true_question);
        wrongCountText = findViewById(R.id.text_wrong_question);
        headerText = findViewById(R.id.txt_header);
        headerText.append(" " + tableNumber);

        correctCountText.setText(String.valueOf(correctCount));
        wrongCountText.setText(String.valueOf(wrongCount));
        optionText1.setOnClickListener(this);
        optionText2.setOnClickListener(this);
        optionText3.setOnClickListener(this);
        optionText4.setOnClickListener(this);
        PushDownAnimList animator=PushDownAnim.setPushDownAnimTo(
                optionText1, optionText2, optionText3, optionText4);

        animator.setScale(1,10f);
        animator.setDurationPush(50L);
        animator.setDurationRelease(125L);
        animator.setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR);
        animator.setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        // generateQuestions always adds ten questions, so the first one is shown right away.
        generateQuestions();
        if (questions.size() > 0)
            showQuestion(questionIndex);
    }

    /**
     * Handles a tap on a choice. The question text is rebuilt with its ':' marker replaced by the
     * tapped value, plus a trailing space for values longer than one character, and a green or red
     * rounded highlight is laid over the slot. The highlight starts two characters before the
     * index where ':' stood (the length of the text before it) and ends three characters after it
     * for one-digit values, or four for longer ones.
     */
    public void checkAnswer(TextView t) {
        if (isOptionActive(t)) {
            String[] separated = currentQuestion.text.split(":");
            SpannableString ss;


            if(t.getText().toString().length() > 1){
                ss = new SpannableString(currentQuestion.text.replace(":",t.getText().toString()+" "));
            } else {
                ss = new SpannableString(currentQuestion.text.replace(":",t.getText().toString()));
            }


            // Choice texts are integers written by showQuestion, so parseInt reads them back as
            // numbers here.
            if (Integer.parseInt(t.getText().toString()) == currentQuestion.answer) {

                if (isOptionActive(t)) {
                    correctCount++;
                }

                // Empties the active set, so no choice is scored again before the next question
                // refills it.
                optionViews.clear();

                playSound(R.raw.correct);
                t.setBackgroundResource(R.drawable.green_bg);
                t.setTextColor(Color.WHITE);
                // Posts the advance only once; releaseMedia reads the same flag to carry out a
                // pending advance.
                if(!nextScheduled){
                    nextScheduled = true;
                    handler.postDelayed(nextQuestionTask, 1000);
                }




                if(t.getText().toString().length() > 1) {
                    ss.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(), R.color.green)), separated[0].length()-2, separated[0].length() +4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }  else {
                    ss.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(), R.color.green)), separated[0].length()-2, separated[0].length() +3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {

                playSound(R.raw.incorrect);

                t.setBackgroundResource(R.drawable.red_bg);
                t.setTextColor(Color.WHITE);

                // Each wrong tap counts, so wrongCount can exceed ten over a round; three wrong
                // picks on one question add three.
                wrongCount++;


                // Only this choice is retired; the others stay tappable until the right one is
                // found.
                optionViews.remove(t);


                if(t.getText().toString().length() > 1) {
                    ss.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(), R.color.red)), separated[0].length()-2, separated[0].length()+4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ss.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(), R.color.red)), separated[0].length()-2, separated[0].length()+3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }



            questionText.setText(ss, TextView.BufferType.SPANNABLE);

            correctCountText.setText(String.valueOf(correctCount));
            wrongCountText.setText(String.valueOf(wrongCount));
        }
    }

    public boolean isOptionActive(TextView textView) {
        boolean active = false;
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i) == textView) {
                active = true;
                break;
            }
        }
        return active;
    }

    /**
     * Shows question i. The active set is refilled and restyled, the progress line reads like "3
     * <sign> 10", and the three distractors and the answer are shuffled so the right value can
     * land on any of the four choices.
     */
    public void showQuestion(int i) {
        resetOptionViews();
        progressText.setText((i + 1) + " " + getString(R.string.str_sign) + " " + questions.size());
        currentQuestion = questions.get(i);
        List<String> options = new ArrayList<>();
        options.add(String.valueOf(currentQuestion.option1));
        options.add(String.valueOf(currentQuestion.option2));
        options.add(String.valueOf(currentQuestion.option3));
        options.add(String.valueOf(currentQuestion.answer));

        Collections.shuffle(options);

        optionText1.setText(String.valueOf(options.get(0)));
        optionText2.setText(String.valueOf(options.get(1)));
        optionText3.setText(String.valueOf(options.get(2)));
        optionText4.setText(String.valueOf(options.get(3)));
        String[] separated = currentQuestion.text.split(":");
        Log.e("separated", separated[0] + " " + separated[1]);
        // The hidden slot is shown as '?' with the same highlight range that checkAnswer uses for
        // one-digit values.
        SpannableString ss = new SpannableString(currentQuestion.text.replace(":","?"));

        ss.setSpan(new RoundedHighlightSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark)), separated[0].length()-2, separated[0].length() +3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        questionText.setText(ss, TextView.BufferType.SPANNABLE);

    }

    /**
     * Plays a result sound when the "isSound" preference is on or unset; the previous player is
     * released first so only one result-sound player is held.
     */
    public void playSound(int id) {
        Log.e("sound", id + "");
        preferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (preferences.getBoolean("isSound", true)) {
            if (soundPlayer != null)
                soundPlayer.release();
            soundPlayer = MediaPlayer.create(getApplicationContext(), id);
            soundPlayer.start();
        }
    }

    /**
     * finish() runs before releaseMedia, so isFinishing() is already true there and a pending
     * last-question advance does not open the result dialog.
     */
    public void onBackPressed() {
        playClickSound();
        finish();
        releaseMedia();
    }

    /**
     * Maps the tapped view's id to its choice; any other id is ignored.
     */
    public void onClick(View v) {
        TextView textViewClicked;
        switch (v.getId()) {
            case R.id.txt_op_1:
                textViewClicked = optionText1;
                break;
            case R.id.txt_op_2:
                textViewClicked = optionText2;
                break;
            case R.id.txt_op_3:
                textViewClicked = optionText3;
                break;
            case R.id.txt_op_4:
                textViewClicked = optionText4;
                break;
            default:
                return;
        }

        checkAnswer(textViewClicked);
    }

    protected void onDestroy() {
        releaseMedia();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing also carries out a pending advance through releaseMedia, so the question moves
        // on without waiting for the delay.
        releaseMedia();
        super.onPause();
    }

    /**
     * Adds all four choices back to the active set and restores the selector colour and background
     * that checkAnswer replaced with green or red. It is called only from showQuestion: either
     * after a correct answer has emptied the set, or for the first question, before any tap.
     */
    public void resetOptionViews() {
        optionViews.add(optionText1);
        optionViews.add(optionText2);
        optionViews.add(optionText3);
        optionViews.add(optionText4);

        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setTextColor(getResources().getColorStateList(R.color.selector_text_color));
            optionViews.get(i).setBackgroundResource(R.drawable.selector_bg);
        }

    }
    /**
     * Called on pause, back, toolbar and dialog buttons. A pending advance is carried out at once
     * and its callback removed, so leaving during the one-second delay neither loses the step nor
     * runs it later. A finishing screen shows no result dialog.
     */
    public void releaseMedia(){
        if(nextScheduled){
            nextScheduled = false;
            if(questionIndex < questions.size()-1) {
                questionIndex++;
                showQuestion(questionIndex);
            }
            else if (!isFinishing()) {
                showResultDialog();
            }
            handler.removeCallbacks(nextQuestionTask);
        }
        if(soundPlayer != null){
            soundPlayer.release();
        }
        if(clickPlayer != null){
            clickPlayer.release();
        }
    }

    /**
     * Builds ten questions on tableNumber with distinct multipliers, taken as the first ten of 1
     * to 12 after shuffling. Each question randomly hides the first factor (type 1), the second
     * factor (type 2) or the product (type 0), and marks the hidden slot with ':' between
     * white_space strings. The hidden value becomes the answer, with distractors answer+5, +8 and
     * +11, so the answer is always the smallest of the four.
     */
    public void generateQuestions() {
        // a*b=c

        ArrayList<Integer> list = new ArrayList<>();

        for (int i = 1; i <= 12; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        String whiteSpace = getString(R.string.white_space);
        for (int i = 0; i < 10; i++) {
            int options[] = new int[4];
            // For table 7 and multiplier 4, type 1 hides 7 (choices 12, 15, 18, 7), type 2 hides 4
            // (choices 9, 12, 15, 4), and type 0 hides 28 (choices 33, 36, 39, 28).
            int quesType = new Random().nextInt(3);
            Log.e("",""+i);
            int result = tableNumber * list.get(i);
            String ques;

            // type 1 hides the first factor, type 2 the second, otherwise the product
            if(quesType == 1) {


                ques = whiteSpace +":"+whiteSpace+"* "+list.get(i) + " = " + result;
                result = tableNumber;
            }  else if(quesType == 2) {
               ques = tableNumber+" *"+whiteSpace+":"+whiteSpace+"= "+ result;
                result = list.get(i);
            }
            else {
                ques = tableNumber + " * " + list.get(i) + " =" + whiteSpace+":"+whiteSpace;
            }
            options[0] = result + 5;
            options[1] = result + 8;
            options[2] = result + 11;
            options[3] = result;

            questions.add(new Question(options[0], options[1], options[2], options[3], ques,quesType));

        }
    }

    /**
     * Shows the final counts in a dialog that neither back nor an outside touch can cancel. The
     * round passes only when correct exceeds wrong, so 5 correct and 5 wrong is a fail.
     */
    public void showResultDialog() {

        View dialogview = LayoutInflater.from(this).inflate(R.layout.result_dialog, null);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setView(dialogview);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        ImageButton refreshButton= dialogview.findViewById(R.id.btn_refresh);
        ImageButton nextButton= dialogview.findViewById(R.id.btn_next);
        TextView result_correct_count = dialogview.findViewById(R.id.text_true_question);
        TextView result_wrong_count = dialogview.findViewById(R.id.text_wrong_question);
        TextView result_txt = dialogview.findViewById(R.id.txt_result_string);
        result_txt.setText(getString(correctCount > wrongCount ? R.string.pass : R.string.fail));
        result_correct_count.setText(String.valueOf(correctCount));
        result_wrong_count.setText(String.valueOf(wrongCount));

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                releaseMedia();
                // Next opens TeachingTableActivity without finishing this screen.
                Intent intent = new Intent(GameActivity.this, TeachingTableActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playClickSound();
                releaseMedia();
                // Retry rebuilds the activity, which generates a fresh set of ten questions;
                // overridePendingTransition(0, 0) suppresses the transition animation.
                recreate();
                overridePendingTransition(0, 0);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Plays the click when PrefsHelper reports sound on, replacing any earlier click player,
     * including the one created in initViews.
     */
    public void playClickSound() {
        Context context = getApplicationContext();
        boolean isSound = PrefsHelper.isSoundEnabled(context);
        if(isSound) {
            if (clickPlayer != null) {
                clickPlayer.release();
            }
            clickPlayer = MediaPlayer.create(GameActivity.this, R.raw.click);
            clickPlayer.start();
        }
    }
}
