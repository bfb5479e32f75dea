/*
 * Pairs four requests with four view callbacks, each taking a MyServerResultBean: sending an SMS
 * code, registering, logging in, and registering and logging in.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface GetSmsActivityContact {
    /**
     * Every callback takes the same type, so which request a reply answers is told only by which
     * method receives it.
     */
    interface view extends BaseView {
        //注册
        void setRegisterResult(MyServerResultBean mybean);
        //登录结果
        void setLoginResult(MyServerResultBean mybean);
        //获取验证码结果
        void setSMSResult(MyServerResultBean mybean);
        //注册登录结果
        void setRegisterAndLoginResult(MyServerResultBean mybean);

    }

    /**
     * loginNet and registeLoginrNet take a loginStatus where registerUser takes an inviteCode.
     */
    interface presenter extends BasePresenter {
        //注册
        void registerUser(String phone,String inviteCode,String code);
        //获取验证码
        void getSMSNet(String usedType, String phone);
        //登录
        void loginNet(String phone, String code, String loginStatus);
        //注册并登录
        void registeLoginrNet(String phone, String code, String loginStatus);
    }
}
