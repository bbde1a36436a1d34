/*
 * Stand-in for the PermissionsDispatcher library (not served by any registry):
 * marks a class whose *PermissionsDispatcher routes its permission requests.
 * The app's *PermissionsDispatcher classes are written by hand, so nothing reads it at run time.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
