package com.garbefen.kidsmultiplicationtable.Activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garbefen.kidsmultiplicationtable.ScreenTest;

import org.junit.Test;

import static org.junit.Assert.*;

public class PushDownTest extends ScreenTest {

    /** Presses the view, checks that it is pushed down, and releases it. */
    private static void press(TextView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(50);
        assertTrue(view.getScaleX() < 1f);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(125);
        assertEquals(1f, view.getScaleX(), 0.001f);
    }

    @Test
    public void aPressedAnswerIsPushedDownAndStillAnswers() {
        GameActivity game = open(GameActivity.class, new Intent(app(), GameActivity.class).putExtra("tableno", 5));
        press(game.optionText2);
        assertEquals(1, game.correctCount + game.wrongCount);

        TwoActivity two = open(TwoActivity.class);
        press(two.option3T1);
        assertEquals(1, two.correctCountT1 + two.wrongCountT1);
    }
}
