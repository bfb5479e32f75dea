/*
 * Holds a list of carousel entries. Each entry is an inner object with an image address, title,
 * link, creation time and integer codes, reached only through get/set pairs that store and return
 * values unchanged. Nothing checks input, so an unset number reads as 0 and an unset string, or
 * the list itself, reads as null.
 */
package com.galdador.www.bean;

import java.util.List;

public class BannerListBean {

    /**
     * Null until the setter runs; the getter returns this same list object, so adding or removing
     * items through it changes this bean.
     */
    private List<CarouselImageList> carouselImageList;

    public void setCarouselImageList(List<CarouselImageList> carouselImageList) {
        this.carouselImageList = carouselImageList;
    }

    public List<CarouselImageList> getCarouselImageList() {
        return carouselImageList;
    }

    /**
     * A non-static inner class, so each entry keeps a hidden reference to a BannerListBean, and
     * outside code must create one as outer.new CarouselImageList().
     */
    public class CarouselImageList {
        private long id;
        /**
         * The accessor names keep the underscore spelling of the field, so anything that binds by
         * property name sees it as image_url.
         */
        private String image_url;
        private String create_time;
        private long upload_userid;
        private int status;
        private String title;
        private String jump_link;
        private int type;
        private int jump_type;


        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setUpload_userid(long upload_userid) {
            this.upload_userid = upload_userid;
        }

        public long getUpload_userid() {
            return upload_userid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public String getJump_link() {
            return jump_link;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getJump_type() {
            return jump_type;
        }


    }
}
