/*
 * Loads the member's sent messages from the "MessageOutbox" service and lists them in a
 * RecyclerView. onCreateView starts a GetOutbox task only when GlobalMethods reports a network,
 * otherwise it shows a toast. The task posts the member id with fixed page and group values, and
 * onPostExecute turns the reply's JSON array into MessageModel rows, showing txtNotFound when the
 * reply is an empty "[]".
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.adapters.MessageAdapter;
import com.shopping.laladirect.model.MessageModel;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentOutboxMessage extends Fragment {
    private View rootView;
    MessageAdapter adapter;
    RecyclerView recyclerView;
    List<MessageModel> messagelist = new ArrayList<>();
    /**
     * Passed as it stands to MessageAdapter together with each list.
     */
    String status = "2";
    TextView txtNotFound;
    String message;
    String receiver;
    String date;
    String receiverName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_outbox_message, container, false);
        txtNotFound = rootView.findViewById(R.id.txtnotfound);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        if (GlobalMethods.isNetworkAvailable(getContext()))
            new GetOutbox().execute();
        else
            Toast.makeText(getContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return rootView;
    }

    private class GetOutbox extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.show();
            // A new list replaces the old one rather than clearing it, so an adapter bound to the
            // old list keeps its rows until a new adapter is set.
            messagelist = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // A "NODATA" reply leaves the list and txtNotFound exactly as they were; the
            // comparison is case-sensitive.
            if (!s.equals("NODATA")) {
                // Only the exact text "[]" counts as empty; any other reply goes to the JSON
                // parser.
                if (s.equals("[]")) {
                    txtNotFound.setVisibility(View.VISIBLE);
                } else {
                    try {
                        txtNotFound.setVisibility(View.GONE);
                        JSONArray jsonArray = new JSONArray(s);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // These fields are overwritten on each pass, so after the loop they
                            // hold the values of the last message.
                            receiver = jsonObject.getString("Receiver");
                            date = jsonObject.getString("CreatedDate");
                            receiverName = jsonObject.getString("Receivername");
                            String subjectText = jsonObject.getString("subject");
                            String messageText = jsonObject.getString("Message");
                            Log.e("ID1", messageText);

                            messagelist.add(new MessageModel(date, receiverName, subjectText, receiver, messageText));
                            if (messagelist.size() > 0) {
                                // The adapter is rebuilt after each row is added, so after the
                                // last pass it holds the full list.
                                adapter = new MessageAdapter(getContext(), messagelist, status);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                txtNotFound.setVisibility(View.GONE);

                            } else {
                                txtNotFound.setVisibility(View.VISIBLE);
                            }

                        }


                    } catch (Exception e) {
                        // A parse failure is only logged; rows bound in earlier passes stay on
                        // screen.
                        Log.e("ES", e.getMessage());
                    }
                }
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // PageIndex and GroupId are fixed at 1, so only the first page is requested.
            String parameter = "MemberId=" + StaticDatas.userBasicData.get("UserID") + "&PageIndex=1&GroupId=1";
            return extractfromReply.performPost("WSMember", "MessageOutbox", parameter);
        }
    }
}
