package com.galdador.www.base;

/**
 * 功能描述： 通用view接口--主要功能弹窗
 */

public interface BaseView {
    //显示dialog
    void showLoadingDialog(String msg);

    //关闭dialog
    void dismissLoadingDialog(String msg);
}
