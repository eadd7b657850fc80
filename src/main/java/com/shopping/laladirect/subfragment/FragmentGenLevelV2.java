/*
 * Shows a four-level binary member tree of fifteen slots and lets the user move through it, add
 * members under vacant slots and open a details popup for filled ones. Each data path starts with
 * a background POST through ExtractfromReply to the WSMember service and ends on the main thread,
 * where slot labels and images are filled from the Table rows of the reply. Three small tasks
 * first turn a username into a customerid and then chain into a tree reload, a subtree search or
 * the details popup. The genlist field is a stack of root usernames: loads, re-roots, searches and
 * vacant-slot taps push onto it, and the back control pops it to reload an earlier root. Slot
 * labels carry the username on their first line, and the text Empty marks a vacant slot, which
 * each slot tap handler tests before it chooses between adding and loading.
 */
package com.shopping.laladirect.subfragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.GenAdd;
import com.shopping.laladirect.utils.ExtractfromReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Slots are named by level and position: level 1 has one slot, level 2 two, level 3 four and level
 * 4 eight. Slot k on level n has its children at positions 2k-1 and 2k on level n+1, so 3_2 owns
 * 4_3 and 4_4. The reply fields Level1 to Level15 fill the slots in the same breadth-first order,
 * which makes Level(N/2), with integer division, the parent of LevelN. For example Level11 lands
 * in 4_4, and its parent Level5 lands in 3_2.
 */
public class FragmentGenLevelV2 extends Fragment {


    /**
     * Log tag for the onPostExecute messages of the async tasks; the doInBackground traces use
     * their own tags.
     */
    private static final String TAG = "FragmentGenLevel";


    /**
     * Slot images. Levels 1 to 3 get one of five colored drawables picked from a numeric reply
     * field, level 4 gets the plain face drawable when filled, and a vacant slot gets face5 or
     * persononedisa depending on the branch the loader takes.
     */
    private ImageView imgPer1_1, imgPer2_1, imgPer2_2, imgPer3_1, imgPer3_2, imgPer3_3, imgPer3_4,
            imgPer4_1, imgPer4_2,imgPer4_3,imgPer4_4,imgPer4_5,imgPer4_6,imgPer4_7,imgPer4_8;
    /**
     * The txt labels hold each slot's member text, whose first line is the username the tap
     * handlers split out, or exactly Empty for a vacant slot. The txtView views are separate tap
     * targets that re-root the tree at a level 2 or level 3 member; the loaders make them
     * INVISIBLE over vacant slots.
     */
    private TextView txt1_1, txt2_1, txt2_2, txt3_1, txt3_2, txt3_3, txt3_4,
            txt4_1, txt4_2,txt4_3,txt4_4,txt4_5,txt4_6,txt4_7,txt4_8,
            txtView1_1, txtView2_1, txtView2_2, txtView3_1, txtView3_2, txtView3_3, txtView3_4;

    /**
     * Views inside the details popup. opendialog rebinds them from each new Dialog, so after a
     * call they point only at the most recent popup.
     */
    TextView txtSponsor, txtPkgname, txtLeftTBV, txtRightTBV, txtTotalMembers, txtTodatTotal,
            txtTotalLeft, txtTodayLeft, txtTotalRight, txtTodayRight, txtStartup;
    private View rootView;
    Dialog dialog;
    String idstatus = "0";
    /**
     * Stack of root usernames for the back control. The first load pushes the logged-in root, each
     * re-root and each search pushes the new root, and each tap on a vacant slot pushes the
     * current root's first line again. Back pops the top and reloads whatever is then on top, so
     * two or more entries are needed for back to change the view; with one entry it pops to empty
     * and reseeds with the logged-in Username.
     */
    ArrayList<String> genlist = new ArrayList<String>();
    LinearLayout layoutBack;
    String backvalue;
    EditText edtUserID;
    Button btnSubmit;

    Dialog joindialog;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the view is kept in rootView for the lookups that follow.
        rootView = inflater.inflate(R.layout.activity_test, container, false);
        // Every lookup has to finish before any listener or async task below runs, since both read
        // these fields directly. findViewById returns null for an id the layout does not have, and
        // the first use of that field would then throw.
        imgPer1_1 = (ImageView) rootView.findViewById(R.id.imgPer1_1);
        imgPer2_1 = (ImageView) rootView.findViewById(R.id.imgPer2_1);
        imgPer2_2 = (ImageView) rootView.findViewById(R.id.imgPer2_2);
        imgPer3_1 = (ImageView) rootView.findViewById(R.id.imgPer3_1);
        imgPer3_2 = (ImageView) rootView.findViewById(R.id.imgPer3_2);
        imgPer3_3 = (ImageView) rootView.findViewById(R.id.imgPer3_3);
        imgPer3_4 = (ImageView) rootView.findViewById(R.id.imgPer3_4);
        imgPer4_1 = (ImageView) rootView.findViewById(R.id.imgPer4_1);
        imgPer4_2 = (ImageView) rootView.findViewById(R.id.imgPer4_2);
        imgPer4_3 = (ImageView) rootView.findViewById(R.id.imgPer4_3);
        imgPer4_4 = (ImageView) rootView.findViewById(R.id.imgPer4_4);
        imgPer4_5 = (ImageView) rootView.findViewById(R.id.imgPer4_5);
        imgPer4_6 = (ImageView) rootView.findViewById(R.id.imgPer4_6);
        imgPer4_7 = (ImageView) rootView.findViewById(R.id.imgPer4_7);
        imgPer4_8 = (ImageView) rootView.findViewById(R.id.imgPer4_8);

        layoutBack = (LinearLayout) rootView.findViewById(R.id.layoutback);
        txt1_1 = (TextView) rootView.findViewById(R.id.txt1_1);
        txt2_1 = (TextView) rootView.findViewById(R.id.txt2_1);
        txt2_2 = (TextView) rootView.findViewById(R.id.txt2_2);
        txt3_1 = (TextView) rootView.findViewById(R.id.txt3_1);
        txt3_2 = (TextView) rootView.findViewById(R.id.txt3_2);
        txt3_3 = (TextView) rootView.findViewById(R.id.txt3_3);
        txt3_4 = (TextView) rootView.findViewById(R.id.txt3_4);

        txt4_1 = (TextView) rootView.findViewById(R.id.txt4_1);
        txt4_2 = (TextView) rootView.findViewById(R.id.txt4_2);
        txt4_3 = (TextView) rootView.findViewById(R.id.txt4_3);
        txt4_4 = (TextView) rootView.findViewById(R.id.txt4_4);
        txt4_5 = (TextView) rootView.findViewById(R.id.txt4_5);
        txt4_6 = (TextView) rootView.findViewById(R.id.txt4_6);
        txt4_7 = (TextView) rootView.findViewById(R.id.txt4_7);
        txt4_8 = (TextView) rootView.findViewById(R.id.txt4_8);


