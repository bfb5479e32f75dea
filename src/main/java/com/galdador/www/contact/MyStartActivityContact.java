/*
 * Pairs a default-login request with one view callback that receives a MyServerResultBean.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

import java.util.Map;

public interface MyStartActivityContact {
    interface view extends BaseView {
        //默认登录结果
        void getFastLoginResult(MyServerResultBean mybean);
    }

    /**
     * The String map fixes no parameter names in this signature.
     */
    interface presenter extends BasePresenter {
        //默认登录
        void getFastLogin(Map<String, String> params);
    }
}
