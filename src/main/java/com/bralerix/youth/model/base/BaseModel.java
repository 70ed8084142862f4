/*
 * Base for result models, carrying a result code and a message.
 */
package com.bralerix.youth.model.base;

import java.io.Serializable;

/**
 * 描述：接口结果的基类，带结果码和提示。服务端返回的数据 code 为 0（成功）；
 * 子类的 (code, message) 构造方法用来把一次失败的错误码和提示交给界面。
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public int code;

    public String message;

    public BaseModel() {
    }

    public BaseModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A model built with the no-argument constructor has code 0 and so counts as a success.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
