/*
 * Abstract contract for an API answer: subclasses report whether it succeeded and supply its typed
 * payload, numeric code and message text.
 */
package com.bralerix.youth.base;

/**
 * An answer of the app's API as parseResult reads it: success, its data, its code and message.
 */
public abstract class BaseResponse<T> {

    public abstract boolean isSuccess();

    public abstract T getResponseData();

    public abstract int getResponseCode();

    public abstract String getResponseMsg();
}
