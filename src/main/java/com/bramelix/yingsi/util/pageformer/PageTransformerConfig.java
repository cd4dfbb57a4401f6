/*
 * Holds a marker annotation for parameters.
 */
package com.bramelix.yingsi.util.pageformer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>PageTransformerConfig</p>
 */

public class PageTransformerConfig {

    /**
     * It declares no members and is kept only in source.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {

    }

}
