/*
 * Stand-in for the PermissionsDispatcher library (not served by any registry):
 * marks the method that runs once these permissions are granted.
 * The app's *PermissionsDispatcher classes are written by hand, so nothing reads it at run time.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
