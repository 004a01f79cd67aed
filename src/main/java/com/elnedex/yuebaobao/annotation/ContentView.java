/*
 * Declares a class-level annotation carrying one layout resource id, retained at runtime so it can
 * be read by reflection.
 */
package com.elnedex.yuebaobao.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout that BaseActivity sets as the content of the annotated activity.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();
}
