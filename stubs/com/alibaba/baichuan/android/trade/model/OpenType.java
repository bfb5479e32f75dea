// Stand-in for the Baichuan trade SDK's open type: in the Taobao app, or as a web page.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native, H5
}
