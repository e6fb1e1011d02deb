/*
 * Generates quiz rounds of ten multiple-choice multiplication questions in three styles. Each item
 * pairs a random table number with a second factor from a shuffled list and picks a random
 * question form, and most forms mark the blank with a colon between space strings from resources.
 * For most items the first three strings are the correct value plus 5, 8 and 11 and the fourth is
 * the correct value; the form that blanks both factors passes expression strings instead.
 */
package app.quiz.generate;

import android.content.Context;
import android.util.Log;

import app.quiz.model.MathQuestion;

import com.garbefen.kidsmultiplicationtable.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class QuestionFactory {

    /**
     * Placeholder round: each item blanks the product, the table number or the second factor.
     */
    public static List<MathQuestion> createPlaceholderQuestions(Context context) {
        List<MathQuestion> questions = new ArrayList<>();
        List<Integer> number_list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            number_list.add(i);
        }
        // Shuffling once and reading indices 0 to 9 gives ten distinct second factors from 1 to 12
        // per round.
        Collections.shuffle(number_list);
        String white_space = context.getString(R.string.white_space);
        String white_double_space = context.getString(R.string.white_double_space);
        for (int i = 0; i < 10; i++) { 
            // nextInt(3) yields forms 0 to 2, and table numbers run from 1 to 8.
            int missing_number = new Random().nextInt(3);
            int table_no = new Random().nextInt(8) + 1;

            Log.e("missing_number", missing_number + "");
            Log.e("", i + "");
            int question_ans = number_list.get(i) * table_no;
            String question = "";
            switch (missing_number) {
                case 0:
                    question = table_no + " *"+white_double_space + number_list.get(i) + " =" + white_space + ":" + white_space;
                    // From here table_no holds the answer, e.g. 4 * 7 sets it to 28 and the wrong
                    // options to 33, 36 and 39.
                    table_no = question_ans;
                    break;
                case 1:
                    // The blank is the table number itself, so table_no already holds the answer.
                    question = white_space + ":" + white_space + "*"+white_double_space + number_list.get(i) + " = " + question_ans;
                    break;
                case 2:
                    question = table_no + " *" + white_space + ":" + white_space + "= " + question_ans;
                    // The blank is the second factor, so it becomes the answer, e.g. 6 * blank =
                    // 42 stores 7.
                    table_no = number_list.get(i);
                    break;
                case 3:
                    question = table_no + " *" + white_space + ":" + white_space + "= " + question_ans;
                    table_no = number_list.get(i);
                    break;
            }

            // The wrong options are larger than the answer by 5, 8 and 11, so the four strings are
            // distinct.
            int a = table_no + 5;
            int b = table_no + 8;
            int c = table_no + 11;

            questions.add(new MathQuestion(
                    String.valueOf(a),
                    String.valueOf(b),
                    String.valueOf(c),
                    String.valueOf(table_no),
                    question,
                    missing_number
            ));
        }
        return questions;
    }


    /**
     * Bracket round: mixes the plain blank forms with form 1, a bracketed expression whose answer
     * is the bracket result times the same second factor.
     */
    public static List<MathQuestion> createBracketQuestions(Context context) {
        List<MathQuestion> questions = new ArrayList<>();

        List<Integer> number_list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            number_list.add(i);
        }
        Collections.shuffle(number_list);
        String bracket_start = context.getString(R.string.bracket_start);
        String bracket_end = context.getString(R.string.bracket_end);
        String sign_equal = context.getString(R.string.sign_equal);

        String white_space = context.getString(R.string.white_space);
        String white_double_space = context.getString(R.string.white_double_space);
        for (int i = 0; i < 10; i++) {
            Random random = new Random();
            // nextInt(5) yields form codes 0 to 4; table numbers run from 8 to 24.
            int missing_number = random.nextInt(5);
            int table_no = new Random().nextInt( 17) + 8;
            Log.e("missing_number", missing_number + "");
            Log.e("", i + "");

            String question = "";

            MathQuestion mathQuestion;

            switch (missing_number) {
                case 5:
                    question = white_space + ":" + white_space + "* " + number_list.get(i) + " = "
                            + number_list.get(i) * table_no;
                    Log.e("table_no", table_no + "");
                    questions.add(new MathQuestion(
                            String.valueOf(table_no + 5),
                            String.valueOf(table_no + 8),
                            String.valueOf(table_no + 11),
                            String.valueOf(table_no),
                            question,
                            5));
                    break;

                case 1:
                    // first picks the bracket operator: 1 adds, 2 subtracts, 3 divides, and 0
                    // falls to the final else, which also adds.
                    int first = random.nextInt(4);
                    double answer1;
                    String operator;
                    if (first == 1) {
                        answer1 = (number_list.get(i) + table_no) * number_list.get(i);
                        operator = context.getString(R.string.sign_addition);
                    } else if (first == 2) {
                        // The result can be negative when the second factor exceeds the table
                        // number, e.g. (8 - 11) * 11 = -33 with options -28, -25 and -22.
                        answer1 = (table_no - number_list.get(i)) * number_list.get(i);
                        operator = context.getString(R.string.sign_subtraction);
                    }else if (first==4){
                        answer1 = table_no*number_list.get(i)*number_list.get(i);
                        operator = context.getString(R.string.sign_multiplication);
                    }else if(first==3){
                        // The division uses its own random numerator held as a double, so dividing
                        // and multiplying by n returns that numerator up to floating rounding;
                        // e.g. 10 / 4 = 2.5, times 4 gives 10.0, stored as 10.0 with options 15.0,
                        // 18.0 and 21.0.
                        double tableNumber = new Random().nextInt( 17) + 8;
                        answer1 = (tableNumber/number_list.get(i))*number_list.get(i);
                        operator = context.getString(R.string.sign_division);
                        Log.e("answer1",answer1+"");
                        // question is still empty here, so this builds the whole text; this branch
                        // adds its own entry and breaks out of the switch, and the shared block
                        // below is guarded by first != 3.
                        question=question + bracket_start + tableNumber+ operator + number_list.get(i) + bracket_end
                                + context.getString(R.string.sign_multiplication) + number_list.get(i) + sign_equal
                                +  context.getString(R.string.sign_question)  +  white_double_space;

                        mathQuestion = new MathQuestion(
                                formatDecimal(answer1 + 5), formatDecimal(answer1 + 8), formatDecimal(answer1 + 11),
                                formatDecimal(answer1),
                                question,
                                missing_number);
                        questions.add(mathQuestion);
                        break;
                    } else {
                        answer1 = (table_no + number_list.get(i)) * number_list.get(i);
                        operator = context.getString(R.string.sign_addition);
                    }

                    if (first != 3) {
                        // Example: table 9, addition and n 3 give (9+3)*3 with answer 36 and
                        // options 41, 44 and 47, each cast from the double result.
                        question = bracket_start + table_no + operator + number_list.get(i) + bracket_end + context.getString(R.string.sign_multiplication)
                                + number_list.get(i) + sign_equal +
                                context.getString(R.string.sign_question) + white_double_space;

                        mathQuestion = new MathQuestion(
                                String.valueOf((int) answer1 + 5), String.valueOf((int) answer1 + 8), String.valueOf((int) answer1 + 11),
                                String.valueOf((int) answer1),
                                question,
                                missing_number);
                        questions.add(mathQuestion);
                    }

                    break;

                case 0:
                    // Form 0 blanks the product, as in the placeholder round.
                    int product = table_no * number_list.get(i);
                    question = table_no + " * " + number_list.get(i) + " =" + white_space + ":" + white_space;

                    int a = product + 5;
                    int b = product + 8;
                    int c = product + 11;

                    questions.add(new MathQuestion(
                            String.valueOf(a),
                            String.valueOf(b),
                            String.valueOf(c),
                            String.valueOf(product),
                            question,
                            missing_number));
                    break;

                case 3:
                    // Form 3 blanks both factors: the text shows only the product, the answer is
                    // the expression table * n, and the options are nearby expressions; e.g. table
                    // 10 and n 4 show 40 with answer 10 * 4 and options 11 * 7, 15 * 6 and 17 * 6.
                    String q = "" + table_no * number_list.get(i);
                    int table_number1 = table_no + 1;
                    q = white_space + ":" + white_space +
                            "*" + white_space + ":" + white_space + "= " + q;
                    question = table_no + " * " + number_list.get(i);

                    Log.e("question", q);
                    questions.add(new MathQuestion(
                            table_number1 + " * " + (number_list.get(i) + 3),
                            (table_no + 5) + " * " + (number_list.get(i) + 2),
                            (table_no + 7) + " * " + (number_list.get(i) + 2),
                            question,
                            q,
                            missing_number));
                    break;

                // Forms 2 and 4 share one layout that blanks the second factor, so the answer is n
                // and the options are n+5, n+8 and n+11.
                case 2:
                case 4:
                    String question_no = "" + number_list.get(i);
                    String question1 = table_no + " *" + white_space + ":" + white_space + "= " + table_no * number_list.get(i);
                    questions.add(new MathQuestion(
                            String.valueOf(Integer.parseInt(question_no) + 5),
                            String.valueOf(Integer.parseInt(question_no) + 8),
                            String.valueOf(Integer.parseInt(question_no) + 11),
                            question_no,
                            question1,
                            missing_number));
                    break;
            }
        }
        return questions;
    }

    /**
     * Fill-in round with table numbers from 5 to 20 and a fourth form that blanks both factors.
     */
    public static List<MathQuestion> createFillInQuestions(Context context) {
        List<MathQuestion> questions = new ArrayList<>();


        List<Integer> number_list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            number_list.add(i);
        }
        Collections.shuffle(number_list);

        for (int i = 0; i < 10; i++) {
            // nextInt(4) yields forms 0 to 3.
            int missing_number = new Random().nextInt(4);
            int table_no = new Random().nextInt(16) + 5;
            Log.e("missing_number", missing_number + "");
            Log.e("", i + "");
            int question_ans = number_list.get(i) * table_no;
            String question = "";
            String white_space = context.getString(R.string.white_space);
            String white_double_space =  context.getString(R.string.white_double_space);
            switch (missing_number) {
                case 1:
                    question = white_space + ":" + white_space + "* " + number_list.get(i) + " = " + question_ans;
                    break;
                case 2:
                case 4:
                    question = table_no + " *" + white_space + ":" + white_space + "= " + question_ans;
                    // The second factor is the answer; table_no is overwritten so the shared add
                    // below builds the options from it.
                    table_no = number_list.get(i);
                    break;
                case 0:
                    question = table_no + " *" + white_double_space + number_list.get(i) + " =" + white_space
                            + ":" + white_space;
                    // The product is the answer, e.g. 12 * 5 stores 60 with options 65, 68 and 71.
                    table_no = question_ans;
                    break;
                case 3:
                    // Same double-blank form as in the bracket round; it adds its own entry, so
                    // the shared add below skips missing_number 3.
                    String q = "" + table_no * number_list.get(i);
                    int table_number1 = table_no + 1;
                    q = white_space + ":" + white_space + "*" + white_space
                            + ":" + white_space + "= " + q;
                    question = table_no + " * " + number_list.get(i);
                    Log.e("question", q);
                    questions.add(new MathQuestion(
                            table_number1 + " * " + (number_list.get(i) + 3),
                            (table_no + 5) + " * " + (number_list.get(i) + 2),
                            (table_no + 7) + " * " + (number_list.get(i) + 2),
                            question,
                            q,
                            missing_number));
                    break;

            }
            // Forms 0, 1 and 2 reach here with table_no already holding the answer for their form.
            if (missing_number != 3)
                questions.add(new MathQuestion(String.valueOf(table_no + 5), String.valueOf(table_no + 8), String.valueOf(table_no + 11),
                        String.valueOf(table_no), question, missing_number));
        }
        return questions;
    }

    /**
     * Formats with one decimal place and a dot separator whatever the device locale, e.g. 10.0
     * gives 10.0 and 12.34 gives 12.3.
     */
    private static String formatDecimal(double value) {
        return  String.format(Locale.ENGLISH, "%.01f", value);
    }
}