        txtView1_1 = (TextView) rootView.findViewById(R.id.txtView1_1);
        txtView2_1 = (TextView) rootView.findViewById(R.id.txtView2_1);
        txtView2_2 = (TextView) rootView.findViewById(R.id.txtView2_2);
        txtView3_1 = (TextView) rootView.findViewById(R.id.txtView3_1);
        txtView3_2 = (TextView) rootView.findViewById(R.id.txtView3_2);
        txtView3_3 = (TextView) rootView.findViewById(R.id.txtView3_3);
        txtView3_4 = (TextView) rootView.findViewById(R.id.txtView3_4);
        btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        edtUserID = (EditText) rootView.findViewById(R.id.edt_userid);

        // Root slot. A vacant root opens the add screen in mode A, and because the label then
        // reads Empty, Empty itself is what goes out as placeid. A filled root resolves its
        // username through GetUserID2, which chains into GetTreeDetails and the details popup
        // rather than re-rooting.
        imgPer1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                    Intent intent = new Intent(getContext(), GenAdd.class);
                    // sponsorid is the logged-in member's Username from StaticDatas in every
                    // handler, whichever slot is tapped; only placeid and mode differ from one
                    // handler to the next.
                    intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                    intent.putExtra("placeid", String.valueOf(txt1_1.getText()).split("\n")[0]);
                    intent.putExtra("mode", "A");
                    startActivity(intent);

