/*
 * Handles the delete command: the body is parsed into the entity, passed to the DAO's delete
 * between the before and after hooks, and returned to the caller.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.ICrudDao;

/*
 * 删除处理器
 * */
public class DeleteMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "delete";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.deleteBefore(obj);
        }
        // Deletion uses the parsed entity as given, with no lookup first.
        dao.delete(obj);
        if (!emptyHandler) {
            methodAroundHandler.deleteAfter(obj);
        }
        return obj;
    }
}
