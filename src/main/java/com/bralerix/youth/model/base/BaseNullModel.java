/*
 * BaseModel with no payload; the no-argument constructor passes status 0 and an empty message.
 */
package com.bralerix.youth.model.base;

public class BaseNullModel extends BaseModel {
    public BaseNullModel() {
        super(0, "");
    }

    public BaseNullModel(int status, String msg) {
        super(status, msg);
    }
}
