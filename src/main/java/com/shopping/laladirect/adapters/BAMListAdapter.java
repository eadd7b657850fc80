/*
 * Shows a list of LPCListModel rows, putting each row's name, pa and id into three text views, and
 * narrows that list by name through the Filter that getFilter returns. The constructor keeps the
 * caller's list as the displayed list and takes a separate copy as the search source. Each filter
 * pass rebuilds the displayed list in place from that copy and tells the RecyclerView to redraw
 * every row.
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

public class BAMListAdapter extends RecyclerView.Adapter<BAMListAdapter.DirectView> {

    private Context context;
    private List<LPCListModel> lpcListModels;
    /**
     * Copy taken at construction. Filtering always searches this copy, so entries dropped from the
     * displayed list by an earlier filter can come back.
     */
    private List<LPCListModel> lpcListModelsFilter;

    public BAMListAdapter(Context context, List<LPCListModel> lpcListModels) {
        this.context = context;
        this.lpcListModels = lpcListModels;
        this.lpcListModelsFilter = new ArrayList<>(lpcListModels);
    }

    @NonNull
    @Override
    public DirectView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.recycler_bamlist, parent,false));

    }

    @Override
    public void onBindViewHolder(@NonNull DirectView holder, final int position) {

        // Rows read straight from the displayed list, which the filter rewrites, so positions
        // refer to the current filtered contents.
        holder.txtName.setText(lpcListModels.get(position).getName());
        holder.txtPin.setText(lpcListModels.get(position).getPa());
        holder.txtPA.setText(lpcListModels.get(position).getId());


    }
    private Filter nameFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<LPCListModel> filteredList = new ArrayList<>();

            // Null or empty text restores every item from the copy.
            if (constraint == null || constraint.length() == 0){
                filteredList.addAll(lpcListModelsFilter);
            }
            else
            {
                // Matching is a case-insensitive substring test: " Ram " becomes "ram" and keeps
                // names such as "Vikram". Text made only of spaces trims to "", which every name
                // contains, so all items are kept.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (LPCListModel lpc : lpcListModelsFilter){
                    if(lpc.getName().toLowerCase().contains(filterPattern)){
                        filteredList.add(lpc);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the same list object passed to the constructor, so the caller's
            // list changes too. notifyDataSetChanged is needed because no per-item change events
            // are sent.
            lpcListModels.clear();
            lpcListModels.addAll((List)results.values);
            notifyDataSetChanged();
        }
    };

    public class DirectView extends RecyclerView.ViewHolder{

         ImageView imgStatus;
        TextView txtName,txtPin,txtPA,txtStatus;


        public DirectView(@NonNull View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
            txtPin = (TextView) itemView.findViewById(R.id.txtpincode);
            txtPA = (TextView) itemView.findViewById(R.id.txtpostalarea);

        }
    }

    public Filter getFilter(){
        return nameFilter;
    }

    @Override
    public int getItemCount() {
        return lpcListModels.size();
    }
}
