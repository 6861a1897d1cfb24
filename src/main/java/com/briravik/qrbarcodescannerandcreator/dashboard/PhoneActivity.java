package com.briravik.qrbarcodescannerandcreator.dashboard;

import com.briravik.qrbarcodescannerandcreator.R;

/**
 * EmailActivity's steps for a phone number: a "tel:" QR bitmap of type "PHONE".
 */
public class PhoneActivity extends EmailActivity {
    {
        // Runs at construction, before onCreate, so EmailActivity inflates the phone layout and
        // field.
        layout = R.layout.activity_phone;
        field = R.id.edt_phone;
        prefix = "tel:";
        type = "PHONE";
    }
}
