/*
 * Fills the profile page from the shared StaticDatas maps when the view is created. It then asks
 * the host through ProfileUpdated to reload, and the host rewrites the name through the static
 * txtName field. Nearly every field reads userProfileData through value, which turns a missing key
 * into blank text. Only the username comes from userBasicData. The bank row starts
 * ManageBankActivity.
 */
package com.shopping.laladirect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.shopping.laladirect.Interfaces.ProfileUpdated;
import com.shopping.laladirect.R;
import com.shopping.laladirect.StaticData.StaticDatas;
import com.shopping.laladirect.activity.ManageBankActivity;

/**
 * The member's account page: the profile MainActivity keeps in StaticDatas.userProfileData, and
 * a row that opens the bank details (ManageBankActivity).
 */
public class FragmentProfile extends Fragment {

    /**
     * Shows "Firstname Lastname". MainActivity writes it again when its profile reload finishes.
     */
    public static TextView txtName;

    /**
     * Null when the fragment is built with the no-argument constructor, as the system does when it
     * re-creates a fragment. In that case no reload is requested.
     */
    private ProfileUpdated profileUpdated;
    private View rootView;
    ImageView imgProfile;
    TextView txtUsername, txtEmail, txtPhone, txtDob, txtGender, txtAddress, txtAddress2, txtCity,
            txtState, txtZipcode, txtCountry, txtSponsor;
    LinearLayout layoutBank;

    public FragmentProfile() {
        // Required empty public constructor
    }

    public FragmentProfile(ProfileUpdated profileUpdated) {
        this.profileUpdated = profileUpdated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        imgProfile = rootView.findViewById(R.id.imgProfile);
        // The static field is reassigned on every inflate, so it points to the newest view's name
        // label.
        txtName = rootView.findViewById(R.id.txt_name);
        txtUsername = rootView.findViewById(R.id.txt_username);
        txtEmail = rootView.findViewById(R.id.txt_email);
        txtPhone = rootView.findViewById(R.id.txt_phone);
        txtDob = rootView.findViewById(R.id.txt_dob);
        txtGender = rootView.findViewById(R.id.txt_gender);
        txtAddress = rootView.findViewById(R.id.txt_address);
        txtAddress2 = rootView.findViewById(R.id.txt_address2);
        txtCity = rootView.findViewById(R.id.txt_city);
        txtState = rootView.findViewById(R.id.txt_state);
        txtZipcode = rootView.findViewById(R.id.txt_zipcode);
        txtCountry = rootView.findViewById(R.id.txt_country);
        txtSponsor = rootView.findViewById(R.id.txt_sponsor);
        layoutBank = rootView.findViewById(R.id.layoutBank);

        layoutBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ManageBankActivity.class));
            }
        });

        // The page is filled before the reload is requested, so it shows the stored values until
        // the host answers.
        setData();

        // Asks the host to load the profile again; its reply refreshes txtName.
        if (profileUpdated != null)
            profileUpdated.onProfileUpdated();

        return rootView;
    }

    private void setData() {
        // A missing first or last name leaves a lone space; for example, a Firstname of "Ann" with
        // no Lastname gives "Ann ".
        txtName.setText(value("Firstname") + " " + value("Lastname"));
        // This reads userBasicData directly, without the null guard that value applies.
        txtUsername.setText(StaticDatas.userBasicData.get("Username"));
        txtEmail.setText(value("Email"));
        txtPhone.setText(value("Phone"));
        txtDob.setText(value("Dateofbirth"));
        txtGender.setText(value("Gender"));
        txtAddress.setText(value("AddressLine1"));
        txtAddress2.setText(value("AddressLine2"));
        txtCity.setText(value("City"));
        txtState.setText(value("State"));
        txtZipcode.setText(value("Zipcode"));
        txtCountry.setText(value("Country"));
        txtSponsor.setText(value("Sponsorname"));

        try {
            // Same photo path rule as MainActivity: the first three characters are dropped.
            Glide.with(this).load(StaticDatas.hostURL + StaticDatas.userProfileData.get("ProfilePhoto").substring(3))
                    .placeholder(R.drawable.blankprofile).into(imgProfile);
        } catch (Exception e) {
            // no usable profile photo; keep the default image
        }
    }

    /**
     * A key not loaded yet (the profile is restored from preferences in part) shows as blank.
     */
    private String value(String key) {
        String s = StaticDatas.userProfileData.get(key);
        return s == null ? "" : s;
    }
}
