/*
 * Handles the create command by parsing the body into the entity, saving it through the DAO and
 * returning it, with the around hooks called before and after the save.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.ICrudDao;

/*
 * 创建处理器
 * */
public class CreateMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "create";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.createBefore(obj);
        }
        // The value that save returns is discarded; createAfter and the caller get the parsed
        // instance.
        dao.save(obj);
        if (!emptyHandler) {
            methodAroundHandler.createAfter(obj);
        }
        return obj;
    }
}
