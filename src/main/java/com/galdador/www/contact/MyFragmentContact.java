/*
 * Pairs a version-check request, which takes appType and appName as Strings, with a view callback
 * that receives a NewVersionBean.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyFragmentContact {
    interface presenter extends BasePresenter {
        //获取版本信息
        void getNewVersion(String appType, String appName);
    }

    interface view extends BaseView {
        //检查版本信息更新结果
        void getNewVersionResult(NewVersionBean data);
    }
}
