package com.garlenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 字段注解 限制一些字段获取规范
 * </p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Field {
    /**
     * 默认值
     */
    public String defaultValue() default "";

    /**
     * 别名
     */
    public String name() default "";
}
