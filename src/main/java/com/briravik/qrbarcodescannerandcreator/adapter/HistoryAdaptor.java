/*
 * Binds a list of History records to RecyclerView rows, each showing the record's text and
 * timestamp with an icon chosen by its type. The list is held by reference and can be swapped
 * through setTasks, which redraws every row, and getItemCount treats a null list as empty. Each
 * view holder finds its row views once, fetches an AppDatabase instance and attaches a click
 * listener to the row container.
 */
package com.briravik.qrbarcodescannerandcreator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.briravik.qrbarcodescannerandcreator.model.History;

import java.util.List;

public class HistoryAdaptor extends RecyclerView.Adapter<HistoryAdaptor.MyViewHolder> {
    private Context context;
    private List<History> mHistoryList;

    public HistoryAdaptor(Context context, List<History> mHistoryList) {
        this.context = context;
        this.mHistoryList = mHistoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Text and date come straight from the record at this position; the holder may be reused,
        // so every view it shows is set again on each bind.
        holder.tv_item_qr_text.setText(mHistoryList.get(position).getqrText());
        holder.tv_item_date_text.setText(mHistoryList.get(position).getqrDateTime());
        // Only the exact type "QR" gets the create icon; any other value, such as the "BARCODE"
        // type the barcode screen stores, gets the barcode image.
        if (mHistoryList.get(position).getqrType().toString().equals("QR")) {
            holder.iv_item_qr.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_create));
        } else {
            holder.iv_item_qr.setImageDrawable(context.getResources().getDrawable(R.drawable.img_barcode));
        }


    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be built before data arrives and
        // filled later through setTasks.
        if (mHistoryList == null) {
            return 0;
        }
        return mHistoryList.size();
    }

    /**
     * Stores the given list itself rather than a copy and redraws all rows, because no finer
     * change notification is sent.
     */
    public void setTasks(List<History> taskEntries) {
        mHistoryList = taskEntries;
        notifyDataSetChanged();
    }

    public List<History> getTasks() {
        return mHistoryList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_qr_text, tv_item_date_text;
        ImageView iv_item_qr;
        LinearLayout ll_item_view;
        /**
         * This initializer runs for each new holder before its constructor body, fetching the
         * database instance through the adapter's context.
         */
        AppDatabase mDb = AppDatabase.getInstance(context);


        MyViewHolder(View itemView) {
            super(itemView);

            tv_item_qr_text = itemView.findViewById(R.id.tv_item_qr_text);
            tv_item_date_text = itemView.findViewById(R.id.tv_item_date_text);
            iv_item_qr = itemView.findViewById(R.id.iv_item_qr);
            ll_item_view = itemView.findViewById(R.id.ll_item_view);

            ll_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the clicked row's id but does nothing with it; getAdapterPosition()
                    // is -1 during layout changes, when there is no row to read.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        mHistoryList.get(getAdapterPosition()).getId();
                }
            });
        }
    }
}
