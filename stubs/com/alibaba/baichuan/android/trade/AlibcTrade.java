// Stand-in for the Baichuan trade SDK's AlibcTrade: opens the page's URL with an ACTION_VIEW intent
// (in the Taobao app for OpenType.Native). It is a shopping and payment service, so no trade is ever reported as paid.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public class AlibcTrade {
    private static final String TAOBAO = "com.taobao.taobao";

    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> trackParams, AlibcTradeCallback callback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page.genOpenUrl()));
        if (showParams.openType == OpenType.Native) {
            intent.setPackage(TAOBAO);
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onFailure(-1, "nothing opens " + page.genOpenUrl());
            return -1;
        }
        activity.startActivity(intent);
        return 0;
    }
}
