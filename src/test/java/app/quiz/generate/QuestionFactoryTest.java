/*
 * Checks that each of the three QuestionFactory generators returns ten questions, over 100 rounds.
 * Each question must have four distinct options, and its answer, filled into the text, must make
 * both sides of the '=' evaluate to the same number. A small recursive-descent evaluator, Calc,
 * works out each side in double precision.
 */
package app.quiz.generate;

import android.content.Context;

import app.quiz.model.MathQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QuestionFactoryTest {

    /** Evaluates + - * /, a leading minus and brackets, left to right within a precedence level. */
    private static final class Calc {
        /**
         * The expression with all spaces removed.
         */
        private final String s;
        /**
         * The read position shared by sum, product and factor as they call each other.
         */
        private int i;

        Calc(String s) {
            this.s = s.replace(" ", "");
        }

        double sum() {
            double v = product();
            while (i < s.length() && (s.charAt(i) == '+' || s.charAt(i) == '-')) {
                // The operator is consumed before the right operand is parsed, and the loop keeps
                // evaluation left to right: "8-3-2" gives (8-3)-2 = 3.
                v = s.charAt(i++) == '+' ? v + product() : v - product();
            }
            return v;
        }

        double product() {
            double v = factor();
            while (i < s.length() && (s.charAt(i) == '*' || s.charAt(i) == '/')) {
                // Same order for * and /: "12/3*2" gives 8, not 2.
                v = s.charAt(i++) == '*' ? v * factor() : v / factor();
            }
            return v;
        }

        double factor() {
            // A leading minus binds to the next factor only: "-3*2" gives (-3)*2 = -6.
            if (s.charAt(i) == '-') {
                i++;
                return -factor();
            }
            if (s.charAt(i) == '(') {
                i++;
                double v = sum();
                // Skips the closing bracket without checking what it is.
                i++;
                return v;
            }
            int start = i;
            while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.')) i++;
            // An empty run of digits throws NumberFormatException, which fails the test.
            return Double.parseDouble(s.substring(start, i));
        }
    }

    private static void assertSound(List<MathQuestion> questions) {
        assertEquals(10, questions.size());
        for (MathQuestion q : questions) {
            // The set has size 4 only when no two of the four strings are equal.
            assertEquals(q.text, 4, new HashSet<>(Arrays.asList(q.option1, q.option2, q.option3, q.answer)).size());
            // An answer containing '*' replaces the first ":*:" group, with any spaces around the
            // '*', as a whole; any other answer replaces every ':' and '?'.
            String filled = q.answer.contains("*")
                    ? q.text.replaceFirst(":\\s*\\*\\s*:", q.answer)
                    : q.text.replace(":", q.answer).replace("?", q.answer);
            String[] sides = filled.split("=");
            // The tolerance of 1e-9 absorbs rounding from division in doubles.
            assertEquals(q.text + " <- " + q.answer, new Calc(sides[1]).sum(), new Calc(sides[0]).sum(), 1e-9);
        }
    }

    @Test
    public void everyLevelsAnswerIsAnOptionAndAgreesWithItsText() {
        Context context = RuntimeEnvironment.getApplication();
        // 100 rounds check each generator on many lists rather than one.
        for (int round = 0; round < 100; round++) {
            assertSound(QuestionFactory.createPlaceholderQuestions(context));
            assertSound(QuestionFactory.createFillInQuestions(context));
            assertSound(QuestionFactory.createBracketQuestions(context));
        }
    }
}
