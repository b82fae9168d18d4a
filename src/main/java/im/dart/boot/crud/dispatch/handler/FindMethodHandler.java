/*
 * Handles the find command: an empty body lists every row, otherwise the body is parsed into the
 * entity and used as a query-by-example probe. The around handler may replace the query entirely
 * through overrideFind, and findAfter sees whichever list is returned.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.ICrudDao;

import java.util.List;

import org.springframework.data.domain.Example;

/*
 * 根据条件查找处理器
 * */
public class FindMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "find";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        List list = null;
        if (body == null || body.isEmpty()) {
            if (!emptyHandler) {
                methodAroundHandler.findBefore(null);
                // overrideFind runs after findBefore; a non-null list skips the DAO query below,
                // while null falls through to it.
                list = methodAroundHandler.overrideFind(dao, null);
            }
            if (list == null) {
                list = dao.findAll();
            }
        } else {
            Object obj = JsonUtil.safeToObj(body, entity);
            if (!emptyHandler) {
                methodAroundHandler.findBefore(obj);
                list = methodAroundHandler.overrideFind(dao, obj);
            }
            if (list == null) {
                Example<Object> example = Example.of(obj);
                list = dao.findAll(example);
            }
        }
        if (!emptyHandler) {
            methodAroundHandler.findAfter(list);
        }
        return list;
    }
}
