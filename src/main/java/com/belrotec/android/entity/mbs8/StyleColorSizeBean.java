/*
 * Models a reply listing the color and size choices of styles, nested four levels deep. The outer
 * object carries error flags and a Body; the Body carries Code, Message and a list of styles; each
 * style holds a list of colors; and each color holds a list of size specs with stock. Each level
 * has plain getters and setters that read and write the public fields directly.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class StyleColorSizeBean {

    /**
     * Body : {"Code":"0","Message":"","Data":[{"StyleCode":"ML39M18558","ColorArr":[{"ColorCode":"948","ColorName":"1.8米白色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558948","ActiveQty":513,"DiffInDays":0}]},{"ColorCode":"178","ColorName":"1.8米灰色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558178","ActiveQty":5731,"DiffInDays":0}]},{"ColorCode":"002","ColorName":"1.8粉色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558002","ActiveQty":5411,"DiffInDays":2}]}]}]}
     * ErrorCode :
     * ErrorMsg :
     * IsError : false
     */

    public BodyBean Body;
    /**
     * ErrorCode, ErrorMsg and IsError sit beside Body; the sample shows IsError false with empty
     * error strings, and the real status inside Body.
     */
    public String ErrorCode;
    public String ErrorMsg;
    public boolean IsError;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * The boolean getter is named isIsError after the field, and it returns IsError as is.
     */
    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    /**
     * Body repeats the Code, Message and Data envelope seen in the other replies, inside the outer
     * error wrapper.
     */
    public static class BodyBean {
        /**
         * Code : 0
         * Message :
         * Data : [{"StyleCode":"ML39M18558","ColorArr":[{"ColorCode":"948","ColorName":"1.8米白色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558948","ActiveQty":513,"DiffInDays":0}]},{"ColorCode":"178","ColorName":"1.8米灰色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558178","ActiveQty":5731,"DiffInDays":0}]},{"ColorCode":"002","ColorName":"1.8粉色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558002","ActiveQty":5411,"DiffInDays":2}]}]}]
         */

        public String Code;
        public String Message;
        public List<DataBean> Data;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean; it is
         * null if never set.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One style: StyleCode plus its colors in ColorArr; in the sample, one style has three
         * colors.
         */
        public static class DataBean {
            /**
             * StyleCode : ML39M18558
             * ColorArr : [{"ColorCode":"948","ColorName":"1.8米白色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558948","ActiveQty":513,"DiffInDays":0}]},{"ColorCode":"178","ColorName":"1.8米灰色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558178","ActiveQty":5731,"DiffInDays":0}]},{"ColorCode":"002","ColorName":"1.8粉色","SpecArr":[{"Spec":"特大","WareCode":"ML39M18558002","ActiveQty":5411,"DiffInDays":2}]}]
             */

            public String StyleCode;
            public List<ColorArrBean> ColorArr;

            public String getStyleCode() {
                return StyleCode;
            }

            public void setStyleCode(String StyleCode) {
                this.StyleCode = StyleCode;
            }

            public List<ColorArrBean> getColorArr() {
                return ColorArr;
            }

            public void setColorArr(List<ColorArrBean> ColorArr) {
                this.ColorArr = ColorArr;
            }

            /**
             * A color of a style: code, display name, optional picture and its size specs in
             * SpecArr.
             */
            public static class ColorArrBean {
                /**
                 * ColorCode : 948
                 * ColorName : 1.8米白色
                 * SpecArr : [{"Spec":"特大","WareCode":"ML39M18558948","ActiveQty":513,"DiffInDays":0}]
                 */

                public String ColorCode;
                public String ColorName;
                /**
                 * ColorPic is not in the sample reply but has its own getter and setter; it stays
                 * null when absent.
                 */
                public String ColorPic;
                public List<SpecArrBean> SpecArr;

                public String getColorCode() {
                    return ColorCode;
                }

                public void setColorCode(String ColorCode) {
                    this.ColorCode = ColorCode;
                }

                public String getColorName() {
                    return ColorName;
                }

                public void setColorName(String ColorName) {
                    this.ColorName = ColorName;
                }

                public String getColorPic() {
                    return ColorPic;
                }

                public void setColorPic(String ColorPic) {
                    this.ColorPic = ColorPic;
                }

                public List<SpecArrBean> getSpecArr() {
                    return SpecArr;
                }

                public void setSpecArr(List<SpecArrBean> SpecArr) {
                    this.SpecArr = SpecArr;
                }

                /**
                 * One size of a color, with its stock. In the sample, each WareCode is the
                 * StyleCode followed by the ColorCode, e.g. ML39M18558 and 948 give ML39M18558948,
                 * and ActiveQty is a whole count such as 513.
                 */
                public static class SpecArrBean {
                    /**
                     * Spec : 特大
                     * WareCode : ML39M18558948
                     * ActiveQty : 513
                     * DiffInDays : 0
                     */

                    public String Spec;
                    public String WareCode;
                    public int ActiveQty;
                    public int DiffInDays;
                    /**
                     * WareDes has no getter or setter, unlike the other spec fields, so it is
                     * reached only through the public field.
                     */
                    public String WareDes;

                    public String getSpec() {
                        return Spec;
                    }

                    public void setSpec(String Spec) {
                        this.Spec = Spec;
                    }

                    public String getWareCode() {
                        return WareCode;
                    }

                    public void setWareCode(String WareCode) {
                        this.WareCode = WareCode;
                    }

                    public int getActiveQty() {
                        return ActiveQty;
                    }

                    public void setActiveQty(int ActiveQty) {
                        this.ActiveQty = ActiveQty;
                    }

                    public int getDiffInDays() {
                        return DiffInDays;
                    }

                    public void setDiffInDays(int DiffInDays) {
                        this.DiffInDays = DiffInDays;
                    }
                }
            }
        }
    }
}
