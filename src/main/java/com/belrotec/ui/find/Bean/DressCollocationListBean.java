package com.belrotec.ui.find.Bean;

import java.util.List;

/**
 * The outfits of one tab, as the server sends them (Body.Data).
 */
public class DressCollocationListBean {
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
            private String ImgUrl;

            public String getTitle() {
                return Title;
            }

            public String getImgUrl() {
                return ImgUrl;
            }
        }
    }
}
