/*
 * Runtime-retained parameter annotation naming the Intent extra key under which
 * Router.buildRequest puts the argument; every route parameter needs one.
 */
package com.bx.infrastructure.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：路由接口方法参数放入 Intent 的 extra 键名
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Extra {

    String key();

}
