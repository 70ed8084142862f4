/*
 * Holds an error reply: an error code, a client type string and a nested metadata object with one
 * error_data string. There are only plain getters and setters and nothing is checked, so any
 * field, metadata included, stays null until set.
 */
package com.bralerix.youth.model.login;

public class GYResponseErrorMsgModel {

    private String errorCode;
    private String clienttype;
    private MetadataBean metadata;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public static class MetadataBean {

        /**
         * The underscore name carries into the accessors getError_data and setError_data, so
         * renaming the field changes what callers call.
         */
        private String error_data;

        public String getError_data() {
            return error_data;
        }

        public void setError_data(String error_data) {
            this.error_data = error_data;
        }
    }
}
