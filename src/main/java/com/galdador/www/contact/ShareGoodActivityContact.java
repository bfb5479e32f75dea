package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.SharePIcImgBean;
import com.galdador.www.utils.net.BasePresenter;

public interface ShareGoodActivityContact {
    /**
     * getshareImg takes six Strings but documents only two, and getsharegoodid adds taobao and
     * userId to the id, token and platform trio.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取商品生成的图片
         *
         * @param mobileference
         * @param page
         */
        void getshareImg(String mobileference, String page, String id, String tkl, String specialid, String taobao);

        /**
         * 获取商品生成的文本
         *
         * @param id
         * @param token
         * @param platform
         */
        void getshareContent(String id, String token, String platform);

        /**
         * 分享成功和复制成功
         *
         * @param id
         * @param token
         * @param platform
         */
        void getsharegoodid(String id, String token, String platform, String taobao, String userId);

        /**
         * 获取新超级搜索分享的文本
         *
         * @param num_iid
         * @param token
         * @param platform
         */
        void getNewSuperSearchShareId(String num_iid, String token, String platform);

    }

    /**
     * Image and new super search replies use their own beans, SharePIcImgBean and
     * NewSuperSearchShareIdBean, while text and share replies use MyServerResultBean.
     */
    interface view extends BaseView {
        //获取商品生成的图片
        void getshareImgResult(SharePIcImgBean mybean);

        //获取商品生成的文本
        void getshareContentResult(MyServerResultBean mybeans);

        //分享成功和复制成功
        void getsharegoodidResult(MyServerResultBean mybeans);

        void getNewSuperSearchShareIdResult(NewSuperSearchShareIdBean data);

    }
}
