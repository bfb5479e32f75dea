package com.galdador.www.bean;

import java.util.List;

/**
 * The open new-user welfare activities. Only the first one is used.
 */
public class WelfareItemBean {

    private List<OpenActiveList> openActiveList;

    public List<OpenActiveList> getOpenActiveList() {
        return openActiveList;
    }

    public class OpenActiveList {

        private long id;
        private String participant_end_time;

        public long getId() {
            return id;
        }

        public String getParticipant_end_time() {
            return participant_end_time;
        }
    }
}
