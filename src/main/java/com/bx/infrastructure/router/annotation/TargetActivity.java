/*
 * Runtime-retained method annotation whose className goes to setClassName in Router.buildRequest;
 * a route method without it throws when called.
 */
package com.bx.infrastructure.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：路由接口方法打开的 Activity（完整类名）
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetActivity {

    String className();

}
