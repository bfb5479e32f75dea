package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MySettingActivityContact {
    /**
     * The nickname change sends a secret but the avatar change does not, and each has its own
     * result callback.
     */
    interface presenter extends BasePresenter {
        /**
         * 修改昵称
         *
         * @param userId
         * @param newUserName
         * @param secret
         */
        void reviseNicknameApi(String userId, String newUserName, String secret);

        /**
         * 修改头像
         *
         * @param userId
         * @param headImgUrl
         */
        void updateavatarApi(String userId, String headImgUrl);
    }


    interface view extends BaseView {
        void reviseNickNameResult(MyServerResultBean data);

        /**
         * 修改头像返回
         */
        void updateavatarResult(MyServerResultBean data);
    }
}
