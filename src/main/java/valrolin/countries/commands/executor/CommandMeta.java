package valrolin.countries.commands.executor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is needed because Commands reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandMeta {

    //command name, a regex matched against the comma-joined label and arguments
    String name();
    //command permission
    String permission() default "";
    //can only players do this command
    boolean playersOnly() default false;
    //message sent when the command fails
    String exception() default "";

}
