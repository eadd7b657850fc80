/*
 * Shows a genealogy board of one top member and five slots below it, filled from the Geneology web
 * call. The user moves through it by tapping a filled slot, pressing back or submitting a typed
 * user ID. onCreateView binds the views, shows the logged-in user in the top box and starts
 * GetGenalogy for that user's own tree. Every later move goes through GetUserID, which turns a
 * username into a customerid, starts GetGenalogyChild or GetGenalogyChildEdt according to
 * treestatus, and stores the id in treeid, which both child tasks send as treeId. genlist works as
 * a stack of visited usernames: taps and submits push an entry, and back pops one and reloads the
 * entry below it.
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.GenAdd;
import com.shopping.laladirect.adapters.SerachUsersAdapter;
import com.shopping.laladirect.utils.ExtractfromReply;
import com.shopping.laladirect.utils.GlobalMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The inner AsyncTask classes write into this fragment's view fields from onPostExecute on the
 * main thread, so every board update shares the fields declared below.
 */
public class FragmentGenLevelLaypay extends Fragment {

    private View rootView;
    /**
     * Tap views and slot texts pair by slot, not by number: txtView1 drills into txt2_1, txtView2
     * into txt6, txtView3 into txt4_1, txtView4 into txt5 and txtView5 into txt3. A filled slot
     * holds "id\nname", so split("\n")[0] yields the id that GetUserID looks up.
     */
    private TextView  txt2_1, txt3, txt4_1, txt5, txt6, txt1_1, txtView1, txtView2, txtView3, txtView4, txtView5;
    /**
     * Category labels for the five slots, in the same slot order as txtView1 to txtView5. They
     * show the third field of a parsed entry and are hidden when the slot becomes an Add point.
     */
    TextView txttxt1, txttxt2, txtxt5, txttxt4, txtxtxt3;
    /**
     * Images for the top box and the five slots. The drawable is picked per slot by category, and
     * the image of an empty slot becomes the link that opens GenAdd.
     */
    private ImageView imgPer2_1, img3, img5, img6, imgPer1_1, imgPer4_1;
    private static final String TAG = "FragmentGenLevel";
    /**
     * treeid is sent as the treeId parameter by both child genealogy tasks. GetGenalogy sets it to
     * the logged-in UserID, and GetUserID sets it to the looked-up customerid. treestatus picks
     * the child task that GetUserID starts: "2" after a submit, "1" after a slot tap. It stays
     * null until one of those happens.
     */
    String backvalue,treeid,treestatus,idstatus="0";
    /**
     * layout1 to layout5 are the slot boxes, whose background reflects the category of the member
     * shown. layoutBack is the back control handled in onCreateView.
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5,layoutBack;
    /**
     * Stack of visited usernames, with the last entry being the member on screen. GetGenalogy
     * seeds it, taps and submits push onto it, and the back handler pops it.
     */
    ArrayList<String> genlist=new ArrayList<>();
    Button btnSubmit;
    EditText edtUserID;
    RecyclerView recyclerViewUsers;
    /**
     * Ids filled by GetUsers for SerachUsersAdapter. onPreExecute replaces the list before each
     * fetch.
     */
    ArrayList<String> options=new ArrayList<>();
    /**
     * Built by GetUsers once its reply has parsed, and then attached to recyclerViewUsers.
     */
    SerachUsersAdapter serachUsersAdapter;




    /*******  onCreateView ********/



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // All view lookups must finish before the first task and the listeners below, because
        // onPostExecute and the click handlers write straight into these fields.
        rootView = inflater.inflate(R.layout.fragmennt_genealogy_level_lapay, container, false);
        imgPer1_1 = rootView.findViewById(R.id.imgPer1_1);
        txt1_1 = rootView.findViewById(R.id.txt1_1);
        imgPer2_1 = rootView.findViewById(R.id.imgPer2_1);
        txt2_1 = rootView.findViewById(R.id.txt2_1);
        imgPer4_1 = rootView.findViewById(R.id.img_per4);
        txt4_1 = rootView.findViewById(R.id.txtName4);
        img5 = rootView.findViewById(R.id.img5);
        txt5 = rootView.findViewById(R.id.txt_5);
        // img3 and txt3 are bound to the img_6 and txt_6 views, and img6 and txt6 to img3 and
        // txt_name3. The slot code below follows the fields, so img6 and txt6 show Level3, and
        // img3 and txt3 show Level6.
        img3 = rootView.findViewById(R.id.img_6);
        txt3 = rootView.findViewById(R.id.txt_6);
        img6 = rootView.findViewById(R.id.img3);
        txt6 = rootView.findViewById(R.id.txt_name3);
        txtView1 = rootView.findViewById(R.id.txtview1);
        txtView2 = rootView.findViewById(R.id.txtview2);
        txtView3 = rootView.findViewById(R.id.txtview3);
        txtView4 = rootView.findViewById(R.id.txtview4);
        txtView5 = rootView.findViewById(R.id.txtview5);
        layout1 = rootView.findViewById(R.id.layout_1);
        layout2 = rootView.findViewById(R.id.layout_2);
        layout4 = rootView.findViewById(R.id.layout_4);
        layout3 = rootView.findViewById(R.id.layout_3);
        layout5 = rootView.findViewById(R.id.layout_5);
        // Label bindings in slot order: txttxt1 for Level2, txttxt2 for Level3, txtxtxt3 for
        // Level4, txttxt4 for Level5 and txtxt5 for Level6.
        txttxt1 = rootView.findViewById(R.id.txt2_text);
        txttxt2 = rootView.findViewById(R.id.txt_name3text);
        txtxtxt3 = rootView.findViewById(R.id.txtName4_text);
        txttxt4 = rootView.findViewById(R.id.txt_5text);
        txtxt5 = rootView.findViewById(R.id.txt_6text);
        layoutBack=rootView.findViewById(R.id.layoutback);
        btnSubmit=rootView.findViewById(R.id.btn_submit);
        edtUserID=rootView.findViewById(R.id.edt_userid);
        recyclerViewUsers=rootView.findViewById(R.id.recyclerviewusers);

