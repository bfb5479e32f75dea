package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

import java.util.List;

/**
 * Banner, notice and both search flavours share one presenter and one view.
 */
public interface TaobaoApiContact {
    /**
     * getNewApiData passes system as a String but page as an int, while getApiData passes page and
     * cateId as ints.
     */
    interface presenter extends BasePresenter {
        /**
         * 通过关键词搜索新太平洋
         *
         * @param keywords
         * @param system
         * @param sort
         * @param page
         * @param materialId
         */
        void getNewApiData(String keywords, String system, String sort, int page, String materialId);

        /**
         * 轮播图
         */
        void getBannerList(String type, String jumpType);

        /**
         * 通知
         *
         * @param isShow
         * @param type
         * @param phoneType
         */
        void getNotice(String isShow, String type, String phoneType);

        /**
         * 太平洋搜索
         *
         * @param appKey
         * @param page
         * @param cateId
         * @param sort
         */
        void getApiData(String appKey, int page, int cateId, String sort);
    }

    /**
     * Only setAPIdataFailed signals failure, and it takes no arguments, while banner and notice
     * replies come in MyServerResultBean.
     */
    interface view extends BaseView {
        /**
         * 太平洋返回数据
         *
         * @param data
         */
        void setAPIdata(List<GetTaobaoBean.Data> data);

        /**
         * 太平洋数据失败
         */
        void setAPIdataFailed();

        /**
         * 轮播图回调
         *
         * @param data
         */
        void getBannerListResult(MyServerResultBean data);

        /**
         * 通知回调
         *
         * @param data
         */
        void getNoticeResult(MyServerResultBean data);

        //超级搜索
        void setNewTaobaoApiData(MyServerResultBean data);
    }
}
