/*
 * Shows one row per OpeluntModel with its name, username, user ID and points, bound straight from
 * the model's getters into the recycler_opulent layout. The adapter keeps the caller's list by
 * reference, so the caller must call a notify method after changing that list for the rows to
 * update.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.model.OpeluntModel;

import java.util.List;

public class OpeluntAdapter extends RecyclerView.Adapter<OpeluntAdapter.DirectView> {

    private Context context;
    private List<OpeluntModel> opeluntModels;

    public OpeluntAdapter(Context context, List<OpeluntModel> opeluntModels) {
        this.context = context;
        this.opeluntModels = opeluntModels;
    }

    @NonNull
    @Override
    public DirectView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context and attachToRoot set to false, because
        // RecyclerView adds the row to the parent itself.
        DirectView holder=new DirectView(LayoutInflater.from(context).
                inflate(R.layout.recycler_opulent,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectView holder, final int position) {
        holder.txtName.setText(opeluntModels.get(position).getName());
        holder.txtUserName.setText(opeluntModels.get(position).getUsername());
        holder.txtUserId.setText(opeluntModels.get(position).getUserid());
        holder.txtpoints.setText(opeluntModels.get(position).getPoints());
    }
    @Override
    public int getItemCount() {
        return opeluntModels.size();
    }

    /**
     * Caches the four text views for a row. txtpoints reads the txtPtsEarned view.
     */
    public class DirectView extends RecyclerView.ViewHolder {

        TextView txtName, txtUserId, txtUserName, txtpoints;
        public DirectView(@NonNull View itemView) {
            super(itemView);
            txtName =  itemView.findViewById(R.id.txtName);
            txtUserId =  itemView.findViewById(R.id.txtUserId);
            txtUserName =  itemView.findViewById(R.id.txtusername);
            txtpoints = itemView.findViewById(R.id.txtPtsEarned);
        }
    }
}
