package com.galdador.www.bean;

/**
 * One home-grid category, built in code: a title and a drawable id.
 */
public class HomeGoodsClassifyBean {

    private String title;
    private int imageSrc;

    public HomeGoodsClassifyBean(String title, int imageSrc) {
        this.title = title;
        this.imageSrc = imageSrc;
    }

    public String getTitle() {
        return title;
    }

    public int getImageSrc() {
        return imageSrc;
    }
}
