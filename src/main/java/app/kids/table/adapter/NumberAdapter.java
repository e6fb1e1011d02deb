/*
 * Shows twelve numbered items, draws one of them as selected, and reports which one the user taps.
 * Positions are 0-based, but the shown and reported numbers are 1-based: position 4 shows "5", and
 * a tap on it reports 5. A tap does not move the highlight. The host must call setSelectedPosition
 * for the drawn selection to follow, and that call rebinds every item.
 */
package app.kids.table.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbefen.kidsmultiplicationtable.R;

/**
 * The table numbers 1 to 12. The selected one is drawn in its selected state; a tap reports the
 * 1-based number.
 */
public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberHolder> {

    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }

    private static final int COUNT = 12;
    private final LayoutInflater inflater;
    /**
     * -1 matches no position, so no item is drawn selected until setSelectedPosition is called
     * with a value from 0 to 11.
     */
    private int selectedPosition = -1;
    private OnNumberSelectedListener listener;

    public NumberAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The whole list is rebound because both the old and the new selected item need redrawing.
        notifyDataSetChanged();
    }

    @Override
    public NumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberHolder(inflater.inflate(R.layout.item_number, parent, false));
    }

    @Override
    public void onBindViewHolder(final NumberHolder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        // Rebinding a recycled holder also clears a selected state left from the position it
        // showed before.
        holder.number.setSelected(position == selectedPosition);
        holder.number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    // The position is read when the tap happens, not captured at bind time, so a
                    // recycled holder reports the item it shows now.
                    listener.onNumberSelected(holder.getAdapterPosition() + 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    static class NumberHolder extends RecyclerView.ViewHolder {
        final TextView number;

        NumberHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.txt_number);
        }
    }
}
