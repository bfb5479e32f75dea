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
     * getNewApiData passes page as a String but count as an int, while getApiData passes both as
     * ints.
     */
    interface presenter extends BasePresenter {
        /**
         * 通过关键词搜索新太平洋
         *
         * @param keywords
         * @param page
         * @param asc
         * @param count
         * @param packageName
         */
        void getNewApiData(String keywords, String page, String asc, int count, String packageName);

        /**
         * 轮播图
         */
        void getBannerList(String pic_type, String package_name);

        /**
         * 通知
         *
         * @param package_name
         * @param status
         * @param total_page
         */
        void getNotice(String package_name, String status, String total_page);

        /**
         * 太平洋搜索
         *
         * @param item_name
         * @param page
         * @param count
         * @param sort
         */
        void getApiData(String item_name, int page, int count, String sort);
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
