/*
 * Robolectric tests for TableGridView, a row of twelve cells built from a divisor, a dividend and
 * a multiplicand. A plain row shows the multiplicand's multiples, reports each tap through a
 * callback, and uses setHighlightValue to redraw the cells up to a value. A row built with a
 * division shows "x" in its first cell, and its taps report factors taken from that division.
 * Every callback is recorded in answers as value|qus|clickedNumber, in call order.
 */
package app.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garbefen.kidsmultiplicationtable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TableGridViewTest {

    /**
     * The application context, from which every row is built.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by all rows built in one test, so indexes count taps across rows.
     */
    private final List<String> answers = new ArrayList<>();

    /**
     * 12 and 600 are fixed for every row; only the first three arguments vary.
     */
    private TableGridView row(int divisor, int dividend, int multiplicand) {
        return new TableGridView(context, divisor, dividend, multiplicand, 12, 600,
                (value, qus, clickedNumber) -> answers.add(value + "|" + qus + "|" + clickedNumber));
    }

    private static TextView cell(TableGridView row, int k) {
        return (TextView) row.gridLayout.getChildAt(k);
    }

    /**
     * Compares the cell's background with a freshly loaded drawable of the given resource by
     * constant state.
     */
    private boolean drawnWith(TextView cell, int drawable) {
        Drawable.ConstantState state = ContextCompat.getDrawable(context, drawable).getConstantState();
        return cell.getBackground().getConstantState() == state;
    }

    @Test
    public void aRowShowsItsProductsReportsATapAndHighlightsUpToAValue() {
        // No division and multiplicand 3, so cell k shows 3 * (k + 1), from 3 to 36.
        TableGridView row = row(0, 0, 3);
        assertEquals(12, row.gridLayout.getChildCount());
        for (int k = 0; k < 12; k++) {
            assertEquals(String.valueOf(3 * (k + 1)), cell(row, k).getText().toString());
        }
        // Before any highlight value is set, cell 0 is drawn with highlight and cell 1 plain.
        assertTrue(drawnWith(cell(row, 0), R.drawable.highlight));
        assertTrue(drawnWith(cell(row, 1), R.drawable.btn_one_bg));

        // Cell index 3 shows 12, which is 3 x 4.
        cell(row, 3).performClick();
        assertEquals("3 into 4 equal 12|3 x 4 = 12|2", answers.get(0));

        // With 12, the cells showing 6 and 9 turn green, the cell showing 12 gets green_highlight
        // with white text, and 15 stays plain.
        row.setHighlightValue(12);
        assertTrue(drawnWith(cell(row, 1), R.drawable.green));
        assertTrue(drawnWith(cell(row, 2), R.drawable.green));
        assertTrue(drawnWith(cell(row, 3), R.drawable.green_highlight));
        assertEquals(Color.WHITE, cell(row, 3).getCurrentTextColor());
        assertTrue(drawnWith(cell(row, 4), R.drawable.btn_one_bg));
    }

    @Test
    public void theHeaderRowShowsXAndATapTakesTheFactorFromTheDivision() {
        // Divisor 3, dividend 12 and multiplicand 1 make a header row.
        TableGridView header = row(3, 12, 1);
        assertEquals("x", cell(header, 0).getText().toString());
        assertTrue(drawnWith(cell(header, 5), R.drawable.highlight));
        cell(header, 0).performClick();
        // Cell 0 reports 1 x 3, while cell 2 reports 4 x 3 = 12: the 4 is 12 / 3 and the 3 is the
        // divisor.
        cell(header, 2).performClick();
        assertEquals("1 into 3 equal 3|1 x 3 = 3|0", answers.get(0));
        assertEquals("4 into 3 equal 12|4 x 3 = 12|3", answers.get(1));

        // The row stays a header row: the first cell and a repopulated row are unchanged.
        cell(header, 0).performClick();
        // A second tap on the first cell reports the same as the first.
        assertEquals("1 into 3 equal 3|1 x 3 = 3|0", answers.get(2));
        header.setHighlightValue(-1);
        assertEquals("x", cell(header, 0).getText().toString());

        // Without a division, a header cell reports its own factor.
        cell(row(0, 0, 1), 2).performClick();
        assertEquals("1 into 3 equal 3|1 x 3 = 3|0", answers.get(3));
    }
}
