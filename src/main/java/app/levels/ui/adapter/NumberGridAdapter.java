/*
 * Draws ten levels in one of three looks: cleared, open or locked. The look comes from a list of
 * cleared-level entries. Taps on open levels go to onNumberClick, and all other taps go to
 * onLockedLevelClick. A level is cleared when any entry has its levelNo, and it is open when it is
 * level 1 or the level before it is cleared. With entries for levels 1, 2 and 5, those three are
 * drawn cleared, 3 and 6 open, and the rest locked. The list reference is kept and read again at
 * every bind and click.
 */
package app.levels.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.model.HistoryEntry;

import com.garbefen.kidsmultiplicationtable.R;

import java.util.List;

/**
 * The levels 1 to 10 of one difficulty. Levels are cleared in order: a level is open when it is
 * level 1 or the level before it is cleared, and locked otherwise.
 */
public class NumberGridAdapter extends RecyclerView.Adapter<NumberGridAdapter.LevelHolder> {

    public interface OnNumberClickListener {
        void onNumberClick(View view, int position, int item);

        void onLockedLevelClick();
    }

    private static final int LEVELS = 10;
    private final Context context;
    /**
     * Order does not matter and duplicates count once; an empty list leaves only level 1 open.
     */
    private final List<HistoryEntry> entries;
    private OnNumberClickListener listener;

    public NumberGridAdapter(Context context, List<HistoryEntry> entries) {
        this.context = context;
        this.entries = entries;
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }

    private boolean isCleared(int levelNo) {
        // A linear scan over at most a handful of entries, repeated for every bind and click.
        for (HistoryEntry entry : entries) {
            if (entry.levelNo == levelNo) {
                return true;
            }
        }
        return false;
    }

    private boolean isOpen(int levelNo) {
        // Level 1 never depends on the entries.
        return levelNo == 1 || isCleared(levelNo - 1);
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(context).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(final LevelHolder holder, int position) {
        final int levelNo = position + 1;
        holder.level.setText(String.valueOf(levelNo));
        // Checked before isOpen, so a cleared level keeps the green look even though it may also
        // be open.
        if (isCleared(levelNo)) {
            holder.level.setBackgroundResource(R.drawable.green_bg);
            holder.level.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (isOpen(levelNo)) {
            holder.level.setBackgroundResource(R.drawable.selector_bg);
            holder.level.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_color));
        } else {
            holder.level.setBackgroundResource(R.drawable.btn_one_bg);
            holder.level.setTextColor(ContextCompat.getColor(context, R.color.locked_text));
        }
        holder.level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, a tap does nothing for any level.
                if (listener == null) {
                    return;
                }
                // The click tests isOpen only, not isCleared. So level 5 in the example above is
                // drawn cleared, yet a tap on it reports a locked level because level 4 is not
                // cleared.
                if (isOpen(levelNo)) {
                    // Passes the holder's current adapter position together with the 1-based level
                    // number.
                    listener.onNumberClick(view, holder.getAdapterPosition(), levelNo);
                } else {
                    listener.onLockedLevelClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return LEVELS;
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final TextView level;

        LevelHolder(View itemView) {
            super(itemView);
            level = itemView.findViewById(R.id.txt_level);
        }
    }
}
