/*
 * Holds a parsed item-info response as nested records. The root holds a
 * Tbk_item_info_get_response, which holds a request_id and a Results, which holds a list of
 * N_tbk_item entries. The first image is reached through
 * getTbk_item_info_get_response().getResults().getN_tbk_item().get(0).getSmall_images().getString().get(0),
 * and each link can be null or empty until filled. Every method only stores or returns a field,
 * and no class here overrides toString.
 */
package com.galdador.www.bean;

import java.util.List;

public class SearchByIdBean {

    private Tbk_item_info_get_response tbk_item_info_get_response;

    public void setTbk_item_info_get_response(Tbk_item_info_get_response tbk_item_info_get_response) {
        this.tbk_item_info_get_response = tbk_item_info_get_response;
    }

    public Tbk_item_info_get_response getTbk_item_info_get_response() {
        return tbk_item_info_get_response;
    }

    /**
     * The item record is declared before the types that contain it, and Java resolves member
     * classes regardless of order. Ids are long and volume and user_type are int, so unset values
     * read 0, while prices stay text.
     */
    public class N_tbk_item {
        private String cat_leaf_name;
        private String cat_name;
        private String item_url;
        private String material_lib_type;
        private String nick;
        /**
         * A long here, matching Result_list but not the String num_iid in the other beans.
         */
        private long num_iid;
        private String pict_url;
        private String provcity;
        private String reserve_price;
        private long seller_id;
        /**
         * Images sit one level deeper than in NewSuperSearchBean, inside a Small_images wrapper
         * whose list is named string, rather than as a List<String> directly.
         */
        private Small_images small_images;
        private String title;
        private int user_type;
        private int volume;

        private String zk_final_price;

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setCat_leaf_name(String cat_leaf_name) {
            this.cat_leaf_name = cat_leaf_name;
        }

        public String getCat_leaf_name() {
            return cat_leaf_name;
        }

        public void setNum_iid(long num_iid) {
            this.num_iid = num_iid;
        }

        public long getNum_iid() {
            return num_iid;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNick() {
            return nick;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }

        public void setMaterial_lib_type(String material_lib_type) {
            this.material_lib_type = material_lib_type;
        }

        public String getMaterial_lib_type() {
            return material_lib_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setProvcity(String provcity) {
            this.provcity = provcity;
        }

        public String getProvcity() {
            return provcity;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }

        public String getItem_url() {
            return item_url;
        }

        /**
         * Stores the wrapper by reference, so an image list changed through it shows up here.
         */
        public void setSmall_images(Small_images small_images) {
            this.small_images = small_images;
        }

        public Small_images getSmall_images() {
            return small_images;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public void setSeller_id(long seller_id) {
            this.seller_id = seller_id;
        }

        public long getSeller_id() {
            return seller_id;
        }

        /**
         * A wrapper holding a single list. As a non-static inner class of N_tbk_item, creating one
         * needs an N_tbk_item instance.
         */
        public class Small_images {
            private List<String> string;

            public void setString(List<String> string) {
                this.string = string;
            }

            public List<String> getString() {
                return string;
            }
        }
    }

    /**
     * Stands between the response and the items. Its list is kept as given, so callers share it.
     */
    public class Results {
        private List<N_tbk_item> n_tbk_item;

        /**
         * Stores the caller's list without copying.
         */
        public void setN_tbk_item(List<N_tbk_item> n_tbk_item) {
            this.n_tbk_item = n_tbk_item;
        }

        /**
         * Returns the stored list itself, or null when never set. An empty list and a missing list
         * are different cases for callers.
         */
        public List<N_tbk_item> getN_tbk_item() {
            return n_tbk_item;
        }
    }

    /**
     * request_id is only stored and returned. Nothing links it to results, and either can be set
     * without the other.
     */
    public class Tbk_item_info_get_response {
        private String request_id;
        private Results results;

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
    }
}
