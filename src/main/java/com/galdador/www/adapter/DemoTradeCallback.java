package com.galdador.www.adapter;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.galdador.www.utils.LogUtils;

/**
 * Result of the Taobao trade page. The app does nothing with it beyond logging.
 */
public class DemoTradeCallback implements AlibcTradeCallback {

    @Override
    public void onTradeSuccess(TradeResult tradeResult) {
        LogUtils.i("DemoTradeCallback", "交易成功");
    }

    @Override
    public void onFailure(int code, String msg) {
        LogUtils.e("DemoTradeCallback", "交易失败 code=" + code + ", msg=" + msg);
    }
}
