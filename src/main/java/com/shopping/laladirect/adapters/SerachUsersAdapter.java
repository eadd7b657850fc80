/*
 * Binds a list of plain strings, each a user id from a search, to recycler_serach_users rows that
 * hold one TextView.
 */
package com.shopping.laladirect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;

import java.util.ArrayList;

/**
 * Lists the user ids of a search, one per row.
 */
public class SerachUsersAdapter extends RecyclerView.Adapter<SerachUsersAdapter.UserView> {

    private ArrayList<String> users;
    private Context context;

    /**
     * The list is held by reference. Later changes to it appear only after a notify call, and an
     * empty list gives zero rows.
     */
    public SerachUsersAdapter(Context context, ArrayList<String> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public UserView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserView(LayoutInflater.from(context).inflate(R.layout.recycler_serach_users, parent, false));
    }

    @Override
    public void onBindViewHolder(UserView holder, int position) {
        // The string is shown unchanged; a null entry shows empty text.
        holder.txtUser.setText(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class UserView extends RecyclerView.ViewHolder {
        TextView txtUser;

        public UserView(View itemView) {
            super(itemView);
            txtUser = itemView.findViewById(R.id.txtSearchUser);
        }
    }
}
