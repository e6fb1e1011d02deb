/*
 * Builds a line of multiplication-table cells inside an inflated layout and reports taps through a
 * listener. The constructor stores the multiplicand, the optional division pair and the sizes,
 * then populateCells adds cellCount square TextViews showing multiplicand times 1 up to cellCount.
 * Cell styling depends on whether the multiplicand is 1, on the value set through
 * setHighlightValue, and on the cell at the divisor's position. Setting a highlight clears and
 * rebuilds every cell.
 */
package app.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garbefen.kidsmultiplicationtable.R;

public class TableGridView extends FrameLayout {
    LinearLayout gridLayout;
    /**
     * A dividend of 0 turns off the division handling on taps, and a divisor below 1 matches no
     * cell in the divisor-position styling.
     */
    private int divisor, dividend,multiplicand;
    int cellCount;
    int gridSize;
    private OnAnswerListener listener;
    private int highlightValue = -1; // -1 means no highlight

    public interface OnAnswerListener {
        /**
         * Receives a worded and an x-form text of the tapped product, plus the factor used for the
         * tap minus one.
         */
        void onAnswer(String value,String qus,int clickedNumber);
    }

    public TableGridView(Context context, int divisor,int dividend,int multiplicand,int cellCount, int gridSize, OnAnswerListener listener) {
        super(context);
        this.divisor = divisor;
        this.dividend = dividend;
        this.multiplicand = multiplicand;
        this.cellCount = cellCount;
        this.gridSize = gridSize;
        this.listener = listener;
        inflateLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void inflateLayout() {
        // Inflated with a null parent, so the root's XML layout params are ignored; the view is
        // attached with addView only after its cells are filled.
        @SuppressLint("InflateParams") View layoutView = inflate(getContext(), R.layout.second_view, null);
        gridLayout = layoutView.findViewById(R.id.layout);
        populateCells();
        addView(layoutView);
    }

    public void populateCells() {
        for (int i = 0; i < cellCount; i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            // Each cell is square with side gridSize / cellCount in integer division, e.g. 500 /
            // 12 = 41, so the cells can total a few pixels less than gridSize.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridSize / cellCount, gridSize / cellCount);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(getContext(),R.color.table_text_color));
            tv.setText(String.valueOf(multiplicand * (i + 1)));
            // A multiplicand of 1 marks the header line: every cell is bold on the highlight
            // drawable, and the first cell shows x instead of 1.
            if(multiplicand-1==0){
                tv.setTypeface(null, Typeface.BOLD);
                tv.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimaryDark));
                tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.highlight));
                if(i==0){
                    tv.setText("x");
                }
            }else {
                // In other lines only the first cell, which holds the multiplicand itself, gets
                // the header styling.
                tv.setBackground(ContextCompat.getDrawable(getContext(), i==0 ? R.drawable.highlight : R.drawable.btn_one_bg));
                if(i==0) {
                    tv.setTypeface(null, Typeface.BOLD);
                    tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
                }
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int ans;
                        String value;
                        String qus;
                        int factor = multiplicand;
                        // Tapping the first cell while a dividend is set reports multiplicand
                        // times divisor, e.g. multiplicand 3 and divisor 4 give 3 x 4 = 12.
                        if(position==0&&dividend!=0){
                            ans=multiplicand*divisor;
                            value=multiplicand+ " into "+divisor+" equal "+ans;
                            qus=multiplicand+ " x "+divisor+" = "+ans;
                        }else {
                            if(multiplicand==1){
                                // A header-row tap takes its factor from the division when one is
                                // set, and keeps the row's multiplicand unchanged.
                                if (dividend != 0 && divisor != 0) factor=dividend/divisor;
                                // Example: dividend 12 and divisor 3 give factor 4, so a tap at
                                // position 2 gives 3 * 4 = 12.
                                ans=(position + 1) *factor;
                            }else {
                                // Outside the header line the product is the cell's own value and
                                // factor stays the multiplicand.
                                ans=multiplicand * (position + 1);
                            }
                            value=factor+ " into "+(position + 1)+" equal "+ans;
                            qus=factor+ " x "+(position + 1)+" = "+ans;
                        }
                        // The last argument is the factor used for this tap minus one.
                        listener.onAnswer(value,qus,factor-1);
                    }
                }
            });

           // Highlight logic
                    if (highlightValue != -1) {
                        int value ;

                        // The header's x cell counts as 1 here; every other cell text comes from
                        // String.valueOf on an int, so parseInt gets a plain integer.
                        if(tv.getText().toString().equalsIgnoreCase("x")) {
                            value = 1;
                        }else {
                            value = Integer.parseInt(tv.getText().toString());
                        }

                // Cells below the highlight value get the green drawable and the cell equal to it
                // gets the strong highlight, while larger cells keep their normal style; e.g.
                // highlight 12 in the line of 3 greens 3, 6 and 9 and marks 12.
                if (highlightValue > value) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green));

                } else if (highlightValue == value) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green_highlight));
                    tv.setTextColor(Color.WHITE);
                    tv.setTypeface(null, Typeface.BOLD);
                }
                // While a highlight is set, the first cell gets the strong highlight whatever the
                // comparison above chose.
                if (i == 0) {
                    tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green_highlight));
                    tv.setTextColor(Color.WHITE);
                    tv.setTypeface(null, Typeface.BOLD);
                }
            }

            // Highlight the cell at the divisor's position
            if ((divisor!=-1|| highlightValue != -1) && i == divisor-1) {

                // Only the cell at index divisor-1 reaches here, and its value is multiplicand *
                // divisor. It turns green when that value is below the dividend, and gets the
                // strong highlight only when the value also equals the divisor, which for this
                // cell means the multiplicand is 1.
                int value ;

                if(tv.getText().toString().equalsIgnoreCase("x")) {
                    value = 1;
                }else {
                    value = Integer.parseInt(tv.getText().toString());
                }
                if(value<dividend) {
                    if(value==divisor){
                        tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green_highlight));
                        tv.setTextColor(Color.WHITE);
                        tv.setTypeface(null, Typeface.BOLD);
                    }else {
                        tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.green));
                    }
                }
            }

            gridLayout.addView(tv);
        }
    }

    public void setHighlightValue(int value) {
        this.highlightValue = value;
        // populateCells only appends views, so without clearing first a second set of cells would
        // be added after the old ones.
        gridLayout.removeAllViews();  // Clear existing views
        populateCells();             // Repopulate with highlight
    }

}
