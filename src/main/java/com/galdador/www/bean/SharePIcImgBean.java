/*
 * Pairs a pic string with a copy_tkl_url string. The no-argument constructor leaves both null, the
 * two-argument constructor sets them in that order, and the setters can replace either one later.
 */
package com.galdador.www.bean;

public class SharePIcImgBean {

    private String pic;
    private String copy_tkl_url;

    public SharePIcImgBean(){

    }

    public SharePIcImgBean(String pic, String copy_tkl_url) {
        this.pic = pic;
        this.copy_tkl_url = copy_tkl_url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCopy_tkl_url() {
        return copy_tkl_url;
    }

    public void setCopy_tkl_url(String copy_tkl_url) {
        this.copy_tkl_url = copy_tkl_url;
    }
}
