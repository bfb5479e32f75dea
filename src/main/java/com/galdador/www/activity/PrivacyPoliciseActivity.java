package com.galdador.www.activity;

import com.galdador.www.R;

/**
 * Static page with the privacy policy text.
 */
public class PrivacyPoliciseActivity extends UserAgreementActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_privacy_policise;
    }
}
