/*
 * Displays up to fifteen members as a four-row binary tree, filled from the Level1 to Level15
 * fields of a server reply, and lets the user re-root the tree or open GenAdd. onCreateView binds
 * the views, wires tap handlers and starts GetGenalogy, which loads the logged-in user's tree and
 * seeds genlist with the root's label. Tapping an occupied slot sends its label's first line to
 * GetUserID, which resolves a customerid and chains GetGenalogyChild to repaint the slots; the
 * back area pops genlist and replays GetUserID. The slot labels double as state: handlers choose
 * between re-rooting, GenAdd and a toast by reading the "Empty" placeholders the tasks write.
 */
package com.shopping.laladirect.subfragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Fragment whose tree state lives in its slot labels plus the genlist history. All network work
 * runs in the three nested AsyncTasks, and all view updates happen in their onPostExecute methods
 * on the main thread.
 */
public class FragmentGenLevel extends Fragment {


    String backvalue;
    String idstatus="0";
    private View rootView;
    /**
     * Fifteen slots named imgPerR_C, where row R holds 2^(R-1) slots. Server key LevelN lands in
     * row floor(log2 N)+1 at column N-2^(R-1)+1, and its parent is Level(N/2) with integer
     * division. Example: Level10 gives row 4 and column 10-8+1 = 3, so imgPer4_3, whose parent
     * Level5 sits in imgPer3_2.
     */
    private ImageView imgPer1_1, imgPer2_1, imgPer2_2, imgPer3_1, imgPer3_2, imgPer3_3, imgPer3_4,
            imgPer4_1, imgPer4_2, imgPer4_3, imgPer4_4, imgPer4_5, imgPer4_6, imgPer4_7, imgPer4_8;
    /**
     * Labels parallel to the image slots, using the same row and column scheme. Each holds either
     * the decoded server text, whose first line is later sent as a username, or the placeholder
     * "Empty". The tap handlers read these labels directly rather than any separate model.
     */
    private TextView txt1_1, txt2_1, txt2_2, txt3_1, txt3_2, txt3_3, txt3_4,
            txt4_1, txt4_2, txt4_3, txt4_4, txt4_5, txt4_6, txt4_7, txt4_8;
    private static final String TAG = "FragmentGenLevel";

    /**
     * History of root identifiers, newest last. GetGenalogy appends the initial root's label
     * prefix, each slot tap appends the current root, and the back area removes the last entry and
     * reloads the one beneath it. The list is a fragment field that onCreateView never clears, so
     * it outlives a rebuilt view.
     */
    ArrayList<String> genlist = new ArrayList<String>();
    /**
     * Tap target that steps back through genlist.
     */
    LinearLayout layoutBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment host adds the returned
        // view itself; attaching it here as well would give the view a second parent.
        rootView = inflater.inflate(R.layout.fragmennt_genealogy_level2, container, false);
        // Every id looked up here is dereferenced below, either when a listener is set or when
        // Glide or setText writes to it. A missing id in this layout therefore surfaces as an
        // exception.
        imgPer1_1 = rootView.findViewById(R.id.imgPer1_1);
        imgPer2_1 = rootView.findViewById(R.id.imgPer2_1);
        imgPer2_2 = rootView.findViewById(R.id.imgPer2_2);
        imgPer3_1 = rootView.findViewById(R.id.imgPer3_1);
        imgPer3_2 = rootView.findViewById(R.id.imgPer3_2);
        imgPer3_3 = rootView.findViewById(R.id.imgPer3_3);
        imgPer3_4 = rootView.findViewById(R.id.imgPer3_4);
        imgPer4_1 = rootView.findViewById(R.id.imgPer4_1);
        imgPer4_2 = rootView.findViewById(R.id.imgPer4_2);
        imgPer4_3 = rootView.findViewById(R.id.imgPer4_3);
        imgPer4_4 = rootView.findViewById(R.id.imgPer4_4);
        imgPer4_5 = rootView.findViewById(R.id.imgPer4_5);
        imgPer4_6 = rootView.findViewById(R.id.imgPer4_6);
        imgPer4_7 = rootView.findViewById(R.id.imgPer4_7);
        imgPer4_8 = rootView.findViewById(R.id.imgPer4_8);
        layoutBack = rootView.findViewById(R.id.layoutback);

