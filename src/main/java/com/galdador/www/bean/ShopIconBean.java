/*
 * Holds a shop response as nested beans. The outer bean wraps a response with a request id, a
 * total count and a Results object, whose n_tbk_shop list holds one N_tbk_shop per shop. Callers
 * reach shop fields by chaining getters down from getTbk_shop_get_response() and must check each
 * level for null. None of these classes implements Serializable, so passing one to Java object
 * serialization throws NotSerializableException.
 */
package com.galdador.www.bean;

import java.util.List;

public class ShopIconBean {

    private Tbk_shop_get_response tbk_shop_get_response;

    public void setTbk_shop_get_response(Tbk_shop_get_response tbk_shop_get_response) {
        this.tbk_shop_get_response = tbk_shop_get_response;
    }

    public Tbk_shop_get_response getTbk_shop_get_response() {
        return tbk_shop_get_response;
    }

    /**
     * This is an inner class rather than a static one, so it must be created as outer.new
     * Tbk_shop_get_response(). Its total_results reads 0 when unset.
     */
    public class Tbk_shop_get_response {

        private Results results;
        private String request_id;
        private int total_results;

        public void setResults(Results results) {
            this.results = results;
        }

        public Results getResults() {
            return results;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setTotal_results(int total_results) {
            this.total_results = total_results;
        }

        public int getTotal_results() {
            return total_results;
        }

        public class Results {

            /**
             * Stored and returned by reference without copying. It is null when never set, which
             * is different from an empty list.
             */
            private List<N_tbk_shop> n_tbk_shop;

            public void setN_tbk_shop(List<N_tbk_shop> n_tbk_shop) {
                this.n_tbk_shop = n_tbk_shop;
            }

            public List<N_tbk_shop> getN_tbk_shop() {
                return n_tbk_shop;
            }

            /**
             * Holds one shop record. user_id is a long that reads 0 when unset, while the other
             * five fields are strings that read null; that includes shop_type, which is kept as
             * text rather than a numeric code.
             */
            public class N_tbk_shop {

                private long user_id;
                private String shop_url;
                private String shop_title;
                private String shop_type;
                private String pict_url;
                private String seller_nick;

                public void setUser_id(long user_id) {
                    this.user_id = user_id;
                }

                public long getUser_id() {
                    return user_id;
                }

                public void setShop_url(String shop_url) {
                    this.shop_url = shop_url;
                }

                public String getShop_url() {
                    return shop_url;
                }

                public void setShop_title(String shop_title) {
                    this.shop_title = shop_title;
                }

                public String getShop_title() {
                    return shop_title;
                }

                public void setShop_type(String shop_type) {
                    this.shop_type = shop_type;
                }

                public String getShop_type() {
                    return shop_type;
                }

                public void setPict_url(String pict_url) {
                    this.pict_url = pict_url;
                }

                public String getPict_url() {
                    return pict_url;
                }

                public void setSeller_nick(String seller_nick) {
                    this.seller_nick = seller_nick;
                }

                public String getSeller_nick() {
                    return seller_nick;
                }

            }
        }
    }
}
