/*
 * Holds the register-share reply that RegisterShare consumes: an IsError flag and a Body, which
 * wraps a Message and a Data object. Data carries the recommendation link, the image URL, the
 * share title and description, and a CanShare flag. Every type here is a plain getter and setter
 * holder with no logic.
 */
package com.belrotec.activity.DreamPlan.Other;

public class RegisterShareBean {

    private boolean IsError;

    private RegisterBody Body;

    public boolean getIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public RegisterBody getBody() {
        return Body;
    }

    public void setBody(RegisterBody Body) {
        this.Body = Body;
    }

    /**
     * Message becomes the share button text in RegisterShare when Data reports that sharing is not
     * allowed.
     */
    public static class RegisterBody {

        private RegisterData Data;
        private String Message;

        public RegisterData getData() {
            return Data;
        }

        public void setData(RegisterData Data) {
            this.Data = Data;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }

    /**
     * RecomUrl is the link passed to the share call, while ShareUrl is the image loaded into the
     * screen.
     */
    public static class RegisterData {
        private String RecomUrl;
        private String ShareUrl;
        private String ShareTitle;
        private String ShareDes;
        /**
         * An unset boolean is false, so data without CanShare takes the no-share branch in
         * RegisterShare.
         */
        private boolean CanShare;

        public String getRecomUrl() {
            return RecomUrl;
        }

        public void setRecomUrl(String RecomUrl) {
            this.RecomUrl = RecomUrl;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String ShareTitle) {
            this.ShareTitle = ShareTitle;
        }

        public String getShareDes() {
            return ShareDes;
        }

        public void setShareDes(String ShareDes) {
            this.ShareDes = ShareDes;
        }

        public boolean isCanShare() {
            return CanShare;
        }

        public void setCanShare(boolean CanShare) {
            this.CanShare = CanShare;
        }
    }
}
