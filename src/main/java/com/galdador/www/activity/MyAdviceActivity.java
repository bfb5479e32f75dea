package com.galdador.www.activity;

import com.galdador.www.R;

/**
 * Static feedback page: there is no feedback request, so it tells the user to reach customer service.
 */
public class MyAdviceActivity extends UserAgreementActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_my_advice;
    }
}
