/*
 * Gson fills the three nested levels by matching field names to the reply's JSON keys, so each
 * name must equal its key; a level missing from the reply leaves its getter returning null.
 */
package com.galdador.www.bean;

/**
 * Reply of the 淘口令 creation: the code is in tbk_tpwd_create_response.data.model.
 */
public class ShareGoodIdbean {

    private Tbk_tpwd_create_response tbk_tpwd_create_response;

    public Tbk_tpwd_create_response getTbk_tpwd_create_response() {
        return tbk_tpwd_create_response;
    }

    public class Tbk_tpwd_create_response {

        private Data data;

        public Data getData() {
            return data;
        }

        public class Data {

            private String model;

            public String getModel() {
                return model;
            }
        }
    }
}
