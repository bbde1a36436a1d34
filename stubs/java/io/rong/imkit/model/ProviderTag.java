// Stand-in for the IM service SDK (a service not rebuilt here): marks which message type a view provider draws and how.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showReadState() default false;
}
