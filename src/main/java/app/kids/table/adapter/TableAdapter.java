/*
 * Lists the twelve rows of one multiplication table. Each row's text is built from its position at
 * bind time, so setTableNumber switches the same adapter to another table in place. Row position 2
 * of table 7 has factor 3 and reads "7 x 3 = 21".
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
 * The rows "n x 1 = n" to "n x 12 = 12n" of one table.
 */
public class TableAdapter extends RecyclerView.Adapter<TableAdapter.RowHolder> {

    private static final int ROWS = 12;
    private final LayoutInflater inflater;
    /**
     * Not final, so setTableNumber can replace it without a new adapter.
     */
    private int tableNumber;

    public TableAdapter(Context context, int tableNumber) {
        inflater = LayoutInflater.from(context);
        this.tableNumber = tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
        // Every row's text depends on the table number, so all twelve rows are rebound.
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.item_table, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Positions 0 to 11 become factors 1 to 12.
        int factor = position + 1;
        holder.row.setText(tableNumber + " x " + factor + " = " + tableNumber * factor);
    }

    @Override
    public int getItemCount() {
        return ROWS;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView row;

        RowHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.txt_row);
        }
    }
}
