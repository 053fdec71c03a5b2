package com.minofen.papa.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tag on your method.
 * require the permission fail
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionFail {
    //Permission request code
    /**
     * The permission request code.
     *
     * @return the int
     */
    int requestCode();
}
