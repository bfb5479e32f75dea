package com.galdador.www.contact;

import com.google.gson.JsonObject;
import com.galdador.www.base.BaseView;
import com.galdador.www.utils.net.BasePresenter;

public interface MyOrderApiContact {
    /**
     * All seven values, including page and pageSize, are passed as Strings.
     */
    interface presenter extends BasePresenter {
        /**
         * 订单查询
         */
        void getOrderApiData(String orderType, String userId, String tkStatus, String page, String pageSize, String superiorUserId, String seniorUserId);

    }

    /**
     * Success hands over a raw JsonObject, so the view reads the fields itself.
     */
    interface view extends BaseView {
        /**
         * 订单返回数据
         *
         * @param jsonObject
         */
        void getMyOrderAPIdata(JsonObject jsonObject);

        /**
         * 太平洋数据失败
         */
        void setAPIdataFailed();
    }
}
