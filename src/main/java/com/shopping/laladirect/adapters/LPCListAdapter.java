/*
 * Shows a list of LPC records in a RecyclerView, one row per record with serial number, name,
 * postal area, PIN and a status icon, and lets callers narrow the rows by name through getFilter.
 * The constructor keeps the caller's list as the displayed list and takes a separate copy as the
 * unfiltered source. Each filter pass searches that copy and then overwrites the displayed list in
 * place, so the caller's own list object changes too. Later changes to the caller's list are not
 * seen by the filter.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.LPCListModel;

import java.util.ArrayList;
import java.util.List;

public class LPCListAdapter extends RecyclerView.Adapter<LPCListAdapter.DirectView> {

    private Context context;
    private List<LPCListModel> lpcListModels;
    /**
     * Copy made once at construction. Every filter pass reads from it, so clearing the displayed
     * list never loses records.
     */
    private List<LPCListModel> lpcListModelsFilter;


    public LPCListAdapter(Context context, List<LPCListModel> lpcListModels) {
        this.context = context;
        this.lpcListModels = lpcListModels;
        lpcListModelsFilter = new ArrayList<>(lpcListModels);
    }

    @NonNull
    @Override
    public DirectView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DirectView holder=new DirectView(LayoutInflater.from(context).
                inflate(R.layout.recycler_lpc,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectView holder, final int position) {
        holder.txtSNo.setText(lpcListModels.get(position).getSno());
        holder.txtNameID.setText(lpcListModels.get(position).getName());
        holder.txtPA.setText(lpcListModels.get(position).getPa());
        holder.txtPin.setText(lpcListModels.get(position).getPin());
        // Status "1" shows a green tick, and "0" or the text "null" in any case shows a red cross.
        // Any other value sets no image, leaving whatever the recycled row showed before.
        if (lpcListModels.get(position).getStatus().equals("1")){
            holder.imgStatus.setImageResource(R.drawable.greentick2);
        }else if (lpcListModels.get(position).getStatus().equals("0")){
            holder.imgStatus.setImageResource(R.drawable.redcross);
        }else if (lpcListModels.get(position).getStatus().equalsIgnoreCase("null")){
            holder.imgStatus.setImageResource(R.drawable.redcross);
        }

    }
    @Override
    public int getItemCount() {
        return lpcListModels.size();
    }

    public class DirectView extends RecyclerView.ViewHolder {

        TextView txtSNo, txtNameID, txtPA, txtPin;
        ImageView imgStatus;

        public DirectView(@NonNull View itemView) {
            super(itemView);
            txtSNo =  itemView.findViewById(R.id.txtSNo);
            txtNameID =  itemView.findViewById(R.id.txtNameID);
            txtPin =  itemView.findViewById(R.id.txtPinCode);
            txtPA =  itemView.findViewById(R.id.txtPostalArea);
            imgStatus = itemView.findViewById(R.id.imgStatus);
        }
    }

    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        // Runs off the UI thread. Null or empty input returns every stored record. Otherwise the
        // query is lowercased, trimmed and matched as a substring of each lowercased name, so "ra
        // " matches "Mira" and "Rahul". A query of only spaces trims to empty and matches every
        // name.
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<LPCListModel> filteredList = new ArrayList<>();

            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(lpcListModelsFilter);
            } else {
                String filteredPattern = charSequence.toString().toLowerCase().trim();

                for (LPCListModel item : lpcListModelsFilter) {
                    if (item.getName().toLowerCase().contains(filteredPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        // Runs on the UI thread. It replaces the displayed list's contents with the results, then
        // redraws every row.
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            lpcListModels.clear();
            lpcListModels.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };
}
