// Stand-in for the Baichuan trade SDK's show parameters; pages open without a back URL here.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;

    public AlibcShowParams(OpenType openType, boolean backUrlEnabled) {
        this.openType = openType;
    }
}
