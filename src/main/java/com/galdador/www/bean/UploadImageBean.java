/*
 * Holds a toke string and an upload path, which are set by the two-argument constructor or by the
 * setters.
 */
package com.galdador.www.bean;

public class UploadImageBean {
    private String toke;
    private String uploadpath;

    public String getToke() {
        return toke;
    }

    public void setToke(String toke) {
        this.toke = toke;
    }

    public String getUploadpath() {
        return uploadpath;
    }

    public void setUploadpath(String uploadpath) {
        this.uploadpath = uploadpath;
    }

    public UploadImageBean() {
    }

    public UploadImageBean(String toke, String uploadpath) {
        this.toke = toke;
        this.uploadpath = uploadpath;
    }

    @Override
    public String toString() {
        // Quotes both values, and a null is printed as the text null. For example, new
        // UploadImageBean("a", null) gives UploadImageBean{toke='a', uploadpath='null'}.
        return "UploadImageBean{" +
                "toke='" + toke + '\'' +
                ", uploadpath='" + uploadpath + '\'' +
                '}';
    }
}
