/*
 * Turns an annotated interface into a navigator through a dynamic proxy: create returns an
 * instance whose every non-Object method builds a RouteRequest instead of running code.
 * buildRequest takes the class name from @TargetActivity and pairs each parameter, by position,
 * with its @Extra key. putExtra then copies each argument into the Intent according to its runtime
 * type. Nothing is checked at create; a missing annotation or an unsupported argument type fails
 * only when that method is called, with IllegalArgumentException.
 */
package com.bx.infrastructure.router;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.bx.infrastructure.router.annotation.Extra;
import com.bx.infrastructure.router.annotation.TargetActivity;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 描述：页面路由。路由接口的每个方法用 @TargetActivity 标明要打开的 Activity，参数用 @Extra
 * 标明 extra 键名；create 返回接口的实现，调用方法得到 RouteRequest
 */
public class Router {

    /**
     * Instances come only from Builder.build.
     */
    private Router() {
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service, Context context) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        // toString, equals and hashCode called on the proxy run on this Router
                        // instead.
                        return method.invoke(this, args);
                    }
                    // The context given to create is captured and used for every request this
                    // proxy builds.
                    return buildRequest(method, args, context);
                });
    }

    private RouteRequest buildRequest(Method method, Object[] args, Context context) {
        TargetActivity target = method.getAnnotation(TargetActivity.class);
        if (target == null) {
            throw new IllegalArgumentException(method.getName() + " has no @TargetActivity");
        }
        Intent intent = new Intent();
        // setClassName pairs the class name with the context's own package, so the target activity
        // must belong to this app.
        intent.setClassName(context, target.className());
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            String key = null;
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Extra) {
                    key = ((Extra) annotation).key();
                }
            }
            if (key == null) {
                throw new IllegalArgumentException(method.getName() + ": parameter " + i + " has no @Extra");
            }
            // For a method with no parameters the proxy passes null args, but the loop body never
            // runs, so args is not read.
            putExtra(intent, key, args[i]);
        }
        return new RouteRequest(context, intent);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            // A null argument leaves the extra out, so the target activity reads its default for
            // that key.
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            intent.putExtra(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            // Boxed numbers go in as primitives, so the target reads them with getIntExtra or
            // getLongExtra; a Short or Double falls through to the Serializable branch.
            intent.putExtra(key, ((Long) value).longValue());
        } else if (value instanceof Parcelable) {
            // Parcelable is checked before Serializable, so a class implementing both is put in as
            // a Parcelable.
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("extra " + key + " can't be put in an Intent: " + value.getClass());
        }
    }

    /**
     * Takes no options; build returns a new Router on every call.
     */
    public static class Builder {

        public Router build() {
            return new Router();
        }

    }

}
