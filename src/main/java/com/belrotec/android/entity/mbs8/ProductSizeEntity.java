/*
 * Holds a Code string and a Data wrapper whose only content is a list of spec name strings, with
 * getters and setters that store and return the same references.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class ProductSizeEntity {
    private String Code;
    private ProductSizeDataBean Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public ProductSizeDataBean getData() {
        return Data;
    }

    public void setData(ProductSizeDataBean data) {
        Data = data;
    }

    public static class ProductSizeDataBean {
        private List<String> Specs;

        public List<String> getSpecs() {
            return Specs;
        }

        public void setSpecs(List<String> specs) {
            Specs = specs;
        }
    }
}
