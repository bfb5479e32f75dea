/*
 * Holds a parsed response in three levels: message and success at the top, an Entity wrapper, and
 * an AppVersionManage record with id, app, version, download and update fields. The record is
 * reached through getEntity().getAppVersionManage(), and each step returns null until its setter
 * runs. Both nested types are non-static inner classes, so an AppVersionManage can only be built
 * from an Entity, which in turn needs a NewVersionBean.
 */
package com.galdador.www.bean;

public class NewVersionBean {

    private String message;
    /**
     * A primitive, so it reads false both when set false and when never set.
     */
    private boolean success;
    private Entity entity;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Uses the get prefix rather than is, and returns the stored flag unchanged.
     */
    public boolean getSuccess() {
        return success;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * A wrapper whose only content is one AppVersionManage reference.
     */
    public class Entity {
        private AppVersionManage appVersionManage;

        public void setAppVersionManage(AppVersionManage appVersionManage) {
            this.appVersionManage = appVersionManage;
        }

        public AppVersionManage getAppVersionManage() {
            return appVersionManage;
        }

        public class AppVersionManage {

            /**
             * A long that defaults to 0 when unset.
             */
            private long id;
            private String app_type;
            private String app_name;
            /**
             * Kept as text. String.compareTo would put "1.10" before "1.9", so ordering versions
             * needs the parts split and parsed as numbers.
             */
            private String version_number;
            private String download_url;
            private String create_time;
            private String update_id;
            private String update_log;
            /**
             * Text rather than a boolean. Nothing here maps its content to a decision.
             */
            private String update_install;

            public void setId(long id) {
                this.id = id;
            }

            public long getId() {
                return id;
            }

            public void setApp_type(String app_type) {
                this.app_type = app_type;
            }

            public String getApp_type() {
                return app_type;
            }

            public void setApp_name(String app_name) {
                this.app_name = app_name;
            }

            public String getApp_name() {
                return app_name;
            }

            public void setVersion_number(String version_number) {
                this.version_number = version_number;
            }

            public String getVersion_number() {
                return version_number;
            }

            public void setDownload_url(String download_url) {
                this.download_url = download_url;
            }

            public String getDownload_url() {
                return download_url;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setUpdate_id(String update_id) {
                this.update_id = update_id;
            }

            public String getUpdate_id() {
                return update_id;
            }

            public void setUpdate_log(String update_log) {
                this.update_log = update_log;
            }

            public String getUpdate_log() {
                return update_log;
            }

            public void setUpdate_install(String update_install) {
                this.update_install = update_install;
            }

            public String getUpdate_install() {
                return update_install;
            }

            @Override
            public String toString() {
                // Only this level overrides toString. Entity and NewVersionBean print Object's
                // default text, so logging the outer bean does not show these fields.
                return "AppVersionManage{" +
                        "id=" + id +
                        ", app_type='" + app_type + '\'' +
                        ", app_name='" + app_name + '\'' +
                        ", version_number='" + version_number + '\'' +
                        ", download_url='" + download_url + '\'' +
                        ", create_time='" + create_time + '\'' +
                        ", update_id='" + update_id + '\'' +
                        ", update_log='" + update_log + '\'' +
                        ", update_install='" + update_install + '\'' +
                        '}';
            }
        }
    }
}
