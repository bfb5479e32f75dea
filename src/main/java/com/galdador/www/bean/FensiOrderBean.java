package com.galdador.www.bean;

import java.util.List;

/**
 * Fans' orders reply. Unlike MyOrderBean, its entity is a single object, not a list; the order
 * entries are MyOrderBean's own type.
 */
public class FensiOrderBean {

    private FensiOrderData entity;

    public FensiOrderData getEntity() {
        return entity;
    }

    public class FensiOrderData {

        private FensiOrder userTbOrder;

        public FensiOrder getUserTbOrder() {
            return userTbOrder;
        }

        public class FensiOrder {

            private List<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList> userTbOrderList;

            public List<MyOrderBean.OrderDataList.UserTbOrder.UserTbOrderList> getUserTbOrderList() {
                return userTbOrderList;
            }
        }
    }
}
