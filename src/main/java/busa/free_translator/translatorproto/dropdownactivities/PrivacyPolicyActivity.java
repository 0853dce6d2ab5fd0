/*
 * Static screen that shows the privacy policy layout, with the close item inherited from
 * DropDownActivity.
 */
package busa.free_translator.translatorproto.dropdownactivities;

import android.os.Bundle;

import busa.free_translator.translatorproto.R;

public class PrivacyPolicyActivity extends DropDownActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
