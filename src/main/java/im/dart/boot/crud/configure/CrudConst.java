/*
 * Holds the path segment under which the CRUD servlet is mounted.
 */
package im.dart.boot.crud.configure;

public class CrudConst {
    public static final String SERVLET_PATH_URI = "dart-crud";
}
