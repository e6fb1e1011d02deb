/*
 * Robolectric screen tests of the level flow: from MainActivity to the level tabs, the title
 * following the page, the grid's looks and taps, and playing an easy level to a pass or a fail
 * along with the entries and time it stores. Helpers open SingleLearnType with or without a
 * LEVEL_TYPE extra, find the easy page among the tab fragment's child fragments, and answer all
 * ten questions of a level. idle(1000) steps past the one-second delay before each next question.
 * The three grid looks are told apart by their text colors.
 */
package com.garbefen.kidsmultiplicationtable.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.levels.fragment.EasyLevelFragment;
import app.levels.fragment.LevelTabsFragment;
import app.levels.ui.adapter.NumberGridAdapter;
import app.quiz.PrefsHelper;
import app.quiz.model.HistoryEntry;

import com.garbefen.kidsmultiplicationtable.LogicIndect.DachshundTabLayout;
import com.garbefen.kidsmultiplicationtable.R;
import com.garbefen.kidsmultiplicationtable.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LevelsTest extends ScreenTest {

    /**
     * CLEARED is opaque white, the color NumberGridAdapter sets for cleared levels; OPEN and
     * LOCKED are the colors expected from selector_text_color and locked_text.
     */
    private static final int CLEARED = 0xFFFFFFFF, OPEN = 0xFF0D47A1, LOCKED = 0xFF757575;

    private static SingleLearnType levels(String levelType) {
        Intent intent = new Intent(app(), SingleLearnType.class);
        // Null leaves the extra out, so the tab fragment gets no arguments.
        if (levelType != null) intent.putExtra("LEVEL_TYPE", levelType);
        return open(SingleLearnType.class, intent);
    }

    private static EasyLevelFragment easyPage(SingleLearnType levels) {
        // The tabs fragment is the only fragment the activity adds, so it is at index 0; the pages
        // are its child fragments.
        LevelTabsFragment tabs = (LevelTabsFragment) levels.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (page instanceof EasyLevelFragment) return (EasyLevelFragment) page;
        }
        throw new AssertionError("no easy page");
    }

    private static View level(EasyLevelFragment page, int levelNo) {
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        // Level n sits at adapter position n - 1; its holder exists only once the grid has laid it
        // out.
        return grid.findViewHolderForAdapterPosition(levelNo - 1).itemView;
    }

    private static int color(View level) {
        return ((TextView) level).getCurrentTextColor();
    }

    private static OneTeachingActivity playEasyLevel(int levelNo) {
        return open(OneTeachingActivity.class, new Intent(app(), OneTeachingActivity.class)
                .putExtra("level_no", levelNo).putExtra("LEVEL_TYPE", "Easy"));
    }

    /** Taps the wrong options first when asked, then the right one, for every question. */
    private static AlertDialog answerAll(OneTeachingActivity game, boolean wrongFirst) {
        for (int i = 0; i < 10; i++) {
            for (TextView option : game.optionTexts) {
                // With wrongFirst, each of the three wrong options is tapped, adding 3 wrong taps
                // per question and 30 in all.
                if (wrongFirst && !option.getText().toString().equals(game.currentQuestion.answer)) option.performClick();
            }
            for (TextView option : game.optionTexts) {
                // The option whose text equals the answer counts as right and locks the rest.
                if (option.getText().toString().equals(game.currentQuestion.answer)) option.performClick();
            }
            // Moves the clock past the 1000 ms delay, so the next question or, after the tenth,
            // the result dialog appears.
            idle(1000);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void levelsOpenWithThreeTabsWhoseTitleFollowsThePage() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.btn_levels);
        SingleLearnType levels = follow(main, SingleLearnType.class);
        DachshundTabLayout tabs = levels.findViewById(R.id.tab_layout);
        ViewPager pager = levels.findViewById(R.id.view);
        String[] titles = {"Easy", "Medium", "Hard"};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.textView)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(R.id.imageView)).getDrawable());
        }
        // Moving the pager directly must also update the shared title.
        pager.setCurrentItem(2);
        assertEquals("Hard", SingleLearnType.levelTitle.getText().toString());
        // Selecting a tab must move the pager; idle(0) runs the posted work first.
        tabs.getTabAt(1).select();
        idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Medium", SingleLearnType.levelTitle.getText().toString());
    }

    @Test
    public void eachPageFreesItsClickPlayerWhenItsViewGoes() throws Exception {
        // setup() brings the activity to the resumed state with its fragments attached.
        ActivityController<SingleLearnType> controller = Robolectric.buildActivity(SingleLearnType.class).setup();
        LevelTabsFragment tabs = (LevelTabsFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        Map<Class<?>, MediaPlayer> players = new HashMap<>();
        // Visits each of the three pages, so every page fragment exists at some point.
        for (int item = 0; item < 3; item++) {
            ((ViewPager) controller.get().findViewById(R.id.view)).setCurrentItem(item);
            idle(0);
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                Field clickSound = page.getClass().getDeclaredField("clickSound");
                clickSound.setAccessible(true);
                // putIfAbsent keeps the first player seen for each page class, so a page built
                // again later does not replace it.
                players.putIfAbsent(page.getClass(), (MediaPlayer) clickSound.get(page));
            }
        }
        assertEquals(3, players.size());
        // The pager has dropped the easy page's view to show the hard page.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(EasyLevelFragment.class)).getState());
        // Destroying the activity must release the players of the pages still attached.
        controller.pause().stop().destroy();
        for (MediaPlayer player : players.values()) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void theLevelTypeExtraSelectsItsTab() {
        SingleLearnType levels = levels("Hard");
        // "Hard" is the third tab, at index 2.
        assertEquals(2, ((ViewPager) levels.findViewById(R.id.view)).getCurrentItem());
        assertEquals("Hard", SingleLearnType.levelTitle.getText().toString());
    }

    @Test
    public void gridOpensTheFirstLevelThroughTheInterstitialAndLocksTheRest() {
        EasyLevelFragment page = easyPage(levels(null));
        // Nothing is stored yet, so the accumulated time shows 0 s.
        assertEquals("Time: 0 s", ((TextView) page.getView().findViewById(R.id.txt_time)).getText().toString());
        assertEquals(OPEN, color(level(page, 1)));
        assertEquals(LOCKED, color(level(page, 2)));

        // Level 2 is locked because level 1 is not cleared, so the tap shows the clear_level toast
        // instead of starting a level.
        level(page, 2).performClick();
        assertEquals(app().getString(R.string.clear_level), ShadowToast.getTextOfLatestToast());

        // The open level 1 starts OneTeachingActivity, carrying its level number and difficulty as
        // extras.
        level(page, 1).performClick();
        Intent started = org.robolectric.Shadows.shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(OneTeachingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("level_no", 0));
        assertEquals("Easy", started.getStringExtra("LEVEL_TYPE"));
    }

    @Test
    public void withoutNetworkAnOpenLevelStartsDirectly() {
        // The same tap must still start the level with the network cut off.
        disconnectNetwork();
        EasyLevelFragment page = easyPage(levels(null));
        level(page, 1).performClick();
        follow(page.getActivity(), OneTeachingActivity.class);
    }

    @Test
    public void aPassedLevelIsSavedAndTheGridShowsItCleared() {
        OneTeachingActivity game = playEasyLevel(1);
        assertEquals(10, game.questions.size());
        // Only right taps, so 10 correct and 0 wrong, which passes.
        AlertDialog dialog = answerAll(game, false);
        assertEquals("Pass", ((TextView) dialog.findViewById(R.id.txt_result_string)).getText().toString());
        List<HistoryEntry> entries = PrefsHelper.loadEntries(app(), "Easy");
        assertEquals(1, entries.size());
        // Level 1 is stored under "Easy0" and read back as the only entry.
        assertEquals(1, entries.get(0).levelNo);
        assertEquals(10, entries.get(0).correct);
        long time = PrefsHelper.getLong(app(), "Easy");
        // The clock moves only through the ten idle(1000) calls, so the saved time is at least
        // 10000 ms.
        assertTrue(time + " ms", time >= 10000 && time < 11000);

        // Next returns to the tabs with LEVEL_TYPE "Easy".
        dialog.findViewById(R.id.btn_next).performClick();
        SingleLearnType levels = follow(game, SingleLearnType.class);
        EasyLevelFragment page = easyPage(levels);
        // Level 1 is now cleared, level 2 is open because level 1 is cleared, and level 3 stays
        // locked.
        assertEquals(CLEARED, color(level(page, 1)));
        assertEquals(OPEN, color(level(page, 2)));
        assertEquals(LOCKED, color(level(page, 3)));
        // 10000 ms are shown as 10 s.
        assertEquals("Time: 10 s", ((TextView) page.getView().findViewById(R.id.txt_time)).getText().toString());
    }

    @Test
    public void aFailedLevelSavesNothing() {
        // 10 correct against 30 wrong taps fails.
        AlertDialog dialog = answerAll(playEasyLevel(1), true);
        assertEquals("Fail", ((TextView) dialog.findViewById(R.id.txt_result_string)).getText().toString());
        assertTrue(PrefsHelper.loadEntries(app(), "Easy").isEmpty());
        // A failed level adds no time either.
        assertEquals(0, PrefsHelper.getLong(app(), "Easy"));
    }

    @Test
    public void aLevelIsOpenWhenTheOneBeforeIsCleared() {
        // Levels 1, 2 and 5 are cleared.
        List<HistoryEntry> entries = Arrays.asList(new HistoryEntry(1, 9, 1), new HistoryEntry(2, 8, 2), new HistoryEntry(5, 7, 3));
        NumberGridAdapter grid = new NumberGridAdapter(app(), entries);
        final List<Integer> opened = new ArrayList<>();
        final int[] locked = {0};
        grid.setOnNumberClickListener(new NumberGridAdapter.OnNumberClickListener() {
            public void onNumberClick(View view, int position, int item) {
                opened.add(item);
            }

            public void onLockedLevelClick() {
                locked[0]++;
            }
        });
        // The raw cast allows createViewHolder and bindViewHolder to be called with a plain
        // ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) grid;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // A FrameLayout is enough as the parent to inflate into; each position gets its own
            // holder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
            adapter.bindViewHolder(holder, position);
            holder.itemView.performClick();
        }
        // Open levels: 1 always, 2 and 3 because 1 and 2 are cleared, and 6 because 5 is. Level 5
        // is drawn cleared, but its tap counts as locked because level 4 is not cleared.
        assertEquals(Arrays.asList(1, 2, 3, 6), opened);
        // The other six taps, on levels 4, 5, 7, 8, 9 and 10, report locked.
        assertEquals(6, locked[0]);
    }
}
