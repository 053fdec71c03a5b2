package com.minofen.papa.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tag on your method,
 * when request the permission success this method will be call.
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionSuccess {
    /**
     * The permission request code.
     *
     * @return the int
     */
    //Permission request code
    int requestCode();
}
