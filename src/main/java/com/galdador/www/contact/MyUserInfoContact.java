package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyUserInfoContact {
    /**
     * The wxId binding sends a nickName, and the photo upload sends uploadStr, a String rather than a
     * file.
     */
    interface presenter extends BasePresenter {
        /**
         * 绑定微信id
         *
         * @param userId
         * @param nickName
         * @param wxId
         */
        void bindWx_idApi(String userId, String nickName, String wxId);

        /**
         * 上传微信收款码照片
         *
         * @param userId
         * @param uploadStr
         */
        void upLoadWxCodePhotoApi(String userId, String uploadStr);
    }


    /**
     * Each request has its own callback, and neither has a failure callback.
     */
    interface view extends BaseView {
        void bindWx_idApiResult(MyServerResultBean data);

        void upLoadWxCodePhotoResult(MyServerResultBean data);


    }
}