        txt1_1 = rootView.findViewById(R.id.txt1_1);
        txt2_1 = rootView.findViewById(R.id.txt2_1);
        txt2_2 = rootView.findViewById(R.id.txt2_2);
        txt3_1 = rootView.findViewById(R.id.txt3_1);
        txt3_2 = rootView.findViewById(R.id.txt3_2);
        txt3_3 = rootView.findViewById(R.id.txt3_3);
        txt3_4 = rootView.findViewById(R.id.txt3_4);
        txt4_1 = rootView.findViewById(R.id.txt4_1);
        txt4_2 = rootView.findViewById(R.id.txt4_2);
        txt4_3 = rootView.findViewById(R.id.txt4_3);
        txt4_4 = rootView.findViewById(R.id.txt4_4);
        txt4_5 = rootView.findViewById(R.id.txt4_5);
        txt4_6 = rootView.findViewById(R.id.txt4_6);
        txt4_7 = rootView.findViewById(R.id.txt4_7);
        txt4_8 = rootView.findViewById(R.id.txt4_8);

        // The fourteen non-root handlers follow one pattern and differ only in which slot they
        // read and which parent label they test. A vacant slot leads to GenAdd or a toast,
        // depending on its parent, while an occupied slot becomes the new root.
        imgPer2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Matches the placeholder that both load tasks write for a null level. Because the
                // test uses equalsIgnoreCase, a label reading "empty" in any letter case also
                // counts as vacant.
                if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                    // The parent of 2_1 is the root. An "Empty" root means the loaded tree had no
                    // Level1, so there is nobody to attach under and only a toast is shown.
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        // The sponsorid extra comes from the logged-in user's Username in
                        // StaticDatas, not from the parent slot's label. The same value is
                        // therefore sent whichever vacant slot is tapped.
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    // Runs after either inner branch and pushes the unchanged root's first line.
                    // Example: with genlist [A] and A at the root, tapping vacant 2_1 gives [A,
                    // A]. The next back press removes one A and reloads A, so the view stays on A.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                } else {

