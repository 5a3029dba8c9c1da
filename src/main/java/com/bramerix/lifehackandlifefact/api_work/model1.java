package com.bramerix.lifehackandlifefact.api_work;

import java.util.List;

/**
 * The apps server's reply: status 1 with the apps in data, another status when it has none.
 */
public class model1 {
    public Integer status;
    public List<Datum> data;

    public static class Datum {
        public String id;
        public String file;
        public String name;
        public String packageName;

        public void setId(String id) {
            this.id = id;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