        // Before any reply arrives, the top box shows the logged-in user from StaticDatas.
        // GetGenalogy later overwrites it from Level1 once its reply parses.
        Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);
        // Stored as "Username\nFirstname Lastname", so the first line is the username that the tap
        // and back code split out. For example, a user U100 called Some Name gives "U100\nSome
        // Name".
        txt1_1.setText(StaticDatas.userBasicData.get("Username")+"\n"+StaticDatas.userProfileData.get("Firstname")+" "+ StaticDatas.userProfileData.get("Lastname"));

        // Only this first load checks connectivity. Taps, back and submit start their tasks
        // without the check.
        if (GlobalMethods.isNetworkAvailable(getContext())) {

            new GetGenalogy().execute();

        } else {
            Toast.makeText(getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }

        edtUserID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Drills into the Level2 slot held in txt2_1. If the slot reads Empty, all six boxes are
        // blanked and nothing is loaded. Otherwise the slot's text moves into the top box,
        // GetUserID looks up its id, and that id is pushed onto genlist.
        txtView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A slot reads Empty only after an earlier tap has blanked the board. A child the
                // server reports as null is shown as Add with its tap view hidden, so it never
                // reaches this handler.
                if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {

                    txt1_1.setText("Empty");
                    txt2_1.setText("Empty");
                    txt6.setText("Empty");
                    txt4_1.setText("Empty");
                    txt5.setText("Empty");
                    txt3.setText("Empty");

                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img6);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img5);
                    Glide.with(getContext()).load(R.drawable.face5).into(img3);
                    // txt1_1 was just set to Empty, so the word Empty itself is pushed. For
                    // example, [root, A] becomes [root, A, Empty], and one back press leaves
                    // [root, A] and reloads A.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    // treestatus "1" makes GetUserID start GetGenalogyChild with the looked-up
                    // customerid as member id.
                    idstatus="2";
                    treestatus="1";
                    // The copy must happen before the push two steps below, because the push reads
                    // the id back from txt1_1. Both views then hold the same text, so both splits
                    // give the same id.
                    txt1_1.setText(txt2_1.getText().toString());
                    Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                    // Only the first line is sent. For example, a slot showing "U100\nSome Name"
                    // sends U100 to the MemberID call.
                    new GetUserID().execute(String.valueOf(txt2_1.getText()).split("\n")[0]);
                    // The push happens right after the lookup is started, not after it succeeds. A
                    // NODATA reply therefore still leaves this id on genlist for back to pop.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);


                }
            }
        });


        // Same flow as the txtView1 handler, for the Level3 slot held in txt6 and img6.
        txtView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Empty check reads txt6, the slot this tap view belongs to, and not the
                // earlier-numbered txt3.
                if (String.valueOf(txt6.getText()).equalsIgnoreCase("Empty")) {

                    txt1_1.setText("Empty");
                    txt2_1.setText("Empty");
                    txt6.setText("Empty");
                    txt4_1.setText("Empty");
                    txt5.setText("Empty");
                    txt3.setText("Empty");

                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img6);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img5);
                    Glide.with(getContext()).load(R.drawable.face5).into(img3);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    idstatus="2";
                    treestatus="1";
                    txt1_1.setText(txt6.getText().toString());
                    Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt6.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                }
            }
        });

        // Same flow for the Level4 slot held in txt4_1 and imgPer4_1.
        txtView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (String.valueOf(txt4_1.getText()).equalsIgnoreCase("Empty")) {

                    txt1_1.setText("Empty");
                    txt2_1.setText("Empty");
                    txt6.setText("Empty");
                    txt4_1.setText("Empty");
                    txt5.setText("Empty");
                    txt3.setText("Empty");

                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img6);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img5);
                    Glide.with(getContext()).load(R.drawable.face5).into(img3);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    idstatus="2";
                    treestatus="1";
                    txt1_1.setText(txt4_1.getText().toString());
                    Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_1.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);


                }
            }
        });

        // Same flow for the Level5 slot held in txt5 and img5.
        txtView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (String.valueOf(txt5.getText()).equalsIgnoreCase("Empty")) {

                    txt1_1.setText("Empty");
                    txt2_1.setText("Empty");
                    txt6.setText("Empty");
                    txt4_1.setText("Empty");
                    txt5.setText("Empty");
                    txt3.setText("Empty");

                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img6);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img5);
                    Glide.with(getContext()).load(R.drawable.face5).into(img3);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    idstatus="2";
                    treestatus="1";
                    txt1_1.setText(txt5.getText().toString());
                    Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt5.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);


                }
            }
        });

        // Same flow for the Level6 slot held in txt3 and img3, the last of the five tap views.
        txtView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (String.valueOf(txt3.getText()).equalsIgnoreCase("Empty")) {

                    txt1_1.setText("Empty");
                    txt2_1.setText("Empty");
                    txt6.setText("Empty");
                    txt4_1.setText("Empty");
                    txt5.setText("Empty");
                    txt3.setText("Empty");

                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img6);
                    Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                    Glide.with(getContext()).load(R.drawable.face5).into(img5);
                    Glide.with(getContext()).load(R.drawable.face5).into(img3);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    idstatus="2";
                    treestatus="1";
                    txt1_1.setText(txt3.getText().toString());
                    Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt3.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);


                }

            }
        });


        /************ Back Layout Click Listener *********/

        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                idstatus="1";

               // count stays 0 when the removal throws, which happens only if genlist is already
               // empty. Size is then 0 and the else branch runs.
               int count=0;
                try {

                     // Pops the member on screen, and count then indexes the new last entry. For
                     // example, [root, A, B] becomes [root, A] with count 1, so A is reloaded.
                     genlist.remove(genlist.size() - 1);
                         count = genlist.size() - 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If at least one entry remains, the new top is reloaded. Otherwise the user is
                // told they are at the parent, and the logged-in username is pushed back so the
                // next press has something to pop.
                if (genlist.size()>=1){
                    // treestatus is left as it is here, so the reload goes to whichever child task
                    // the last tap or submit chose. A back press before any tap or submit reaches
                    // GetUserID with treestatus still null.
                    new GetUserID().execute(genlist.get(count));
                }else {
                    Toast.makeText(getContext(), "This is the parent ID", Toast.LENGTH_SHORT).show();
                    genlist.add(StaticDatas.userBasicData.get("Username"));
                }

            }
        });

        // Searches for a typed user id. It sets treestatus to "2" so GetUserID starts
        // GetGenalogyChildEdt, then pushes the id and looks it up.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                treestatus="2";
                // TextUtils.isEmpty rejects only a zero-length value, so an id made of spaces is
                // pushed and sent exactly as typed.
                if (TextUtils.isEmpty(edtUserID.getText().toString())){

                    Toast.makeText(getContext(), "Enter User ID", Toast.LENGTH_SHORT).show();

                }else {
                    // The push comes before the lookup, so the id stays on genlist even when the
                    // reply is NODATA or fails to parse. The next back press removes it.
                    genlist.add(edtUserID.getText().toString());
                    new GetUserID().execute(edtUserID.getText().toString());
                }


            }
        });


        return rootView;
    }




    /********** Previous Data *************/

    private void previous() {
    }




    /**
     * Fetches a list of ids from the GetUserddl call, which takes no parameters, and shows them in
     * recyclerViewUsers through SerachUsersAdapter.
     */
    private class GetUsers extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list on each run, so ids from an earlier fetch are not carried over. Until a
            // new adapter is set, the recycler keeps whatever adapter it already had.
            options =new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... strings) {
            // The three arguments to performPost are the service, the call and a form-style
            // parameter string, which is empty here.
            return new ExtractfromReply().performPost("WSMember", "GetUserddl", "");
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);


            // NODATA is the reply text treated as no result. Any other reply must be a JSON array
            // of objects with an Id key.
            if (!string.equals("NODATA")) {

                try {
                    JSONArray jsonArray = new JSONArray(string);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws when an object lacks Id. The empty catch below then
                        // skips the adapter update with no log, and the recycler stays as it was.
                        options.add(jsonObject.getString("Id"));

                    }


                    // The adapter is built only after the whole loop, so a list that fails partway
                    // is never shown.
                    serachUsersAdapter=new SerachUsersAdapter(getContext(),options);

                    recyclerViewUsers.setAdapter(serachUsersAdapter);
                    recyclerViewUsers.setLayoutManager(new LinearLayoutManager(getContext()));


                } catch (Exception e) {

                }


            }

        }
    }


    /**
     * Loads the tree for a looked-up member and redraws all six boxes. GetUserID starts it on the
     * tap and back path, passing the customerid as MemberId; the treeid field goes as treeId. For
     * each filled slot it also sets the tap view and label back to visible and drops the Add
     * listener.
     */
    private class GetGenalogyChild extends AsyncTask<String, String, String> {



        /**
         * Created with the task object on the main thread, using the fragment's context at that
         * moment. It is shown in onPreExecute and dismissed in onPostExecute after the attachment
         * check.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the member id and treeid at error level under the tag GChild.
            Log.e("GChild", strings[0]+"::"+treeid);
            // For example, a customerid of 42 with treeid 42 sends MemberId=42&treeId=42.
            return new ExtractfromReply().performPost("WSMember", "Geneology", "MemberId=" + strings[0] + "&treeId=" + treeid);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Returns before touching any view if the fragment has been detached while the request
            // ran.
            if (getActivity() == null) return;
            progressDialog.dismiss();


            // A NODATA reply is shown as a toast with that text, and the board keeps what it
            // showed before.
            if (string.equalsIgnoreCase("NODATA")){

                Log.d(TAG, "onPostExecute: "+string);
                Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();


            }else {
                try {


                    // The expected reply is an object whose Table array holds rows with the keys
                    // Level1 to Level6. A missing key throws and jumps to the catch.
                    JSONObject jsonObjectChild=new JSONObject(string);

                    JSONArray jsonArray=jsonObjectChild.getJSONArray("Table");

                    // Every row writes the same six boxes, so with several rows the last one
                    // decides what is shown. An empty Table leaves every box unchanged.
                    for (int i=0;i< jsonArray.length();i++){

                        JSONObject jsonObject=jsonArray.getJSONObject(i);


                          /*** Level 1 ****/

                        if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {


                            // A placeholder load. The category check below always loads another
                            // drawable into the same view.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            // Html.fromHtml turns the entry into plain text, any literal <br> left
                            // in it becomes a colon, and the result is split on colons. For
                            // example, U100:Some Name:Customer gives [U100, Some Name, Customer].
                            // With fewer than three parts the index below throws, and no later box
                            // is updated for this reply.
                            String[] array1 = String.valueOf(Html.fromHtml(jsonObject.getString("Level1"))).replaceAll("<br>", ":").split(":");

                            // Two lines, id then name, which is the form the back and tap handlers
                            // split on.
                            txt1_1.setText(array1[0] + "\n" + array1[1]);

                            // Only the word Customer, ignoring case, picks lablue2. Any other
                            // category picks logorresq.
                            if (array1[2].equalsIgnoreCase("Customer")) {

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer1_1);

                            } else {

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            }


                        } else {
                            // A null Level1 shows Empty in the top box, while the lower slots use
                            // Add for the same case.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            txt1_1.setText("Empty");

                        }

                          /*** Level 2 * ***/

                        if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {

                            // Level2 fills the txt2_1 and imgPer2_1 slot, with layout1 as its box
                            // and txttxt1 as its label.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);
                            // Restored because an earlier load may have hidden this slot's tap
                            // view and label and made its image a link to GenAdd.
                            txtView1.setVisibility(View.VISIBLE);
                            txttxt1.setVisibility(View.VISIBLE);
                            imgPer2_1.setOnClickListener(null);

                            // Parsed the same way as Level1, giving id, name and category.
                            String[] array2 = String.valueOf(Html.fromHtml(jsonObject.getString("Level2"))).replaceAll("<br>", ":").split(":");

                            // The third field, the category, is shown under the slot.
                            txttxt1.setText(array2[2]);

                            txt2_1.setText(array2[0] + "\n" + array2[1]);


                            // Customer selects the btn_bg_treeboxblue2_curve background with
                            // lablue2. Any other category selects btn_bg_treeboxorange_curve with
                            // logorresq.
                            if (array2[2].equalsIgnoreCase("Customer")) {

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer2_1);


                            } else {

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);


                            }


                        } else {

                            // A null child turns the slot into an Add point: face5 image, Add
                            // text, no background, and the tap view and label hidden.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Add");

                            // With the tap view gone, the drill-down handler cannot run for this
                            // slot, so Add is never sent to GetUserID as an id.
                            txtView1.setVisibility(View.GONE);
                            layout1.setBackgroundResource(0);

                            txttxt1.setVisibility(View.GONE);

                            // The image now opens GenAdd. A later reply that fills this slot
                            // clears the listener again.
                            imgPer2_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    // Every Add image in this class sends the logged-in user's
                                    // Username as sponsorid, not the member shown in the top box.
                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);


                                }
                            });


                        }

                           /*** Level 3 **/

                        if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {


                            // Level3 fills the txt6 and img6 slot, with layout2 as its box and
                            // txttxt2 as its label.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            String[] array3 = String.valueOf(Html.fromHtml(jsonObject.getString("Level3"))).replaceAll("<br>", ":").split(":");

                            txttxt2.setText(array3[2]);

                            txt6.setText(array3[0] + "\n" + array3[1]);

                            // Same category rule as Level2, applied to layout2 and img6.
                            if (array3[2].equalsIgnoreCase("Customer")) {

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img6);

                            } else {

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            }

                            // Unlike Level2, the restore comes after the parse. A Level3 entry
                            // that throws therefore leaves the slot's earlier visibility and Add
                            // listener in place.
                            txtView2.setVisibility(View.VISIBLE);
                            txttxt2.setVisibility(View.VISIBLE);
                            img6.setOnClickListener(null);


                        } else {
                            // Same Add state as an empty Level2 slot, applied to img6, txt6,
                            // layout2, txtView2 and txttxt2.
                            Glide.with(getContext()).load(R.drawable.face5).into(img6);
                            txt6.setText("Add");

                            txtView2.setVisibility(View.GONE);
                            layout2.setBackgroundResource(0);

                            txttxt2.setVisibility(View.GONE);

                            img6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                           /*** Level 4 **/

                        if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {


                            // Level4 fills the txt4_1 and imgPer4_1 slot, with layout3 and
                            // txtxtxt3. As for Level2, visibility is restored before the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);

                            txtView3.setVisibility(View.VISIBLE);
                            txtxtxt3.setVisibility(View.VISIBLE);
                            imgPer4_1.setOnClickListener(null);

                            String[] array4 = String.valueOf(Html.fromHtml(jsonObject.getString("Level4"))).replaceAll("<br>", ":").split(":");

                            txtxtxt3.setText(array4[2]);

                            txt4_1.setText(array4[0] + "\n" + array4[1]);

                            if (array4[2].equalsIgnoreCase("Customer")) {

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer4_1);

                            } else {

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);

                            }

                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            // The Add text, with txtView3 hidden below, keeps this slot out of the
                            // drill-down handler.
                            txt4_1.setText("Add");


                            txtView3.setVisibility(View.GONE);
                            layout3.setBackgroundResource(0);
                            txtxtxt3.setVisibility(View.GONE);

                            imgPer4_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 5 ***/

                        if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {


                            // Level5 fills the txt5 and img5 slot, with layout4 and txttxt4. As
                            // for Level3, visibility is restored after the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img5);

                            String[] array5 = String.valueOf(Html.fromHtml(jsonObject.getString("Level5"))).replaceAll("<br>", ":").split(":");

                            txttxt4.setText(array5[2]);

                            txt5.setText(array5[0] + "\n" + array5[1]);


                            if (array5[2].equalsIgnoreCase("Customer")) {

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img5);

                            } else {

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img5);

                            }

                            txtView4.setVisibility(View.VISIBLE);
                            txttxt4.setVisibility(View.VISIBLE);
                            img5.setOnClickListener(null);

                        } else {

                            // Add state for Level5, applied to img5, txt5, layout4, txtView4 and
                            // txttxt4.
                            Glide.with(getContext()).load(R.drawable.face5).into(img5);
                            txt5.setText("Add");

                            txtView4.setVisibility(View.GONE);
                            layout4.setBackgroundResource(0);
                            txttxt4.setVisibility(View.GONE);

                            img5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 6 ***/

                        if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {


                            // Level6 fills the txt3 and img3 slot, with layout5 and txtxt5 as its
                            // box and label.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img3);

                            String[] array6 = String.valueOf(Html.fromHtml(jsonObject.getString("Level6"))).replaceAll("<br>", ":").split(":");

                            txtxt5.setText(array6[2]);

                            txt3.setText(array6[0] + "\n" + array6[1]);

                            if (array6[2].equalsIgnoreCase("Customer")) {

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img3);

                            } else {

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img3);

                            }

                            // The restore comes after the parse here too, as for Level3 and
                            // Level5.
                            txtView5.setVisibility(View.VISIBLE);
                            txtxt5.setVisibility(View.VISIBLE);
                            img3.setOnClickListener(null);

                        } else {

                            // Add state for Level6, applied to img3, txt3, layout5, txtView5 and
                            // txtxt5.
                            Glide.with(getContext()).load(R.drawable.face5).into(img3);
                            txt3.setText("Add");

                            txtView5.setVisibility(View.GONE);
                            layout5.setBackgroundResource(0);
                            txtxt5.setVisibility(View.GONE);

                            img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Logs the id shown in the Level2 slot under the tag ID before
                                    // GenAdd opens. The sponsorid sent is still the logged-in
                                    // Username.
                                    Log.e("ID", String.valueOf(txt2_1.getText()).split("\n")[0]);

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                    }








                }catch (Exception e){

                    // A non-JSON reply, a missing key or a short entry ends up here and is logged.
                    // Boxes updated before the failure keep their new content.
                    Log.e(TAG, "onPostExecute: Json :",e );

                }


            }

        }
    }



    /**
     * Same request, parsing and drawing as GetGenalogyChild. GetUserID picks it when treestatus is
     * "2", after a submit, and passes the logged-in UserID as the member id, with the treeid field
     * as treeId.
     */
    private class GetGenalogyChildEdt extends AsyncTask<String, String, String> {


        /**
         * Created with the task on the main thread, like the dialog in GetGenalogyChild.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the member id and treeid under GChild, the same tag GetGenalogyChild uses.
            Log.e("GChild", strings[0]+"::"+treeid);
            // For example, a logged-in UserID of 7 with treeid 42 sends MemberId=7&treeId=42.
            return new ExtractfromReply().performPost("WSMember", "Geneology", "MemberId=" + strings[0] + "&treeId=" + treeid);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Returns before touching any view if the fragment is detached.
            if (getActivity() == null) return;
            progressDialog.dismiss();


            // NODATA is toasted as is, and the board stays as it was.
            if (string.equalsIgnoreCase("NODATA")){

                Log.d(TAG, "onPostExecute: "+string);
                Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();


            }else {
                try {


                    JSONObject jsonObjectChild=new JSONObject(string);

                    // Same reply shape as GetGenalogyChild: an object with a Table array of rows
                    // holding Level1 to Level6.
                    JSONArray jsonArray=jsonObjectChild.getJSONArray("Table");

                    // As in GetGenalogyChild, the last row wins, and an empty Table changes
                    // nothing.
                    for (int i=0;i< jsonArray.length();i++){

                        JSONObject jsonObject=jsonArray.getJSONObject(i);


                          /*** Level 1 ****/

                        if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {


                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            // Same colon split as GetGenalogyChild, and a Level1 entry with fewer
                            // than three parts stops the update.
                            String[] array1 = String.valueOf(Html.fromHtml(jsonObject.getString("Level1"))).replaceAll("<br>", ":").split(":");

                            txt1_1.setText(array1[0] + "\n" + array1[1]);

                            if (array1[2].equalsIgnoreCase("Customer")) {

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer1_1);

                            } else {

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            }


                        } else {
                            // A null Level1 shows Empty in the top box.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            txt1_1.setText("Empty");

                        }

                          /*** Level 2 * ***/

                        if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {

                            // Level2 slot in txt2_1: as in GetGenalogyChild, visibility and the
                            // Add listener are reset before the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);
                            txtView1.setVisibility(View.VISIBLE);
                            txttxt1.setVisibility(View.VISIBLE);
                            imgPer2_1.setOnClickListener(null);

                            String[] array2 = String.valueOf(Html.fromHtml(jsonObject.getString("Level2"))).replaceAll("<br>", ":").split(":");

                            txttxt1.setText(array2[2]);

                            txt2_1.setText(array2[0] + "\n" + array2[1]);


                            if (array2[2].equalsIgnoreCase("Customer")) {

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer2_1);


                            } else {

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);


                            }


                        } else {

                            // Add state for Level2, with the GenAdd link below.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Add");

                            txtView1.setVisibility(View.GONE);
                            layout1.setBackgroundResource(0);

                            txttxt1.setVisibility(View.GONE);

                            imgPer2_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    // sponsorid is the logged-in Username here as well.
                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);


                                }
                            });


                        }

                           /*** Level 3 **/

                        if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {


                            // Level3 slot in txt6 and img6, using layout2 and txttxt2.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            String[] array3 = String.valueOf(Html.fromHtml(jsonObject.getString("Level3"))).replaceAll("<br>", ":").split(":");

                            txttxt2.setText(array3[2]);

                            txt6.setText(array3[0] + "\n" + array3[1]);

                            if (array3[2].equalsIgnoreCase("Customer")) {

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img6);

                            } else {

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            }

                            // The restore follows the parse, so a Level3 entry that throws keeps
                            // the previous state.
                            txtView2.setVisibility(View.VISIBLE);
                            txttxt2.setVisibility(View.VISIBLE);
                            img6.setOnClickListener(null);


                        } else {
                            // Add state for Level3.
                            Glide.with(getContext()).load(R.drawable.face5).into(img6);
                            txt6.setText("Add");

                            txtView2.setVisibility(View.GONE);
                            layout2.setBackgroundResource(0);

                            txttxt2.setVisibility(View.GONE);

                            img6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                           /*** Level 4 **/

                        if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {


                            // Level4 slot in txt4_1 and imgPer4_1, reset before the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);

                            txtView3.setVisibility(View.VISIBLE);
                            txtxtxt3.setVisibility(View.VISIBLE);
                            imgPer4_1.setOnClickListener(null);

                            String[] array4 = String.valueOf(Html.fromHtml(jsonObject.getString("Level4"))).replaceAll("<br>", ":").split(":");

                            txtxtxt3.setText(array4[2]);

                            txt4_1.setText(array4[0] + "\n" + array4[1]);

                            if (array4[2].equalsIgnoreCase("Customer")) {

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer4_1);

                            } else {

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);

                            }

                        } else {
                            // Add state for Level4.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            txt4_1.setText("Add");


                            txtView3.setVisibility(View.GONE);
                            layout3.setBackgroundResource(0);
                            txtxtxt3.setVisibility(View.GONE);

                            imgPer4_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 5 ***/

                        if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {


                            // Level5 slot in txt5 and img5, reset after the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img5);

                            String[] array5 = String.valueOf(Html.fromHtml(jsonObject.getString("Level5"))).replaceAll("<br>", ":").split(":");

                            txttxt4.setText(array5[2]);

                            txt5.setText(array5[0] + "\n" + array5[1]);


                            if (array5[2].equalsIgnoreCase("Customer")) {

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img5);

                            } else {

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img5);

                            }

                            txtView4.setVisibility(View.VISIBLE);
                            txttxt4.setVisibility(View.VISIBLE);
                            img5.setOnClickListener(null);

                        } else {

                            // Add state for Level5.
                            Glide.with(getContext()).load(R.drawable.face5).into(img5);
                            txt5.setText("Add");

                            txtView4.setVisibility(View.GONE);
                            layout4.setBackgroundResource(0);
                            txttxt4.setVisibility(View.GONE);

                            img5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 6 ***/

                        if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {


                            // Level6 slot in txt3 and img3, reset after the parse.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img3);

                            String[] array6 = String.valueOf(Html.fromHtml(jsonObject.getString("Level6"))).replaceAll("<br>", ":").split(":");

                            txtxt5.setText(array6[2]);

                            txt3.setText(array6[0] + "\n" + array6[1]);

                            if (array6[2].equalsIgnoreCase("Customer")) {

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img3);

                            } else {

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img3);

                            }

                            txtView5.setVisibility(View.VISIBLE);
                            txtxt5.setVisibility(View.VISIBLE);
                            img3.setOnClickListener(null);

                        } else {

                            // Add state for Level6.
                            Glide.with(getContext()).load(R.drawable.face5).into(img3);
                            txt3.setText("Add");

                            txtView5.setVisibility(View.GONE);
                            layout5.setBackgroundResource(0);
                            txtxt5.setVisibility(View.GONE);

                            img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Logs the Level2 slot id under ID. The sponsorid sent is
                                    // still the logged-in Username.
                                    Log.e("ID", String.valueOf(txt2_1.getText()).split("\n")[0]);

                                    Intent intent = new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                    }


                }catch (Exception e){

                    // Any parse or key failure is logged here, and boxes already redrawn keep
                    // their new content.
                    Log.e(TAG, "onPostExecute: Json :",e );

                }


            }


        }

    }

    /**
     * Turns a username into the customerid that the genealogy call needs, then starts the child
     * task chosen by treestatus. Slot taps, back presses and submits all go through it.
     */
    private class GetUserID extends AsyncTask<String, String, String> {

        /**
         * Created with the task on the main thread, using the fragment's current context.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // For example, tapping a slot with id U100 sends Username=U100 to the MemberID call.
            return new ExtractfromReply().performPost("WSMember", "MemberID", "Username=" + strings[0]);
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            if (getActivity() == null) return;
            // Dismissed only after the attachment check has passed.
            progressDialog.dismiss();

            // NODATA, for example for an unknown typed id, is toasted as is. The id the caller
            // already pushed stays on genlist.
            if (string.equalsIgnoreCase("NODATA")){

                Log.d(TAG, "onPostExecute: "+string);
                Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();


            }else {

                try {

                    // The reply must be a JSON array. If it is empty, getJSONObject(0) throws and
                    // the catch toasts the exception message.
                    JSONArray jsonArray=new JSONArray(string);

                    // Only the first object is read, and only its customerid key.
                    JSONObject childjson=jsonArray.getJSONObject(0);

                    // treestatus is null until a tap or submit sets it. Calling equals on null
                    // throws, and the catch turns that into a toast.
                    if (treestatus.equals("2")){
                        Log.e("TAG", "2");
                        // On the submit path, the logged-in UserID is passed as the member id
                        // rather than the looked-up customerid.
                        new GetGenalogyChildEdt().execute(StaticDatas.userBasicData.get("UserID"));

                    }else {
                        // On the tap and back path, the looked-up customerid is passed as the
                        // member id.
                        new GetGenalogyChild().execute(childjson.getString("customerid"));
                        Log.e("TAG", "1");
                    }

                    // treeid is the field both child tasks read in doInBackground to build their
                    // treeId parameter.
                    treeid=childjson.getString("customerid");

                } catch (Exception e) {

                    // Covers a non-array reply, an empty array, a missing customerid and a null
                    // treestatus. Each is logged and its message toasted.
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

        }
    }


    /************* Show Geneology **************/


    private class GetGenalogy extends AsyncTask<String, String, String> {



        /**
         * GetGenalogy draws the logged-in user's own tree and is started only from onCreateView,
         * when the network is available. Its dialog is created with the task on the main thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Both MemberId and treeId are the logged-in UserID from StaticDatas.
            return new ExtractfromReply().performPost("WSMember", "Geneology", "MemberId="+ StaticDatas.userBasicData.get("UserID")+"&treeId="+StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            // Returns before touching any view if the fragment is detached.
            if (getActivity() == null) return;

            // Dismissed only after the attachment check has passed.
            progressDialog.dismiss();

            // Unlike the child tasks, NODATA is only logged here. The top box keeps the name set
            // in onCreateView.
            if (string.equalsIgnoreCase("NODATA")){

                Log.d(TAG, "onPostExecute: "+string);


            }else {


                try {


                    JSONObject jsonObjectParent= new JSONObject(string);

                    // Same reply shape as the child tasks: a Table array of rows with Level1 to
                    // Level6.
                    JSONArray jsonArray=jsonObjectParent.getJSONArray("Table");

                    // treeid is set only after the reply has parsed as an object with a Table
                    // array.
                    treeid=StaticDatas.userBasicData.get("UserID");

                    // Each row writes the same boxes, so the last row decides what is shown.
                    for (int i=0;i< jsonArray.length();i++){

                        JSONObject jsonObject=jsonArray.getJSONObject(i);


                          /*** Level 1 ****/

                        if (!jsonObject.getString("Level1").equalsIgnoreCase("null")){


                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            // Same colon split as the child tasks. Fewer than three parts ends the
                            // update, and nothing is pushed onto genlist.
                            String[] array1=String.valueOf(Html.fromHtml( jsonObject.getString("Level1"))).replaceAll("<br>",":").split(":");

                            txt1_1.setText(array1[0]+"\n"+array1[1]);
                            // The Level1 id seeds genlist as the bottom of the stack that back
                            // returns to. Each row with a non-null Level1 adds one entry.
                            genlist.add(array1[0]);

                            if (array1[2].equalsIgnoreCase("Customer")){

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer1_1);

                            }else {

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer1_1);

                            }


                        }else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            // A null Level1 shows Empty and adds nothing to genlist.
                            txt1_1.setText("Empty");

                        }

                          /*** Level 2 * ***/

                        if (!jsonObject.getString("Level2").equalsIgnoreCase("null")){

                            // This first load sets no visibility or listener for a filled slot. It
                            // runs only from onCreateView on freshly inflated views, so they are
                            // still in their layout state.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);


                            // Parsed into id, name and category for the txt2_1 slot.
                            String[] array2=String.valueOf(Html.fromHtml( jsonObject.getString("Level2"))).replaceAll("<br>",":").split(":");

                            txttxt1.setText(array2[2]);

                            txt2_1.setText(array2[0]+"\n"+array2[1]);


                            if (array2[2].equalsIgnoreCase("Customer")){

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer2_1);



                            }else {

                                layout1.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer2_1);


                            }


                        }else {

                            // Add state for Level2: face5, Add text, no background, and txtView1
                            // and txttxt1 hidden.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Add");

                            txtView1.setVisibility(View.GONE);
                            layout1.setBackgroundResource(0);

                            txttxt1.setVisibility(View.GONE);

                            // The image opens GenAdd with the logged-in Username as sponsorid.
                            imgPer2_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent=new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid",StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);


                                }
                            });


                        }

                           /*** Level 3 **/

                        if (!jsonObject.getString("Level3").equalsIgnoreCase("null")){


                            // Level3 slot in txt6 and img6, with layout2 and txttxt2.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            String[] array3=String.valueOf(Html.fromHtml( jsonObject.getString("Level3"))).replaceAll("<br>",":").split(":");

                            txttxt2.setText(array3[2]);

                            txt6.setText(array3[0]+"\n"+array3[1]);

                            if (array3[2].equalsIgnoreCase("Customer")){

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img6);

                            }else {

                                layout2.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img6);

                            }



                        }else {
                            // Add state for Level3.
                            Glide.with(getContext()).load(R.drawable.face5).into(img6);
                            txt6.setText("Add");

                            txtView2.setVisibility(View.GONE);
                            layout2.setBackgroundResource(0);

                            txttxt2.setVisibility(View.GONE);

                            // The GenAdd link for an empty Level3 slot.
                            img6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent=new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid",StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                           /*** Level 4 **/

                        if (!jsonObject.getString("Level4").equalsIgnoreCase("null")){


                            // Level4 slot in txt4_1 and imgPer4_1, with layout3 and txtxtxt3.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);


                            String[] array4=String.valueOf(Html.fromHtml( jsonObject.getString("Level4"))).replaceAll("<br>",":").split(":");

                            txtxtxt3.setText(array4[2]);

                            txt4_1.setText(array4[0]+"\n"+array4[1]);

                            if (array4[2].equalsIgnoreCase("Customer")){

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(imgPer4_1);

                            }else {

                                layout3.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(imgPer4_1);

                            }

                        }else {
                            // Add state for Level4.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            txt4_1.setText("Add");


                            txtView3.setVisibility(View.GONE);
                            layout3.setBackgroundResource(0);
                            txtxtxt3.setVisibility(View.GONE);

                            imgPer4_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent=new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid",StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 5 ***/

                        if (!jsonObject.getString("Level5").equalsIgnoreCase("null")){


                            // Level5 slot in txt5 and img5, with layout4 and txttxt4.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img5);


                            String[] array5=String.valueOf(Html.fromHtml( jsonObject.getString("Level5"))).replaceAll("<br>",":").split(":");

                            txttxt4.setText(array5[2]);

                            txt5.setText(array5[0]+"\n"+array5[1]);


                            if (array5[2].equalsIgnoreCase("Customer")){

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img5);

                            }else {

                                layout4.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img5);

                            }



                        }else {

                            // Add state for Level5.
                            Glide.with(getContext()).load(R.drawable.face5).into(img5);
                            txt5.setText("Add");

                            txtView4.setVisibility(View.GONE);
                            layout4.setBackgroundResource(0);
                            txttxt4.setVisibility(View.GONE);

                            img5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    Intent intent=new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid",StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                          /*** Level 6 ***/

                        if (!jsonObject.getString("Level6").equalsIgnoreCase("null")){


                            // Level6 slot in txt3 and img3, with layout5 and txtxt5.
                            Glide.with(getContext()).load(R.drawable.logorresq).into(img3);


                            String[] array6=String.valueOf(Html.fromHtml( jsonObject.getString("Level6"))).replaceAll("<br>",":").split(":");

                            txtxt5.setText(array6[2]);

                            txt3.setText(array6[0]+"\n"+array6[1]);

                            if (array6[2].equalsIgnoreCase("Customer")){

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxblue2_curve);

                                Glide.with(getContext()).load(R.drawable.lablue2).into(img3);

                            }else {

                                layout5.setBackgroundResource(R.drawable.btn_bg_treeboxorange_curve);

                                Glide.with(getContext()).load(R.drawable.logorresq).into(img3);

                            }



                        }else {

                            // Add state for Level6.
                            Glide.with(getContext()).load(R.drawable.face5).into(img3);
                            txt3.setText("Add");

                            txtView5.setVisibility(View.GONE);
                            layout5.setBackgroundResource(0);
                            txtxt5.setVisibility(View.GONE);

                            img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Logs the Level2 slot id under ID. The sponsorid sent is
                                    // still the logged-in Username.
                                    Log.e("ID",String.valueOf(txt2_1.getText()).split("\n")[0]);

                                    Intent intent=new Intent(getContext(), GenAdd.class);

                                    intent.putExtra("sponsorid",StaticDatas.userBasicData.get("Username"));
                                    startActivity(intent);

                                }
                            });

                        }

                    }

                }catch (Exception e){

                    // A non-JSON reply or a missing key is logged here. genlist keeps any entries
                    // added before the failure.
                    Log.e(TAG, "onPostExecute: Json :",e );

                }


            }

        }
    }


}
