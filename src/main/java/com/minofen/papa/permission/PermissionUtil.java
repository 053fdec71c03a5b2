package com.minofen.papa.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The result is delivered to the activity's methods tagged
 * with {@link PermissionSuccess} or {@link PermissionFail} for the same request code; those
 * methods take no arguments and may be private.
 */
public class PermissionUtil {

    /**
     * Asks for the permissions not yet granted. When all are granted already (or the platform
     * grants at install time), the success method runs at once.
     */
    public static void needPermission(Activity activity, int requestCode, String... permissions) {
        List<String> denied = findDenied(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, PermissionSuccess.class, requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]),
                requestCode);
    }

    /**
     * Called from the activity's onRequestPermissionsResult. Every permission of the request
     * must be granted for the success method; otherwise the fail method runs.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
            String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(activity, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return findDenied(context, permissions).isEmpty();
    }

    private static List<String> findDenied(Context context, String... permissions) {
        List<String> denied = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Calls the methods of target's class (and its superclasses) tagged with the annotation
     * for requestCode.
     */
    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class;
                cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        if (annotation instanceof PermissionSuccess) {
            return ((PermissionSuccess) annotation).requestCode();
        }
        return ((PermissionFail) annotation).requestCode();
    }
}
