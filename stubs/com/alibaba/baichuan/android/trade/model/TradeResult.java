// Stand-in for the Baichuan trade SDK's trade result; no trade is ever reported here.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
