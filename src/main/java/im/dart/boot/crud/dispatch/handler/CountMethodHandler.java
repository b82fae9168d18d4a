/*
 * Handles the count command: an empty body counts every row, otherwise the body is parsed into the
 * entity and rows matching it as a query-by-example probe are counted. The around handler, when
 * present, sees the probe (or null) before and the number after.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.ICrudDao;

import org.springframework.data.domain.Example;

public class CountMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "count";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        long count = 0;
        if (body == null || body.isEmpty()) {
            if (!emptyHandler) {
                methodAroundHandler.countBefore(null);
            }
            count = dao.count();
        } else {
            Object obj = JsonUtil.safeToObj(body, entity);
            if (!emptyHandler) {
                methodAroundHandler.countBefore(obj);
            }
            // Example.of uses default matching, so the probe's null fields are ignored and its
            // non-null fields must match exactly.
            Example<Object> example = Example.of(obj);
            count = dao.count(example);
        }
        if (!emptyHandler) {
            methodAroundHandler.countAfter(count);
        }
        return count;
    }
}
