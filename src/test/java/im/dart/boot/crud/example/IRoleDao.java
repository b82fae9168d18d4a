/*
 * Declares the Long-keyed Role DAO that the tests reach under /dart-crud/role, with
 * RoleAroundHandler as its hooks.
 */
package im.dart.boot.crud.example;

import im.dart.boot.crud.annotation.CrudController;
import im.dart.boot.crud.dao.ICrudDao;

@CrudController(urlMapping = "role", around = RoleAroundHandler.class)
public interface IRoleDao extends ICrudDao<Role, Long> {
}