                    // Pushes the current root's first line onto genlist even though the view stays
                    // as it is, so the next back press pops this entry and reloads the entry below
                    // it.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // split on the line break keeps the username: a label A1\nX sends A1 to the
                    // lookup, and a label with no line break is sent whole.
                    new GetUserID2().execute(String.valueOf(txt1_1.getText()).split("\n")[0]);
                }

            }
        });



        // First child of the root. Adding here needs a filled root, and the new member is placed
        // under the root's username with mode L. Example: root label A1\nX with 2_1 vacant starts
        // GenAdd with placeid A1 and mode L.
        imgPer2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                    // A vacant parent leaves nothing to place under, so only the toast is shown
                    // and GenAdd does not start.
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt1_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    // Sits outside the inner if, so the root is pushed onto genlist both when
                    // GenAdd starts and when only the toast appears.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                } else {
                    // A filled level 2 slot opens its details popup instead of re-rooting;
                    // re-rooting at this member goes through txtView2_1.
                    new GetUserID2().execute(String.valueOf(txt2_1.getText()).split("\n")[0]);


                }

            }
        });
        // Second child of the root: the same checks as 2_1, still placed under txt1_1, but with
        // mode R.
        imgPer2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests this slot's own label; the parent test on the next line still looks at the
                // root.
                if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt1_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                } else {
                    // Filled 2_2 opens the details popup through the same GetUserID2 chain as 2_1.
                    new GetUserID2().execute(String.valueOf(txt2_2.getText()).split("\n")[0]);
                }
            }
        });

        // Slot 3_1 is the first child of 2_1, so both the vacancy test on the parent and placeid
        // use txt2_1, with mode L.
        imgPer3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt2_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    // Pushes the root txt1_1, not the parent txt2_1, as every vacant-slot branch
                    // does.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Filled level 3 slots also open the details popup; txtView3_1 is the re-root
                    // path for this member.
                    new GetUserID2().execute(String.valueOf(txt3_1.getText()).split("\n")[0]);
                }
            }
        });
        // Slot 3_2 is the second child of 2_1: parent txt2_1, mode R.
        imgPer3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt2_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    new GetUserID2().execute(String.valueOf(txt3_2.getText()).split("\n")[0]);
                }
            }
        });
        // Slot 3_3 is the first child of 2_2: parent txt2_2, mode L. The extras are put in a
        // different order here, which makes no difference to the Intent.
        imgPer3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("placeid", String.valueOf(txt2_2.getText()).split("\n")[0]);
                        intent.putExtra("mode", "L");
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                } else {
                    // Details popup for a filled 3_3.
                    new GetUserID2().execute(String.valueOf(txt3_3.getText()).split("\n")[0]);
                }
            }
        });
        // Slot 3_4 is the second child of 2_2: parent txt2_2, mode R.
        imgPer3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt2_2.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Details popup for a filled 3_4.
                    new GetUserID2().execute(String.valueOf(txt3_4.getText()).split("\n")[0]);
                }
            }
        });

        // Level 4 slots have no children on screen, so a filled one re-roots the tree instead of
        // showing details. A vacant one starts the add screen under its parent and side. Parents
        // are 3_1 for 4_1 and 4_2, 3_2 for 4_3 and 4_4, 3_3 for 4_5 and 4_6, and 3_4 for 4_7 and
        // 4_8.
        imgPer4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A vacant 4_1 is placed under its parent 3_1 as the first child, with mode L.
                if (String.valueOf(txt4_1.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        // The parent 3_1 was checked as filled above, so placeid here is a real
                        // username rather than Empty.
                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt3_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // The root label is replaced at once, before any network work, so the
                    // genlist.add below reads the new root's username from txt1_1. Example: txt4_1
                    // reads B7\nX; txt1_1 becomes B7\nX, B7 is pushed, and GetUserID looks up B7.
                    txt1_1.setText(txt4_1.getText().toString());
                    // The root image is reset to the plain face until GetGenalogyChild reloads it
                    // with a color band; the other fourteen slots keep their old content until
                    // that reply arrives.
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    // GetUserID maps the username to a customerid and then starts
                    // GetGenalogyChild, which repaints all fifteen slots with this member at the
                    // root.
                    new GetUserID().execute(String.valueOf(txt4_1.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A vacant 4_2 is placed under 3_1 as the second child, with mode R.
                if (String.valueOf(txt4_2.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt3_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Same re-root as 4_1, using 4_2's member.
                    txt1_1.setText(txt4_2.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_2.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 4_3 and 4_4 belong to 3_2: mode L here and R in the next handler.
                if (String.valueOf(txt4_3.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt3_2.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_3's member, with the same order of label copy, image reset,
                    // lookup and push.
                    txt1_1.setText(txt4_3.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_3.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second child of 3_2, mode R.
                if (String.valueOf(txt4_4.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt3_2.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_4's member.
                    txt1_1.setText(txt4_4.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_4.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 4_5 and 4_6 belong to 3_3: mode L here.
                if (String.valueOf(txt4_5.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt3_3.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_5's member.
                    txt1_1.setText(txt4_5.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_5.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second child of 3_3, mode R.
                if (String.valueOf(txt4_6.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt3_3.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_6's member.
                    txt1_1.setText(txt4_6.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_6.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });


        imgPer4_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slots 4_7 and 4_8 belong to 3_4: mode L here.
                if (String.valueOf(txt4_7.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt3_4.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_7's member.
                    txt1_1.setText(txt4_7.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_7.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        imgPer4_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second child of 3_4, mode R, the last slot of the bottom row.
                if (String.valueOf(txt4_8.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt3_4.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Re-roots at 4_8's member.
                    txt1_1.setText(txt4_8.getText().toString());
                    Glide.with(getContext()).load(R.drawable.face).into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_8.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });

        // Re-root link for 2_1. When the slot is vacant it runs the same add flow as tapping
        // imgPer2_1. When it is filled, txt1_1 takes 2_1's label and GetUserID reloads the tree
        // from there; unlike the level 4 handlers the root image is not reset first, so it keeps
        // the old member's color until the reload lands.
        txtView2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")){
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt1_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    // As with level 4, the label is copied before the push two lines down, so the
                    // push reads the new root's username.
                    txt1_1.setText(txt2_1.getText().toString());
                    new GetUserID().execute(String.valueOf(txt2_1.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }

            }
        });

        // Re-root link for 2_2; its vacant branch places under the root with mode R.
        txtView2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")){
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt1_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    // Copies 2_2's label into the root slot so the following push records this
                    // member.
                    txt1_1.setText(txt2_2.getText().toString());
                    new GetUserID().execute(String.valueOf(txt2_2.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }

            }
        });

        // Re-root link for 3_1; its vacant branch places under 2_1 with mode L.
        txtView3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")){
                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt2_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    txt1_1.setText(txt3_1.getText().toString());
                    // Here the push comes before execute, the reverse of the level 2 links. The
                    // outcome is the same, because execute only queues the work and txt1_1 was
                    // already updated on the line above.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                    new GetUserID().execute(String.valueOf(txt3_1.getText()).split("\n")[0]);
                }

            }
        });



        // Re-root link for 3_2; its vacant branch places under 2_1 with mode R.
        txtView3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")){

                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt2_1.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    txt1_1.setText(txt3_2.getText().toString());
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                    new GetUserID().execute(String.valueOf(txt3_2.getText()).split("\n")[0]);
                }

            }
        });
        // Re-root link for 3_3; its vacant branch places under 2_2 with mode L.
        txtView3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")){

                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "L");
                        intent.putExtra("placeid", String.valueOf(txt2_2.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    txt1_1.setText(txt3_3.getText().toString());
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                    new GetUserID().execute(String.valueOf(txt3_3.getText()).split("\n")[0]);
                }

            }
        });
        // Re-root link for 3_4; its vacant branch places under 2_2 with mode R.
        txtView3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")){

                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent intent = new Intent(getContext(), GenAdd.class);
                        intent.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        intent.putExtra("mode", "R");
                        intent.putExtra("placeid", String.valueOf(txt2_2.getText()).split("\n")[0]);
                        startActivity(intent);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }else {
                    txt1_1.setText(txt3_4.getText().toString());
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                    new GetUserID().execute(String.valueOf(txt3_4.getText()).split("\n")[0]);
                }

            }
        });
        // Steps back to the previously viewed member of the tree
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idstatus = "1";
                // A local int that hides the String field of the same name. Its starting value of
                // 0 only stays in place when remove throws, and then the list is empty and the
                // else branch runs, so that index is never used.
                int backvalue = 0;
                try {
                    // On an empty list size()-1 is -1 and remove throws IndexOutOfBoundsException.
                    // The catch logs it and leaves the list empty, which the size test below sends
                    // to the else branch.
                    genlist.remove(genlist.size() - 1);
                    backvalue = genlist.size() - 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Worked example: genlist [A, B, C] with C on screen. Back removes C, backvalue
                // becomes 1 and B is reloaded. The next back leaves [A] and loads A. A third back
                // empties the list, shows the toast and reseeds it.
                if (genlist.size() >= 1) {
                    // Reloads by username, so GetUserID resolves it to a customerid before
                    // GetGenalogyChild repaints. Nothing is pushed here, and GetGenalogyChild does
                    // not touch genlist either.
                    new GetUserID().execute(genlist.get(backvalue));
                } else {
                    Toast.makeText(getContext(), "This is the parent ID", Toast.LENGTH_SHORT).show();
                    // Reseeds with the logged-in Username, so back never leaves genlist empty. A
                    // further back press pops this entry and lands in this branch again.
                    genlist.add(StaticDatas.userBasicData.get("Username"));
                }


            }
        });

        // Starts the first load for the logged-in member. The reply is applied in GetGenalogy's
        // onPostExecute after onCreateView has returned, so all the listeners are in place before
        // any slot fills.
        setData();

        // Searches by username within the logged-in member's tree and shows the result with the
        // found member at the root.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true only for null or zero length, so a string of spaces
                // passes and is sent as typed.
                if (TextUtils.isEmpty(edtUserID.getText().toString())) {
                    Toast.makeText(getContext(), "Enter User ID", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed username is pushed as the new root before the lookup runs, so it
                    // stays on genlist whether or not the search later finds it.
                    genlist.add(edtUserID.getText().toString());


                    // GetUserID3 resolves the username to a customerid and passes it, with the
                    // logged-in UserID, to GetGenalogyChildTree.
                    new GetUserID3().execute(edtUserID.getText().toString());
                }
            }
        });




        return rootView;
    }


    /**
     * Starts the initial tree load; the argument it passes is never read, because GetGenalogy
     * takes the member id from StaticDatas.
     */
    private void setData() {
        new GetGenalogy().execute("");
    }

    /**
     * Loads the logged-in member's tree and fills all fifteen slots. Unlike GetGenalogyChild it
     * also pushes the root onto genlist, picks a vacancy image by whether the parent slot has a
     * member, and only ever hides the txtView links.
     */
    private class GetGenalogy extends AsyncTask<String, String, String> {

        /**
         * Built when the task object is constructed, so each task has to be created while the
         * fragment still has a context. A new task, with a new dialog, is needed for each run,
         * because an AsyncTask executes only once.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        /**
         * Runs on the main thread before doInBackground, so the dialog stays up for the whole
         * request until onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the fragment was detached while the request ran, the method returns before
            // touching any view or showing a toast, since getContext would then be null.
            if (getActivity() == null) return;
            // Dismissed before the reply is checked or parsed, so both the NODATA path and a parse
            // failure still clear the dialog.
            progressDialog.dismiss();
            // NODATA is the reply's no-result marker. It is matched in any case and shown as a
            // toast instead of being parsed.
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Otherwise the reply has to be a JSON object whose Table array holds rows
                    // with Level1 to Level15 labels and Level61 to Level67 numbers. A missing key
                    // makes getString throw and jumps to the catch at the end.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    // Each row rewrites every slot, so with several rows the last row's values are
                    // the ones left on screen. An empty array leaves the slots as they were
                    // inflated and pushes nothing onto genlist.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // org.json's getString returns the text null for a JSON null, so this test
                        // treats both a JSON null and a literal null string, in any case, as a
                        // vacant slot.
                        if (!jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                            // The label is parsed as HTML twice. The first pass turns escaped
                            // markup such as &lt;br&gt; into a real tag, and the second turns that
                            // tag into a line break. The tap handlers depend on that line break
                            // when they split on "\n" to get the username.
                            txt1_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level1")))));
                            // Only one HTML pass runs here, so an escaped break survives as the
                            // literal text "<br>". Replacing it with ':' and splitting leaves the
                            // username in element 0. Example: "A1&lt;br&gt;X" becomes "A1<br>X",
                            // then "A1:X", then "A1". A label that contains its own ':' is also
                            // cut at that colon.
                            String[] labelParts = String.valueOf(Html.fromHtml(jsonObject1.getString("Level1"))).replaceAll("<br>", ":").split(":");
                            // Pushes the root's username as the bottom of the back stack. This
                            // happens once per completed load, and only when the root is filled.
                            genlist.add(labelParts[0]);
                            // Level61 to Level67 carry numbers for the seven slots of levels 1 to
                            // 3 only. This test is case-sensitive, so only the exact text null
                            // skips parsing; any other text that is not a number makes parseDouble
                            // throw NumberFormatException into the catch, and the remaining slots
                            // of the row stay unfilled.
                            if (!jsonObject1.getString("Level61").equals("null")) {
                                Double level61bv = Double.parseDouble(jsonObject1.getString("Level61"));

                                // Five bands: below 10 genash, 10 up to 30 genyellow, 30 up to 100
                                // genblue, 100 up to 150 gengreen, 150 and above genviolet.
                                // Example: 45 fails the first two tests and lands in genblue, and
                                // exactly 150 lands in genviolet. NaN fails every comparison, so
                                // the image is left as it was.
                                if (level61bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer1_1);
                                }else if (level61bv>=10&&level61bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer1_1);
                                }else if (level61bv>=30&&level61bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer1_1);
                                }else if (level61bv>=100&&level61bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer1_1);
                                }else if (level61bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer1_1);
                                }
                            }
                        } else {
                            // A vacant root gets face5 and Empty, which makes the imgPer1_1
                            // handler offer mode A, and nothing is pushed onto genlist.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            txt1_1.setText("Empty");

                        }
                        // Level 2 slots have three outcomes. A member under a filled root gets its
                        // label and color band. A label under a vacant root, or no label under a
                        // vacant root, gets persononedisa and a hidden link. No label under a
                        // filled root gets face5, which marks a place the add flow can fill.
                        if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                                txt2_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level2")))));
                                if (!jsonObject1.getString("Level62").equals("null")) {
                                    Double level62bv = Double.parseDouble(jsonObject1.getString("Level62"));
                                    if (level62bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_1);
                                    }else if (level62bv>=10&&level62bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_1);
                                    }else if (level62bv>=30&&level62bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_1);
                                    }else if (level62bv>=100&&level62bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_1);
                                    }else if (level62bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_1);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer2_1);
                                txt2_1.setText("Empty");
                                // Hides the re-root link over the vacant slot. This task never
                                // sets a link back to VISIBLE; GetGenalogyChild and
                                // GetGenalogyChildTree do.
                                txtView2_1.setVisibility(View.INVISIBLE);
                            }
                        } else if (jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer2_1);
                            txt2_1.setText("Empty");
                            txtView2_1.setVisibility(View.INVISIBLE);
                        } else {
                            // face5 marks a vacant slot whose parent, here the root, has a member,
                            // as opposed to persononedisa above.
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Empty");
                            txtView2_1.setVisibility(View.INVISIBLE);
                        }
                        // The same three outcomes for 2_2 from Level3, again judged against
                        // Level1, with the color from Level63.
                        if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                                txt2_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level3")))));
                                if (!jsonObject1.getString("Level63").equals("null")) {
                                    Double level63bv = Double.parseDouble(jsonObject1.getString("Level63"));
                                    if (level63bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_2);
                                    }else if (level63bv>=10&&level63bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_2);
                                    }else if (level63bv>=30&&level63bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_2);
                                    }else if (level63bv>=100&&level63bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_2);
                                    }else if (level63bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_2);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer2_2);
                                txt2_2.setText("Empty");
                                txtView2_2.setVisibility(View.INVISIBLE);
                            }
                            txt2_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level3")))));
                        } else {
                            if (jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer2_2);
                                txt2_2.setText("Empty");
                                txtView2_2.setVisibility(View.INVISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_2);
                                txt2_2.setText("Empty");
                                txtView2_2.setVisibility(View.INVISIBLE);
                            }
                            txt2_2.setText("Empty");
                            txtView2_2.setVisibility(View.INVISIBLE);
                        }
                        // Level 3 slots check their own parent rather than the root: Level4 and
                        // Level5 against Level2, Level6 and Level7 against Level3.
                        if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {

                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));
                                if (!jsonObject1.getString("Level64").equals("null")) {
                                    // Level64 sets 3_1's color with the same five bands as the
                                    // root.
                                    Double level64bv = Double.parseDouble(jsonObject1.getString("Level64"));
                                    if (level64bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_1);
                                    }else if (level64bv>=10&&level64bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_1);
                                    }else if (level64bv>=30&&level64bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_1);
                                    }else if (level64bv>=100&&level64bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_1);
                                    }else if (level64bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_1);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_1);
                                txt3_1.setText("Empty");
                                txtView3_1.setVisibility(View.INVISIBLE);

                            }
                            txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));

                        }
                        else {
                            // With no Level4 label, the vacancy image depends on whether 2_1 holds
                            // a member: persononedisa under a vacant parent, face5 under a filled
                            // one.
                            if (jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_1);
                                txt3_1.setText("Empty");
                                txtView3_1.setVisibility(View.INVISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_1);
                                txt3_1.setText("Empty");
                                txtView3_1.setVisibility(View.INVISIBLE);
                            }
                            txt3_1.setText("Empty");
                            txtView3_1.setVisibility(View.INVISIBLE);
                        }
                        // 3_2 comes from Level5, with Level2 as parent and Level65 as its number.
                        if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));
                                if (!jsonObject1.getString("Level65").equals("null")) {
                                    Double level65bv = Double.parseDouble(jsonObject1.getString("Level65"));
                                    if (level65bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_2);
                                    }else if (level65bv>=10&&level65bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_2);
                                    }else if (level65bv>=30&&level65bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_2);
                                    }else if (level65bv>=100&&level65bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_2);
                                    }else if (level65bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_2);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_2);
                                txt3_2.setText("Empty");
                                txtView3_2.setVisibility(View.INVISIBLE);
                            }
                            txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));
                        } else if (jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_2);
                            txt3_2.setText("Empty");
                            txtView3_2.setVisibility(View.INVISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_2);
                            txt3_2.setText("Empty");
                            txtView3_2.setVisibility(View.INVISIBLE);
                        }
                        // 3_3 comes from Level6, with Level3 as parent and Level66 as its number.
                        if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                                txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));
                                if (!jsonObject1.getString("Level66").equals("null")) {
                                    Double level66bv = Double.parseDouble(jsonObject1.getString("Level66"));
                                    if (level66bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_3);
                                    }else if (level66bv>=10&&level66bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_3);
                                    }else if (level66bv>=30&&level66bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_3);
                                    }else if (level66bv>=100&&level66bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_3);
                                    }else if (level66bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_3);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_3);
                                txt3_3.setText("Empty");
                                txtView3_3.setVisibility(View.INVISIBLE);
                            }
                            txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));
                        } else if (jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_3);
                            txt3_3.setText("Empty");
                            txtView3_3.setVisibility(View.INVISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_3);
                            txt3_3.setText("Empty");
                            txtView3_3.setVisibility(View.INVISIBLE);
                        }
                        // 3_4 comes from Level7, with Level3 as parent and Level67 as its number.
                        if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                                txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));
                                if (!jsonObject1.getString("Level67").equals("null")) {
                                    Double level67bv = Double.parseDouble(jsonObject1.getString("Level67"));
                                    if (level67bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_4);
                                    }else if (level67bv>=10&&level67bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_4);
                                    }else if (level67bv>=30&&level67bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_4);
                                    }else if (level67bv>=100&&level67bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_4);
                                    }else if (level67bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_4);
                                    }
                                }
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_4);
                                txt3_4.setText("Empty");
                                txtView3_4.setVisibility(View.INVISIBLE);
                            }
                            txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));
                        } else if (jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_4);
                            txt3_4.setText("Empty");
                            txtView3_4.setVisibility(View.INVISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_4);
                            txt3_4.setText("Empty");
                            txtView3_4.setVisibility(View.INVISIBLE);
                        }
                        // Level 4 has no color band: a member gets the plain face drawable. The
                        // same parent test picks the image, with Level4 as parent for 4_1 and 4_2,
                        // Level5 for 4_3 and 4_4, Level6 for 4_5 and 4_6, and Level7 for 4_7 and
                        // 4_8.
                        if (!jsonObject1.getString("Level8").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_1);
                                txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                            txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                        } else if (jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_1);
                            txt4_1.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            txt4_1.setText("Empty");
                        }
                        // 4_2 comes from Level9, the second child of Level4.
                        if (!jsonObject1.getString("Level9").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_2);
                                txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                            txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                        } else if (jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_2);
                            txt4_2.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_2);
                            txt4_2.setText("Empty");
                        }
                        // 4_3 comes from Level10 under Level5.
                        if (!jsonObject1.getString("Level10").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_3);
                                txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                            txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                        } else if (jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_3);
                            txt4_3.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_3);
                            txt4_3.setText("Empty");
                        }
                        // 4_4 comes from Level11 under Level5.
                        if (!jsonObject1.getString("Level11").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_4);
                                txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                            txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                        } else if (jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_4);
                            txt4_4.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_4);
                            txt4_4.setText("Empty");
                        }


                        // 4_5 comes from Level12 under Level6.
                        if (!jsonObject1.getString("Level12").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_5);
                                txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                            txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                        } else if (jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_5);
                            txt4_5.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_5);
                            txt4_5.setText("Empty");
                        }
                        // 4_6 comes from Level13 under Level6.
                        if (!jsonObject1.getString("Level13").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_6);
                                txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                            txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                        } else if (jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_6);
                            txt4_6.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_6);
                            txt4_6.setText("Empty");
                        }
                        // 4_7 comes from Level14 under Level7.
                        if (!jsonObject1.getString("Level14").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_7);
                                txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                            txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                        } else if (jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_7);
                            txt4_7.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_7);
                            txt4_7.setText("Empty");
                        }
                        // 4_8 comes from Level15 under Level7, the last field of the row.
                        if (!jsonObject1.getString("Level15").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_8);
                                txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }
                            txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                        } else if (jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                            Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_8);
                            txt4_8.setText("Empty");
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_8);
                            txt4_8.setText("Empty");
                        }


                    }
                } catch (Exception e) {
                    // A JSONException or NumberFormatException stops the filling at the slot where
                    // it happened. Slots already set keep their new values, the rest keep their
                    // old ones, and the exception message is shown as a toast.
                    Log.e(TAG, "onPostExecute: Json :", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Runs on a worker thread. It posts to WSMember's Geneology method with the logged-in
         * UserID as MemberId and returns the raw reply text to onPostExecute; the strings argument
         * is not used.
         */
        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember",
                    "Geneology",
                    "MemberId=" + StaticDatas.userBasicData.get("UserID"));

        }
    }
    /**
     * Turns a username into a customerid and then re-roots the tree there. It is the shared step
     * for the level 4 taps, the txtView links and the back control, each of which passes a
     * username split from a label or taken from genlist.
     */
    private class GetUserID extends AsyncTask<String, String, String> {

        /**
         * This dialog is separate from the one GetGenalogyChild shows next, so a re-root shows two
         * short waits one after the other.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            // Dismissed before this task starts the next one, so the two dialogs never overlap.
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The MemberID reply is a JSON array, unlike the Table object of the tree
                    // calls. Only element 0 is read, and an empty array makes getJSONObject(0)
                    // throw, which ends in the toast.
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // The customerid, not the username, is what the Geneology call takes as
                    // MemberId.
                    new GetGenalogyChild().execute(jsonObject1.getString("customerid"));
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the username at error level under the tag MID, the same tag GetUserID2,
            // GetUserID3 and GetTreeDetails use.
            Log.e("MID", strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // Asks WSMember's MemberID method for the member with this Username; the value is
            // appended to the request text as it is.
            return extractfromReply.performPost("WSMember",
                    "MemberID",
                    "Username=" + strings[0]);

        }
    }
    /**
     * Repaints all fifteen slots for a member given by customerid. Compared with GetGenalogy it
     * pushes nothing onto genlist and sets each level 2 and level 3 link back to VISIBLE when its
     * slot fills. A slot without its own label always gets face5 here; persononedisa is used only
     * when a label exists but its parent label does not.
     */
    private class GetGenalogyChild extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // The NODATA check keeps the previous tree on screen; only the root label and image
            // were changed by the tap before this task started.
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (!jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                            // The root label is written again from the reply, even though the tap
                            // handler already copied it, so the text shown is the server's
                            // version.
                            txt1_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level1")))));
                            if (!jsonObject1.getString("Level61").equals("null")) {
                                Double level61bv = Double.parseDouble(jsonObject1.getString("Level61"));
                                if (level61bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer1_1);
                                }else if (level61bv>=10&&level61bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer1_1);
                                }else if (level61bv>=30&&level61bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer1_1);
                                }else if (level61bv>=100&&level61bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer1_1);
                                }else if (level61bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer1_1);
                                }
                            }
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            txt1_1.setText("Empty");
                        }
                        // Level 2 is judged on its own label here, with no check of Level1.
                        if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                            txt2_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level2")))));
                            if (!jsonObject1.getString("Level62").equals("null")) {
                                Double level62bv = Double.parseDouble(jsonObject1.getString("Level62"));
                                if (level62bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_1);
                                }else if (level62bv>=10&&level62bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_1);
                                }else if (level62bv>=30&&level62bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_1);
                                }else if (level62bv>=100&&level62bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_1);
                                }else if (level62bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_1);
                                }
                            }
                            // Views persist across re-roots, so a link hidden over a vacant slot
                            // by an earlier load has to be shown again once the new tree has a
                            // member there.
                            txtView2_1.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Empty");
                            txtView2_1.setVisibility(View.INVISIBLE);
                        }
                        if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                            txt2_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level3")))));
                            if (!jsonObject1.getString("Level63").equals("null")) {
                                Double level63bv = Double.parseDouble(jsonObject1.getString("Level63"));
                                if (level63bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_2);
                                }else if (level63bv>=10&&level63bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_2);
                                }else if (level63bv>=30&&level63bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_2);
                                }else if (level63bv>=100&&level63bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_2);
                                }else if (level63bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_2);
                                }
                            }
                            txtView2_2.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_2);
                            txt2_2.setText("Empty");
                            txtView2_2.setVisibility(View.INVISIBLE);

                        }
                        // Level 3 keeps the parent check of GetGenalogy, but when the slot has no
                        // label it always gets face5.
                        if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));
                                if (!jsonObject1.getString("Level64").equals("null")) {
                                    Double level64bv = Double.parseDouble(jsonObject1.getString("Level64"));
                                    if (level64bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_1);
                                    }else if (level64bv>=10&&level64bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_1);
                                    }else if (level64bv>=30&&level64bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_1);
                                    }else if (level64bv>=100&&level64bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_1);
                                    }else if (level64bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_1);
                                    }

                                }
                                // Restores the 3_1 link hidden by any earlier load over a vacant
                                // slot.
                                txtView3_1.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_1);
                                txt3_1.setText("Empty");
                                txtView3_1.setVisibility(View.INVISIBLE);

                            }
                            txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_1);
                            txt3_1.setText("Empty");
                            txtView3_1.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {

                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {

                                txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));

                                if (!jsonObject1.getString("Level65").equals("null")) {

                                    Double level65bv = Double.parseDouble(jsonObject1.getString("Level65"));
                                    if (level65bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_2);
                                    }else if (level65bv>=10&&level65bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_2);
                                    }else if (level65bv>=30&&level65bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_2);
                                    }else if (level65bv>=100&&level65bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_2);
                                    }else if (level65bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_2);
                                    }

                                }
                                txtView3_2.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_2);
                                txt3_2.setText("Empty");
                                txtView3_2.setVisibility(View.INVISIBLE);

                            }
                            txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));

                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_2);
                            txt3_2.setText("Empty");
                            txtView3_2.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {

                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {

                                txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));

                                if (!jsonObject1.getString("Level66").equals("null")) {
                                    Double level66bv = Double.parseDouble(jsonObject1.getString("Level66"));

                                    if (level66bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_3);
                                    }else if (level66bv>=10&&level66bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_3);
                                    }else if (level66bv>=30&&level66bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_3);
                                    }else if (level66bv>=100&&level66bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_3);
                                    }else if (level66bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_3);
                                    }

                                }
                                txtView3_3.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_3);
                                txt3_3.setText("Empty");
                                txtView3_3.setVisibility(View.INVISIBLE);

                            }
                            txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));

                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_3);
                            txt3_3.setText("Empty");
                            txtView3_3.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {

                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {

                                txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));

                                if (!jsonObject1.getString("Level67").equals("null")) {
                                    Double level67bv = Double.parseDouble(jsonObject1.getString("Level67"));

                                    if (level67bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_4);
                                    }else if (level67bv>=10&&level67bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_4);
                                    }else if (level67bv>=30&&level67bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_4);
                                    }else if (level67bv>=100&&level67bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_4);
                                    }else if (level67bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_4);
                                    }

                                }
                                txtView3_4.setVisibility(View.VISIBLE);

                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_4);
                                txt3_4.setText("Empty");
                                txtView3_4.setVisibility(View.INVISIBLE);

                            }
                            txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));


                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_4);
                            txt3_4.setText("Empty");
                            txtView3_4.setVisibility(View.INVISIBLE);

                        }
                        // Level 4 uses the plain face drawable and no color band; the parent
                        // checks follow the same breadth-first pairing as the initial load.
                        if (!jsonObject1.getString("Level8").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_1);
                                txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                            txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            txt4_1.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level9").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_2);
                                txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                            txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_2);
                            txt4_2.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level10").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_3);
                                txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                            txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_3);
                            txt4_3.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level11").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_4);
                                txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                            txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_4);
                            txt4_4.setText("Empty");
                        }


                        if (!jsonObject1.getString("Level12").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_5);
                                txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                            txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_5);
                            txt4_5.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level13").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_6);
                                txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                            txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_6);
                            txt4_6.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level14").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_7);
                                txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                            txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_7);
                            txt4_7.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level15").equalsIgnoreCase("null")) {
                            {
                                if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                    Glide.with(getContext()).load(R.drawable.face).into(imgPer4_8);
                                    txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                                } else {
                                    Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_8);
                                    txt4_8.setText("Empty");
                                }
                                txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                            }
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_8);
                            txt4_8.setText("Empty");
                        }
                    }
                } catch (Exception e) {
                    // As in GetGenalogy, a parse or number failure stops the repaint partway and
                    // shows the exception message.
                    Log.e(TAG, "onPostExecute: Json :", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the customerid under the tag Child Value before the request.
            Log.e("Child Value", strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // The same Geneology call as the initial load, with the new root's customerid in place
            // of the logged-in UserID.
            return extractfromReply.performPost("WSMember",
                    "Geneology",
                    "MemberId=" + strings[0]);

        }
    }
    /**
     * Shows the tree found by a search. It renders slots exactly as GetGenalogyChild does; only
     * the request differs, taking two arguments, and a parse failure shows a fixed not-found
     * message.
     */
    private class GetGenalogyChildTree extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // The found member becomes the root slot; genlist already got the typed
                        // username from the submit handler.
                        if (!jsonObject1.getString("Level1").equalsIgnoreCase("null")) {
                            txt1_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level1")))));
                            if (!jsonObject1.getString("Level61").equals("null")) {
                                Double level61bv = Double.parseDouble(jsonObject1.getString("Level61"));

                                if (level61bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer1_1);
                                }else if (level61bv>=10&&level61bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer1_1);
                                }else if (level61bv>=30&&level61bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer1_1);
                                }else if (level61bv>=100&&level61bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer1_1);
                                }else if (level61bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer1_1);
                                }

                            }
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer1_1);
                            txt1_1.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                            txt2_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level2")))));

                            if (!jsonObject1.getString("Level62").equals("null")) {
                                Double level62bv = Double.parseDouble(jsonObject1.getString("Level62"));
                                if (level62bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_1);
                                }else if (level62bv>=10&&level62bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_1);
                                }else if (level62bv>=30&&level62bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_1);
                                }else if (level62bv>=100&&level62bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_1);
                                }else if (level62bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_1);
                                }
                            }
                            // Shows the 2_1 link again, which matters when the previous tree left
                            // this slot vacant.
                            txtView2_1.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_1);
                            txt2_1.setText("Empty");
                            txtView2_1.setVisibility(View.INVISIBLE);
                        }
                        if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                            txt2_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level3")))));
                            if (!jsonObject1.getString("Level63").equals("null")) {
                                Double level63bv = Double.parseDouble(jsonObject1.getString("Level63"));
                                if (level63bv<10){
                                    Glide.with(getContext()).load(R.drawable.genash).into(imgPer2_2);
                                }else if (level63bv>=10&&level63bv<30){
                                    Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer2_2);
                                }else if (level63bv>=30&&level63bv<100){
                                    Glide.with(getContext()).load(R.drawable.genblue).into(imgPer2_2);
                                }else if (level63bv>=100&&level63bv<150){
                                    Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer2_2);
                                }else if (level63bv>=150){
                                    Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer2_2);
                                }
                            }
                            txtView2_2.setVisibility(View.VISIBLE);
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer2_2);
                            txt2_2.setText("Empty");
                            txtView2_2.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {

                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));
                                if (!jsonObject1.getString("Level64").equals("null")) {
                                    Double level64bv = Double.parseDouble(jsonObject1.getString("Level64"));
                                        if (level64bv<10){
                                            Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_1);
                                        }else if (level64bv>=10&&level64bv<30){
                                            Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_1);
                                        }else if (level64bv>=30&&level64bv<100){
                                            Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_1);
                                        }else if (level64bv>=100&&level64bv<150){
                                            Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_1);
                                        }else if (level64bv>=150){
                                            Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_1);
                                        }
                                }
                                // Restores the 3_1 link when the searched tree has a member under
                                // a filled 2_1.
                                txtView3_1.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_1);
                                txt3_1.setText("Empty");
                                txtView3_1.setVisibility(View.INVISIBLE);
                            }
                            txt3_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level4")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_1);
                            txt3_1.setText("Empty");
                            txtView3_1.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level2").equalsIgnoreCase("null")) {
                                txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));
                                if (!jsonObject1.getString("Level65").equals("null")) {
                                    Double level65bv = Double.parseDouble(jsonObject1.getString("Level65"));
                                    if (level65bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_2);
                                    }else if (level65bv>=10&&level65bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_2);
                                    }else if (level65bv>=30&&level65bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_2);
                                    }else if (level65bv>=100&&level65bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_2);
                                    }else if (level65bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_2);
                                    }
                                }
                                txtView3_2.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_2);
                                txt3_2.setText("Empty");
                                txtView3_2.setVisibility(View.INVISIBLE);
                            }
                            txt3_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level5")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_2);
                            txt3_2.setText("Empty");
                            txtView3_2.setVisibility(View.INVISIBLE);
                        }
                        if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                                txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));
                                if (!jsonObject1.getString("Level66").equals("null")) {
                                    Double level66bv = Double.parseDouble(jsonObject1.getString("Level66"));
                                    if (level66bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_3);
                                    }else if (level66bv>=10&&level66bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_3);
                                    }else if (level66bv>=30&&level66bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_3);
                                    }else if (level66bv>=100&&level66bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_3);
                                    }else if (level66bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_3);
                                    }
                                }
                                txtView3_3.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_3);
                                txt3_3.setText("Empty");
                                txtView3_3.setVisibility(View.INVISIBLE);
                            }
                            txt3_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level6")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_3);
                            txt3_3.setText("Empty");
                            txtView3_3.setVisibility(View.INVISIBLE);

                        }
                        if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level3").equalsIgnoreCase("null")) {
                                txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));
                                if (!jsonObject1.getString("Level67").equals("null")) {
                                    Double level67bv = Double.parseDouble(jsonObject1.getString("Level67"));
                                    if (level67bv<10){
                                        Glide.with(getContext()).load(R.drawable.genash).into(imgPer3_4);
                                    }else if (level67bv>=10&&level67bv<30){
                                        Glide.with(getContext()).load(R.drawable.genyellow).into(imgPer3_4);
                                    }else if (level67bv>=30&&level67bv<100){
                                        Glide.with(getContext()).load(R.drawable.genblue).into(imgPer3_4);
                                    }else if (level67bv>=100&&level67bv<150){
                                        Glide.with(getContext()).load(R.drawable.gengreen).into(imgPer3_4);
                                    }else if (level67bv>=150){
                                        Glide.with(getContext()).load(R.drawable.genviolet).into(imgPer3_4);
                                    }
                                }
                                txtView3_4.setVisibility(View.VISIBLE);
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer3_4);
                                txt3_4.setText("Empty");
                                txtView3_4.setVisibility(View.INVISIBLE);
                            }
                            txt3_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level7")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer3_4);
                            txt3_4.setText("Empty");
                            txtView3_4.setVisibility(View.INVISIBLE);
                        }
                        if (!jsonObject1.getString("Level8").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_1);
                                txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                            txt4_1.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level8")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_1);
                            txt4_1.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level9").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_2);
                                txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                            txt4_2.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level9")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_2);
                            txt4_2.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level10").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_3);
                                txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                            txt4_3.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level10")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_3);
                            txt4_3.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level11").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_4);
                                txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                            txt4_4.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level11")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_4);
                            txt4_4.setText("Empty");
                        }


                        if (!jsonObject1.getString("Level12").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_5);
                                txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                            txt4_5.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level12")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_5);
                            txt4_5.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level13").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_6);
                                txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                            txt4_6.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level13")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_6);
                            txt4_6.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level14").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_7);
                                txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                            txt4_7.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level14")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_7);
                            txt4_7.setText("Empty");
                        }
                        if (!jsonObject1.getString("Level15").equalsIgnoreCase("null")) {
                            if (!jsonObject1.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext()).load(R.drawable.face).into(imgPer4_8);
                                txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                            } else {
                                Glide.with(getContext()).load(R.drawable.persononedisa).into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }
                            txt4_8.setText(Html.fromHtml(String.valueOf(Html.fromHtml(jsonObject1.getString("Level15")))));
                        } else {
                            Glide.with(getContext()).load(R.drawable.face5).into(imgPer4_8);
                            txt4_8.setText("Empty");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: Json :", e);
                    // Any failure here is reported as a missing search result rather than with the
                    // exception text, so a malformed reply and a missing Table look the same to
                    // the user.
                    Toast.makeText(getContext(), "Search User ID not found", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // strings[0] is the logged-in member's UserID and strings[1] the customerid being
            // searched, in the order GetUserID3 passes them; a call with fewer than two values
            // throws ArrayIndexOutOfBoundsException on the worker thread.
            return extractfromReply.performPost("WSMember",
                    "SearchTree",
                    "CustomerID=" + strings[0] + "&SearchCustomerID=" + strings[1]);

        }
    }

    /**
     * Fetches the details shown in the popup for one member by customerid. It shows no progress
     * dialog, so there is nothing to dismiss in onPostExecute.
     */
    private class GetTreeDetails extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Same detach guard as the other tasks; with no dialog, returning early leaves nothing
            // on screen.
            if (getActivity() == null) return;

            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray jsonArray = jsonObject.getJSONArray("Table");

                    // Only the first Table row is used; an empty Table throws here and ends in the
                    // toast.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // The eleven values go to opendialog in its parameter order. getString throws
                    // if any key is absent, so a reply that lacks one field shows no popup at all.
                    opendialog(jsonObject1.getString("Sponsor"),
                            jsonObject1.getString("PackageName"),
                            jsonObject1.getString("LeftTotalBV"),
                            jsonObject1.getString("RightTotalBV"),
                            jsonObject1.getString("TotalMember"),
                            jsonObject1.getString("TodayTotal"),
                            jsonObject1.getString("TotalLeft"),
                            jsonObject1.getString("TodayLeft"),
                            jsonObject1.getString("TotalRight"),
                            jsonObject1.getString("TodayRight"),
                            jsonObject1.getString("StartUp"));
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Logs the customerid under the MID tag used by the username lookups.
            Log.e("MID", strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            // TreePopup takes the customerid as MemberId.
            return extractfromReply.performPost("WSMember",
                    "TreePopup",
                    "MemberId=" + strings[0]);

        }
    }
    /**
     * Username lookup for the filled-slot taps on levels 1 to 3. The customerid goes on to
     * GetTreeDetails, so these taps open the popup and leave genlist and the tree as they are.
     */
    private class GetUserID2 extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // Only the first match in the lookup array is used; an empty array throws and
                    // shows the exception text.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Chains into GetTreeDetails, which starts after this task's dialog has been
                    // dismissed.
                    new GetTreeDetails().execute(jsonObject.getString("customerid"));
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("MID", strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember",
                    "MemberID",
                    "Username=" + strings[0]);

        }
    }

    /**
     * Builds and shows a fresh details popup each time it is called, placed near the top of the
     * window without dimming the tree behind it. The eleven strings are shown exactly as received,
     * with no formatting or number parsing.
     */
    private void opendialog(String sponsor, String pkgname, String lefttbv, String righttbv, String total,
                            String totaltoday, String totalleft, String lefttoday, String totalright, String righttoday,
                            String Startup) {

        // A new Dialog is created on each call and stored in the dialog field, replacing the
        // reference to any earlier one.
        dialog = new Dialog(getContext());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Gravity.TOP with y set to 300 places the popup 300 pixels below the top edge; y is in
        // pixels, so the distance on screen varies with display density.
        wlp.gravity = Gravity.TOP;
        wlp.y = 300;
        // Clearing FLAG_DIM_BEHIND keeps the tree behind the popup at full brightness.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // Android requires window features to be requested before setContentView; asking
        // afterwards throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_binarydetails_geneology);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape show without the default
        // dialog background behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The views are looked up after show; this works because setContentView has already
        // created the content view.
        dialog.show();

        txtSponsor = (TextView) dialog.findViewById(R.id.txtsponsor);
        txtPkgname = (TextView) dialog.findViewById(R.id.txtpkgname);
        txtLeftTBV = (TextView) dialog.findViewById(R.id.txtlefttotalbv);
        txtRightTBV = (TextView) dialog.findViewById(R.id.txtrighttotalbv);
        txtTotalMembers = (TextView) dialog.findViewById(R.id.txttotalmember);
        txtTodatTotal = (TextView) dialog.findViewById(R.id.txttodaytotal);
        txtTotalLeft = (TextView) dialog.findViewById(R.id.txttotaleft);
        txtTodayLeft = (TextView) dialog.findViewById(R.id.txttodayleft);
        txtTotalRight = (TextView) dialog.findViewById(R.id.txttotalright);
        txtTodayRight = (TextView) dialog.findViewById(R.id.txttodayright);
        txtStartup = (TextView) dialog.findViewById(R.id.txtStartup);

        // The order of these calls does not matter; each parameter goes to the view of the
        // matching name, for example totaltoday to txtTodatTotal and lefttoday to txtTodayLeft.
        txtSponsor.setText(sponsor);
        txtPkgname.setText(pkgname);
        txtLeftTBV.setText(lefttbv);
        txtRightTBV.setText(righttbv);
        txtTotalMembers.setText(total);
        txtTodatTotal.setText(totaltoday);
        txtTodayRight.setText(righttoday);
        txtTotalRight.setText(totalright);
        txtTodayLeft.setText(lefttoday);
        txtTotalLeft.setText(totalleft);
        txtStartup.setText(Startup);
    }
    /**
     * Username lookup for the search box. On success it hands the logged-in UserID and the found
     * customerid to GetGenalogyChildTree.
     */
    private class GetUserID3 extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + s);
                Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    // An empty reply array makes getJSONObject(0) throw, and the exception text is
                    // shown instead of a search result.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    // The logged-in UserID goes first and the found customerid second, matching
                    // strings[0] and strings[1] in GetGenalogyChildTree.
                    new GetGenalogyChildTree().execute(StaticDatas.userBasicData.get("UserID"), jsonObject1.getString("customerid"));
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("MID", strings[0]);
            ExtractfromReply extractfromReply = new ExtractfromReply();
            return extractfromReply.performPost("WSMember",
                    "MemberID",
                    "Username=" + strings[0]);

        }
    }


}
