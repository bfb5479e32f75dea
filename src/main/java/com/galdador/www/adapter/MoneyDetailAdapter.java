/*
 * Binds each money detail record to a row showing its amount and order time.
 */
package com.galdador.www.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdador.www.R;
import com.galdador.www.bean.MoneyDetailBean;

import java.util.List;

/**
 * 金额明细adapter
 */
public class MoneyDetailAdapter extends BaseQuickAdapter<MoneyDetailBean, BaseViewHolder> {

    public MoneyDetailAdapter(int layoutResId, List<MoneyDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailBean item) {
        // Every minus sign is stripped, so negative amounts show unsigned: "-12.50" becomes
        // ¥12.50. A null amount throws here.
        helper.setText(R.id.tv_money_detail_money, "¥" + item.getOrder_amount().replaceAll("-",""));
        helper.setText(R.id.tv_money_detail_date, item.getOrder_time());
    }
}
