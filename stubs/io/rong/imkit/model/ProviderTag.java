// Stand-in for the chat kit's (RongCloud IMKit) provider annotation, not served: names the content a template shows.
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Whether the kit shows the read state under the bubble of an own message. */
    boolean showReadState() default false;

    boolean showPortrait() default true;
}
