/*
 * Carries a result code, a message and one post in public fields.
 */
package com.bralerix.youth.model.square;

public class DynamicResultModel {

    public int code = 0;
    public String message;
    public SquareDynamicModel dynamicInfo;


    public DynamicResultModel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
