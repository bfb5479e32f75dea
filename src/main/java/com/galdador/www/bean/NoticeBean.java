package com.galdador.www.bean;

import java.util.List;

/**
 * Bulletins of the server's bulletin list. Only entries with is_show 1 are shown.
 */
public class NoticeBean {

    private List<BulletinList> bulletinList;

    public List<BulletinList> getBulletinList() {
        return bulletinList;
    }

    public class BulletinList {

        private int is_show;
        private String title;
        private String content;

        public int getIs_show() {
            return is_show;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
