package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.SharePIcImgBean;
import com.galdador.www.utils.net.BasePresenter;

public interface ShareGoodActivityContact {
    /**
     * getshareImg takes six Strings but documents only two, and getsharegoodid adds url and
     * logo to the system, userId and text trio.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取商品生成的图片
         *
         * @param apiKey
         * @param itemId
         */
        void getshareImg(String apiKey, String itemId, String tpl, String pid, String logo, String addText);

        /**
         * 获取商品生成的文本
         *
         * @param isShow
         * @param type
         * @param phoneType
         */
        void getshareContent(String isShow, String type, String phoneType);

        /**
         * 分享成功和复制成功
         *
         * @param system
         * @param userId
         * @param text
         */
        void getsharegoodid(String system, String userId, String text, String url, String logo);

        /**
         * 获取新超级搜索分享的文本
         *
         * @param apiKey
         * @param itemId
         * @param pid
         */
        void getNewSuperSearchShareId(String apiKey, String itemId, String pid);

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
