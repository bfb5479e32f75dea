package com.galdador.www.activity;

import com.galdador.www.R;

/**
 * Static page with the rules of the new-user welfare.
 */
public class NewPersonWelfareRuleActivity extends UserAgreementActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_new_person_welfare_rule;
    }
}