                    // The label's first line is resolved to a customerid by GetUserID, which then
                    // fetches the tree rooted at that member. For example, a label of "u7\nName"
                    // sends "u7".
                    new GetUserID().execute(String.valueOf(txt2_1.getText()).split("\n")[0]);
                    // The tapped label is copied into the root before the push below, so the push
                    // reads the new root rather than the old one.
                    txt1_1.setText(txt2_1.getText().toString());
                    // Only the root icon changes at once. The rest of the tree keeps its old
                    // pictures until GetGenalogyChild repaints it.
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt2_1.getText()).split("\n")[0]);
                    // Pushes the new root, e.g. "u7" from "u7\nName". The back area later pops
                    // this entry to return to the previous root.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        // Second child of the root. It has the same shape as the 2_1 handler, and its parent test
        // again reads the root label.
        imgPer2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                    if (String.valueOf(txt1_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Here the root text is replaced first and the lookup is started afterwards.
                    // The lookup still reads txt2_2, which this handler does not change, so the
                    // order does not affect the id sent.
                    txt1_1.setText(txt2_2.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt2_2.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        // Third-row slots: 3_1 and 3_2 are children of 2_1, and 3_3 and 3_4 are children of 2_2.
        // This matches the Level4/5 and Level6/7 pairs.
        imgPer3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                    // Parent test on 2_1. In GetGenalogy, a vacant 3_1 under a present 2_1 shows
                    // face5, so tapping it opens GenAdd. Under a vacant 2_1 it shows
                    // persononedisa, and the tap gives only the toast.
                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    // The root's first line is pushed even though nothing is reloaded. This
                    // repeats the top entry in the same way as the vacant case of the 2_1 handler.
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    // Choosing a grandchild makes it the root directly. The 2_1 member in between
                    // is not pushed onto genlist, so back returns straight to the previous root.
                    txt1_1.setText(txt3_1.getText().toString());

                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);

                    new GetUserID().execute(String.valueOf(txt3_1.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                    // Also a child of 2_1, so this slot uses the same parent test as 3_1.
                    if (String.valueOf(txt2_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    txt1_1.setText(txt3_2.getText().toString());


                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);

                    new GetUserID().execute(String.valueOf(txt3_2.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer3_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                    // 3_3 is Level6, whose parent Level3 is shown in 2_2, so the parent test reads
                    // txt2_2.
                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    txt1_1.setText(txt3_3.getText().toString());

                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt3_3.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                    // Level7 also sits under Level3, hence the same txt2_2 test as 3_3.
                    if (String.valueOf(txt2_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    txt1_1.setText(txt3_4.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt3_4.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        // Fourth-row slots map to Level8 through Level15. Each pair of siblings shares the
        // third-row parent at column (C+1)/2, e.g. 4_5 and 4_6 sit under 3_3.
        imgPer4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_1.getText()).equalsIgnoreCase("Empty")) {
                    // 4_1 is Level8, whose parent is Level4 in 3_1 (8/2 = 4).
                    if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    // A fourth-row tap moves the root down three generations in one step. The
                    // members in between are not recorded in genlist.
                    txt1_1.setText(txt4_1.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_1.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }




            }
        });
        imgPer4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_2.getText()).equalsIgnoreCase("Empty")) {
                    // Level9 gives 9/2 = 4 with integer division, so 4_2 shares parent 3_1 with
                    // 4_1.
                    if (String.valueOf(txt3_1.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    txt1_1.setText(txt4_2.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_2.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }

            }
        });
        imgPer4_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_3.getText()).equalsIgnoreCase("Empty")) {
                    // 4_3 is Level10, whose parent is Level5 in 3_2.
                    if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    txt1_1.setText(txt4_3.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_3.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer4_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_4.getText()).equalsIgnoreCase("Empty")) {
                    // Level11 / 2 = 5, so the parent is again 3_2.
                    if (String.valueOf(txt3_2.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {

                    txt1_1.setText(txt4_4.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_4.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer4_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_5.getText()).equalsIgnoreCase("Empty")) {
                    // 4_5 is Level12, whose parent is Level6 in 3_3.
                    if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {


                    txt1_1.setText(txt4_5.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);
                    new GetUserID().execute(String.valueOf(txt4_5.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }


            }
        });
        imgPer4_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_6.getText()).equalsIgnoreCase("Empty")) {
                    // Level13 / 2 = 6, so 4_6 also tests 3_3.
                    if (String.valueOf(txt3_3.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {


                    txt1_1.setText(txt4_6.getText().toString());

                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);

                    new GetUserID().execute(String.valueOf(txt4_6.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer4_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (String.valueOf(txt4_7.getText()).equalsIgnoreCase("Empty")) {
                    // 4_7 is Level14, whose parent is Level7 in 3_4.
                    if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {
                    txt1_1.setText(txt4_7.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);

                    new GetUserID().execute(String.valueOf(txt4_7.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                }
            }
        });
        imgPer4_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (String.valueOf(txt4_8.getText()).equalsIgnoreCase("Empty")) {
                    // Level15 / 2 = 7 with integer division, so the last slot also tests 3_4.
                    if (String.valueOf(txt3_4.getText()).equalsIgnoreCase("Empty")) {
                        Toast.makeText(getContext(), "Empty root", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent in = new Intent(getContext(), GenAdd.class);
                        in.putExtra("sponsorid", StaticDatas.userBasicData.get("Username"));
                        startActivity(in);
                    }
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);
                } else {


                    txt1_1.setText(txt4_8.getText().toString());
                    Glide.with(getContext())
                            .load(R.drawable.personone)
                            .into(imgPer1_1);

                    new GetUserID().execute(String.valueOf(txt4_8.getText()).split("\n")[0]);
                    genlist.add(txt1_1.getText().toString().split("\n")[0]);

                }
            }
        });
        // Each press removes the newest genlist entry and reloads whatever entry is then on top.
        // This continues until the list runs out.
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                idstatus="1";

                // Drop the current root and go back to the previous one
                int backIndex=0;
                try {
                    // When genlist is empty, size()-1 is -1 and remove throws
                    // IndexOutOfBoundsException, which the catch absorbs. In that case backIndex
                    // stays 0, and the size check below takes the else branch.
                    genlist.remove(genlist.size()-1);
                    // backIndex points at the new last entry. With [A, B, C], C is removed,
                    // leaving [A, B], so backIndex is 1 and B is reloaded.
                    backIndex =  genlist.size()-1;
                }catch (Exception e){
                    e.printStackTrace();
                }




                // A size of at least 1 guarantees that backIndex is a valid index.
                if (genlist.size()>=1) {
                    // The entry is read but not removed, so it stays on top of the list and the
                    // next press removes it. Example: [A, B, C] loads B and leaves [A, B]. The
                    // next press loads A and leaves [A]. The press after that empties the list and
                    // falls to the else branch.
                    new GetUserID().execute(genlist.get(backIndex));
                }  else {
                    Toast.makeText(getContext(), "This is the parent ID",Toast.LENGTH_SHORT).show();
                    // Pushing Username leaves one entry so a later press has something to remove.
                    // The following press removes it, finds the list empty again and repeats the
                    // toast. No tree is reloaded on this branch.
                    genlist.add(StaticDatas.userBasicData.get("Username"));
                }
            }
        });
        // Starts the initial load after every listener is in place. The task runs asynchronously,
        // so onCreateView returns before any slot has server data.
        setData();
        return rootView;
    }

    /**
     * Loads the logged-in user's tree. The empty argument is never read, because
     * GetGenalogy.doInBackground builds its own MemberId.
     */
    private void setData() {
        new GetGenalogy().execute("");
    }

    /**
     * Loads the tree for one member id and repaints all fifteen slots; GetUserID starts it once a
     * username is resolved. Unlike GetGenalogy, it does not touch genlist, since the tap handlers
     * and the back area maintain that list themselves.
     */
    private class GetGenalogyChild extends AsyncTask<String, String, String> {
        /**
         * Created with the context that is current when GetUserID.onPostExecute builds this task.
         * Each task instance owns its own dialog, so a lookup and its follow-up show one dialog
         * after the other.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            // Shown on the main thread before the request starts. It is dismissed only in
            // onPostExecute.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("Child Value", params[0]);
            // Posts MemberId=<id> to the WSMember Geneology call on the background thread.
            // onPostExecute treats the returned string as either the literal NODATA or a JSON
            // object.
            return new ExtractfromReply().performPost("WSMember", "Geneology", "MemberId="+params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Without an activity, getContext() returns null, and Glide.with and Toast both need a
            // context, so the task stops here before touching any view.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // NODATA leaves every slot below the root showing the previous tree. Only the toast
            // signals that the new root returned nothing.
            if (result.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + result);
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Expected shape: {"Table":[{"Level1":...,"Level15":...}]}. A missing Table or
                    // a missing LevelN key throws JSONException, which lands in the catch below.
                    JSONObject objJson = new JSONObject(result);
                    JSONArray jsonArray =objJson.getJSONArray("Table");
                    // Each row rewrites all fifteen slots, so with several rows the last one
                    // decides what is shown. With no rows, nothing changes.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Android's org.json returns "null" from getString for a JSON null, so
                        // both a null level and the string "null" count as vacant.
                        if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                            Glide.with(getContext())
                                    .load(R.drawable.personone)
                                    .into(imgPer1_1);
                            // The text is decoded twice: the inner call turns entities into
                            // markup, and the outer call renders that markup. Example:
                            // "u9&lt;br&gt;Gold" becomes "u9<br>Gold" and then "u9\nGold", so the
                            // label shows two lines and a later tap uses "u9".
                            txt1_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level1"))+""));
                        }else{
                            // face5 marks a vacant slot. The "Empty" label is what the tap
                            // handlers actually test.
                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer1_1);
                            txt1_1.setText("Empty");
                        }
                        // In this task the second row has no parent check. A null Level2 or Level3
                        // gets face5 whether or not Level1 exists, unlike in GetGenalogy, which
                        // shows persononedisa under a missing root.
                        if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                            Glide.with(getContext())
                                    .load(R.drawable.personone)
                                    .into(imgPer2_1);
                            txt2_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level2"))+""));
                        }else{
                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer2_1);
                            txt2_1.setText("Empty");
                        }
                        if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                            Glide.with(getContext())
                                    .load(R.drawable.personone)
                                    .into(imgPer2_2);
                            txt2_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level3"))+""));
                        }else{
                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer2_2);
                            txt2_2.setText("Empty");
                        }
                        // Level4 goes to 3_1 and depends on Level2. The icon is personone when
                        // both exist, persononedisa when Level4 exists without Level2, and face5
                        // when Level4 is null, whatever Level2 holds.
                        if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_1);
                                txt3_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level4"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_1);
                                txt3_1.setText("Empty");
                            }
                            txt3_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level4"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer3_1);
                            txt3_1.setText("Empty");
                        }
                        // Level5 is the second child of Level2, so it uses the same parent test as
                        // 3_1 and fills 3_2.
                        if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_2);
                                txt3_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level5"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_2);
                                txt3_2.setText("Empty");
                            }
                            txt3_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level5"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer3_2);
                            txt3_2.setText("Empty");
                        }
                        // Level6 fills 3_3 and checks Level3, the member shown in 2_2.
                        if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_3);
                                txt3_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level6"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_3);
                                txt3_3.setText("Empty");
                            }
                            txt3_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level6"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer3_3);
                            txt3_3.setText("Empty");
                        }
                        // Level7 fills 3_4. Since 7/2 = 3, its parent is Level3, the same as for
                        // Level6.
                        if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_4);
                                txt3_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level7"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_4);
                                txt3_4.setText("Empty");
                            }
                            txt3_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level7"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer3_4);
                            txt3_4.setText("Empty");
                        }
                        // The fourth row starts here. Level8 fills 4_1 and checks Level4, the
                        // member in 3_1, using the same three-icon rule as the third row.
                        if (!jsonObject.getString("Level8").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_1);
                                txt4_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level8"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                            txt4_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level8"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_1);
                            txt4_1.setText("Empty");
                        }
                        // Level9 fills 4_2, and its parent is still Level4.
                        if (!jsonObject.getString("Level9").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_2);
                                txt4_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level9"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                            txt4_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level9"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_2);
                            txt4_2.setText("Empty");
                        }
                        // Level10 fills 4_3 under Level5 (10/2 = 5).
                        if (!jsonObject.getString("Level10").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_3);
                                txt4_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level10"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                            txt4_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level10"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_3);
                            txt4_3.setText("Empty");
                        }
                        // Level11 fills 4_4. Since 11/2 = 5, its parent is again Level5.
                        if (!jsonObject.getString("Level11").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_4);
                                txt4_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level11"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                            txt4_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level11"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_4);
                            txt4_4.setText("Empty");
                        }
                        // Level12 fills 4_5 under Level6.
                        if (!jsonObject.getString("Level12").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_5);
                                txt4_5.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level12"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                            txt4_5.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level12"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_5);
                            txt4_5.setText("Empty");
                        }
                        // Level13 fills 4_6, under Level6 because 13/2 = 6.
                        if (!jsonObject.getString("Level13").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_6);
                                txt4_6.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level13"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                            txt4_6.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level13"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_6);
                            txt4_6.setText("Empty");
                        }
                        // Level14 fills 4_7 under Level7.
                        if (!jsonObject.getString("Level14").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_7);
                                txt4_7.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level14"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                            txt4_7.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level14"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_7);
                            txt4_7.setText("Empty");
                        }
                        // Level15 fills the last slot, 4_8. Since 15/2 = 7 with integer division,
                        // its parent is Level7.
                        if (!jsonObject.getString("Level15").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_8);
                                txt4_8.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level15"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }
                            txt4_8.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level15"))+""));
                        }else{

                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer4_8);
                            txt4_8.setText("Empty");
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON errors from any slot. Slots handled before the failing key
                    // already show the new tree, while the rest keep the old one, so a partial
                    // failure leaves a mixed view. The exception message is shown as a toast.
                    Log.e(TAG, "onPostExecute: Json :", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


    // Looks up the member id for a username, then loads that member's tree
    private class GetUserID extends AsyncTask<String, String, String> {
        /**
         * This task's own dialog, shown during the username lookup and dismissed before
         * GetGenalogyChild shows its dialog.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("MID", params[0]);
            // Sends Username=<value> to the MemberID call. The value is either a label's first
            // line from a tap handler or a genlist entry from the back area.
            return new ExtractfromReply().performPost("WSMember", "MemberID", "Username="+params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same guard as in GetGenalogyChild: without an activity, nothing further is chained.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // A NODATA reply stops the chain, so the tree is not reloaded. The tap handler has
            // already changed the root label and icon and pushed the new root by this point.
            if (result.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + result);
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The reply is expected to be a JSON array, and only its first object is used.
                    // An empty array makes getJSONObject(0) throw, which the catch turns into a
                    // toast.
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Chains the tree fetch using the resolved customerid. This task's dialog is
                    // already dismissed, so the new task's dialog takes its place.
                    new GetGenalogyChild().execute(jsonObject.getString("customerid"));
                } catch (Exception e) {
                    Log.e(TAG, "onPostExecute: ", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //Get Geneaology
    private class GetGenalogy extends AsyncTask<String, String, String> {
        /**
         * Dialog for the initial load started by setData.
         */
        private ProgressDialog progressDialog = new ProgressDialog(getContext());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Uses the logged-in user's UserID from StaticDatas rather than any argument, so each
            // run fetches the same tree.
            return new ExtractfromReply().performPost("WSMember","Geneology", "MemberId="+ StaticDatas.userBasicData.get("UserID"));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same early return as the other tasks when the fragment has no activity.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // On NODATA, the layout's initial labels stay and genlist gets no entry. A first back
            // press then shows the parent-ID toast.
            if (result.equalsIgnoreCase("NODATA")) {
                Log.d(TAG, "onPostExecute: " + result);
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The reply shape is the same as in GetGenalogyChild. Here, however, slots
                    // from the second row down get a parent-aware icon, and the root is recorded
                    // in genlist.
                    JSONObject objJson = new JSONObject(result);
                    JSONArray jsonArray =objJson.getJSONArray("Table");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The root is recorded in genlist only when Level1 exists.
                        if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                            Glide.with(getContext())
                                    .load(R.drawable.personone)
                                    .into(imgPer1_1);
                            txt1_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level1"))+""));


                            // This parse runs only once, so escaped tags stay as literal "<br>"
                            // text, which is then swapped for ':' before splitting. For example,
                            // "u1&lt;br&gt;Name" becomes "u1<br>Name", then "u1:Name", then "u1".
                            // Anything after the first ':' is dropped, and text with neither
                            // "<br>" nor ':' is pushed whole.
                            String aStr = String.valueOf(Html.fromHtml(jsonObject.getString("Level1")+""));
                            String[] labelParts = aStr.replaceAll("<br>", ":").split(":");
                            // Appended on every run of this task. Because genlist is a fragment
                            // field, a rebuilt view appends the root again on top of any earlier
                            // entries.
                            genlist.add(labelParts[0]);


                        }else{
                            // A null Level1 leaves genlist unchanged, so back has nothing from
                            // this tree to return to.
                            Glide.with(getContext())
                                    .load(R.drawable.face5)
                                    .into(imgPer1_1);
                            txt1_1.setText("Empty");
                        }
                        // Level2 fills 2_1 and, unlike in GetGenalogyChild, is checked against
                        // Level1. personone needs both; persononedisa marks a child reported
                        // without a root.
                        if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer2_1);
                                txt2_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level2"))+""));


                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer2_1);
                                txt2_1.setText("Empty");
                            }

                        }else{
                            // For a vacant 2_1, the icon is persononedisa when the root is also
                            // vacant and face5 when it exists. The label is "Empty" in both cases,
                            // and the tap handler tells them apart by reading txt1_1, giving the
                            // toast or GenAdd respectively.
                            if (jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer2_1);
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer2_1);
                            }

                            txt2_1.setText("Empty");

                        }
                        // Level3 fills 2_2 under the same rules as Level2.
                        if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer2_2);
                                txt2_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level3"))+""));


                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer2_2);
                                txt2_2.setText("Empty");
                            }
                            txt2_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level3"))+""));

                        }else{
                            // The icon choice mirrors 2_1: persononedisa under a vacant root and
                            // face5 under a present one.
                            if (jsonObject.getString("Level1").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer2_2);
                                txt2_2.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer2_2);
                                txt2_2.setText("Empty");
                            }

                            txt2_2.setText("Empty");
                        }
                        // Level4 fills 3_1 and is checked against Level2, the member in 2_1.
                        if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {

                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_1);
                                txt3_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level4"))+""));
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_1);
                                txt3_1.setText("Empty");
                            }
                            txt3_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level4"))+""));

                        }else{
                            // A vacant 3_1 under a vacant 2_1 gets persononedisa. A tap then reads
                            // txt2_1 as "Empty" and only shows the toast.
                            if (jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_1);
                                txt3_1.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer3_1);
                                txt3_1.setText("Empty");
                            }

                            txt3_1.setText("Empty");
                        }
                        // Level5, the second child of Level2, fills 3_2.
                        if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_2);
                                txt3_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level5"))+""));


                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_2);
                                txt3_2.setText("Empty");
                            }
                            txt3_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level5"))+""));

                        }else{
                            if (jsonObject.getString("Level2").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_2);
                                txt3_2.setText("Empty");
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer3_2);
                                txt3_2.setText("Empty");
                            }

                        }
                        // Level6 fills 3_3 under Level3, the member shown in 2_2.
                        if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_3);
                                txt3_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level6"))+""));

                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_3);
                                txt3_3.setText("Empty");
                            }
                            txt3_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level6"))+""));

                        }else{
                            if (jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_3);
                                txt3_3.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer3_3);
                                txt3_3.setText("Empty");
                            }

                        }


                        // Level7 fills 3_4, also under Level3.
                        if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer3_4);
                                txt3_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level7"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_4);
                                txt3_4.setText("Empty");
                            }
                            txt3_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level7"))+""));
                        }else{
                            if (jsonObject.getString("Level3").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer3_4);
                                txt3_4.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer3_4);
                                txt3_4.setText("Empty");
                            }
                        }

                        // Level8 fills 4_1. Its parent Level4 is shown in 3_1, so the icon depends
                        // on the third row rather than on the root.
                        if (!jsonObject.getString("Level8").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_1);
                                txt4_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level8"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                            txt4_1.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level8"))+""));

                        }else{
                            // For a vacant 4_1, the tap handler reads txt3_1, which matches the
                            // Level4 test used here to pick the icon.
                            if (jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_1);
                                txt4_1.setText("Empty");
                            }
                        }
                        // Level9 fills 4_2 and has the same parent as 4_1.
                        if (!jsonObject.getString("Level9").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_2);
                                txt4_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level9"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                            txt4_2.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level9"))+""));

                        }else{
                            if (jsonObject.getString("Level4").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_2);
                                txt4_2.setText("Empty");
                            }
                        }

                        // Level10 fills 4_3 under Level5, shown in 3_2.
                        if (!jsonObject.getString("Level10").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_3);
                                txt4_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level10"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                            txt4_3.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level10"))+""));

                        }else{
                            // A vacant 4_3 pairs with the txt3_2 test in its tap handler.
                            if (jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_3);
                                txt4_3.setText("Empty");
                            }
                        }

                        // Level11 fills 4_4, under Level5 because 11/2 = 5.
                        if (!jsonObject.getString("Level11").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_4);
                                txt4_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level11"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                            txt4_4.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level11"))+""));

                        }else{
                            if (jsonObject.getString("Level5").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_4);
                                txt4_4.setText("Empty");
                            }
                        }

                        // Level12 fills 4_5 under Level6, shown in 3_3.
                        if (!jsonObject.getString("Level12").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_5);
                                txt4_5.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level12"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                            txt4_5.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level12"))+""));

                        }else{
                            if (jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_5);
                                txt4_5.setText("Empty");
                            }
                        }

                        // Level13 fills 4_6, under Level6 because 13/2 = 6.
                        if (!jsonObject.getString("Level13").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_6);
                                txt4_6.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level13"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                            txt4_6.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level13"))+""));

                        }else{
                            if (jsonObject.getString("Level6").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_6);
                                txt4_6.setText("Empty");
                            }
                        }

                        // Level14 fills 4_7 under Level7, shown in 3_4.
                        if (!jsonObject.getString("Level14").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_7);
                                txt4_7.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level14"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                            txt4_7.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level14"))+""));

                        }else{
                            if (jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_7);
                                txt4_7.setText("Empty");
                            }
                        }

                        // Level15 fills 4_8. Since 15/2 = 7, it has the same parent as 4_7.
                        if (!jsonObject.getString("Level15").equalsIgnoreCase("null")) {
                            if (!jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.personone)
                                        .into(imgPer4_8);
                                txt4_8.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level15"))+""));
                            }else{
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }
                            txt4_8.setText(Html.fromHtml(Html.fromHtml(jsonObject.getString("Level15"))+""));


                        }else{
                            // Last vacant case: persononedisa under a missing Level7 and face5
                            // under a present one, both with the "Empty" label.
                            if (jsonObject.getString("Level7").equalsIgnoreCase("null")) {
                                Glide.with(getContext())
                                        .load(R.drawable.persononedisa)
                                        .into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }else{

                                Glide.with(getContext())
                                        .load(R.drawable.face5)
                                        .into(imgPer4_8);
                                txt4_8.setText("Empty");
                            }
                        }
                    }




                } catch (Exception e) {
                    // Any JSONException, including one from a missing LevelN key, is logged and
                    // toasted. Slots set before it keep their new values, and if it occurred after
                    // the root was handled, the genlist entry has already been added.
                    Log.e(TAG, "onPostExecute: Json :", e);
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }
}
