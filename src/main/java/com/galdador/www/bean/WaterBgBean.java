/*
 * Holds one poster record: a string id, a poster URL, a creation time kept as text, the uploader's
 * numeric id and an int status, each reached through a plain get/set pair.
 */
package com.galdador.www.bean;

public class WaterBgBean {


    private String id;
    private String poster_url;
    private String create_time;
    private long upload_userid;
    /**
     * Defaults to 0 when never set, and the setter accepts any int without checking it.
     */
    private int status;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public String getPoster_url() {
        return poster_url;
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
}
