/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package hash.com.app.rc_project.ApiManager;

public class AppPreference {
}
