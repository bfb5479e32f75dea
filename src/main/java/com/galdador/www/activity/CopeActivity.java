/*
 * Shows only the empty layout: no views are bound, no data is loaded, and initPresenter hands
 * BaseActivity a null presenter.
 */
package com.galdador.www.activity;

import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.utils.net.BasePresenter;

/*空的activity*/
public class CopeActivity extends BaseActivity{
    @Override
    public int intiLayout() {
        return R.layout.empty_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
