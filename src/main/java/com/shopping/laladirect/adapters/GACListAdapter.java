/*
 * Lists LPCListModel entries as rows with name, pin and postal area, and filters them by name
 * through the Filter returned from getFilter. The constructor takes a snapshot of the caller's
 * list as the source for every filter pass. Each result is written back into the caller's own
 * list, which the adapter displays. Filtering works only from that snapshot, so entries added to
 * the caller's list later cannot come back after a filter.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.LPCListModel;

import java.util.ArrayList;
import java.util.List;

public class GACListAdapter extends RecyclerView.Adapter<GACListAdapter.DirectView> {

    /**
     * This is the caller's list itself, which publishResults clears and refills, so filtering also
     * changes it for the caller.
     */
    private List<LPCListModel> lpcListModels;
    /**
     * Holds the full set of entries, taken once at construction; every filter pass reads from it.
     */
    private List<LPCListModel> lpcListModelsFilter;
    private Context context;

    public GACListAdapter(Context context, List<LPCListModel> lpcListModel) {
        this.context = context;
        this.lpcListModels = lpcListModel;

        lpcListModelsFilter= new ArrayList<>(lpcListModel);
    }

    @Override
    public DirectView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DirectView(LayoutInflater.from(context).inflate(R.layout.recycler_gaclist, parent, false));

    }

    @Override
    public void onBindViewHolder(DirectView holder, int position) {

        holder.txtName.setText(lpcListModels.get(position).getName());
        holder.txtPin.setText(lpcListModels.get(position).getPin());
        holder.txtPA.setText(lpcListModels.get(position).getPa());
    }


    @Override
    public int getItemCount() {
        return lpcListModels.size();
    }

    /**
     * The same Filter instance is returned on every call.
     */
    public Filter getFilter() {
       return exampleFilter;
    }

    private Filter exampleFilter= new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs performFiltering on a worker thread, so it builds a new
                // list and leaves the displayed list untouched.
                List<LPCListModel> fillteredList= new ArrayList<>();

                // A null or empty constraint restores every entry in the snapshot.
                if(constraint==null || constraint.length()==0){
                    fillteredList.addAll(lpcListModelsFilter);
                }else{
                    // Matching is a case-insensitive substring test on the trimmed text, so "  Ram
                    // " matches "Ramesh". A constraint of only spaces trims to "", which matches
                    // every entry, and a null name throws.
                    String filterPatter=constraint.toString().toLowerCase().trim();
                    for (LPCListModel item:lpcListModelsFilter){
                        if(item.getName().toLowerCase().contains(filterPatter)){
                            fillteredList.add(item);
                        }
                    }
                }

                FilterResults results=new FilterResults();
                results.values=fillteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so the displayed list is replaced in
                // place here and then redrawn.
                lpcListModels.clear();
                lpcListModels.addAll((List)results.values);
                notifyDataSetChanged();
            }
        };

    public class DirectView extends RecyclerView.ViewHolder {
        TextView txtName,txtStatus,txtPin,txtPA;
        ImageView imgStatus;
        public DirectView(View itemView) {
            super(itemView);
            txtName=itemView.findViewById(R.id.txtName);
            txtPin=itemView.findViewById(R.id.txtpincode);
            txtPA=itemView.findViewById(R.id.txtpostalarea);
        }
    }
}
