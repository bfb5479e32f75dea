/*
 * Pairs one request that submits an invite code with a view callback that receives the reply as a
 * MyServerResultBean.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface InviteCodeActivityContact {
    interface presenter extends BasePresenter {
        /**
         * 填写邀请码
         *
         * @param inviteCode
         */
        void verifyInviteCode(String inviteCode);
    }

    /**
     * No separate failure callback is declared.
     */
    interface view extends BaseView {
        /**
         * 填写邀请码返回数据
         *
         * @param result
         */
        void verifyInviteCodeResult(MyServerResultBean result);
    }
}
