package com.belrotec.ui.find.Bean;

import java.util.List;

/**
 * The outfit page's tabs, as the server sends them (Body.Data).
 */
public class DressCollocationTabBean {
    private BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public static class BodyBean {
        private List<DataBean> Data;

        public List<DataBean> getData() {
            return Data;
        }

        public static class DataBean {
            private String Title;

            public String getTitle() {
                return Title;
            }
        }
    }
}
