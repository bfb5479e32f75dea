// Stand-in for the Baichuan trade SDK's page: what AlibcTrade.show opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String genOpenUrl();
}
