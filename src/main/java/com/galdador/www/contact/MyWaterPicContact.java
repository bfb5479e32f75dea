/*
 * Pairs a background-image request that takes no arguments with a view callback that receives the
 * reply as a MyServerResultBean.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

/**
 * 获取仿微水印默认背景
 */

public interface MyWaterPicContact {
    interface presenter extends BasePresenter {
        //获取背景图
        void getWaterBg();
    }

    interface view extends BaseView {
        //获取背景图结果
        void getWaterBgResult(MyServerResultBean mybean);
    }
}
