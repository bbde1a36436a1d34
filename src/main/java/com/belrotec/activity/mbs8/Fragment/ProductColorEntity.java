/*
 * Plain holder for a record with a Code string and a Data object, ProductColorBaen, which wraps a
 * list of colour strings; each field is reached only through its getter and setter.
 */
package com.belrotec.activity.mbs8.Fragment;

import java.util.List;

public class ProductColorEntity {
    private String Code;
    private ProductColorBaen Data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public ProductColorBaen getData() {
        return Data;
    }

    public void setData(ProductColorBaen data) {
        Data = data;
    }

    public static class ProductColorBaen {
        private List<String> Colors;

        public List<String> getColors() {
            return Colors;
        }

        public void setColors(List<String> colors) {
            Colors = colors;
        }
    }
}
