/*
 * Handles the find-by-id command by parsing the body into the entity, reading its @Id field
 * reflectively and loading the matching row. The result is the stored entity or null, and
 * findByIdAfter receives the same value.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.ICrudDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import javax.persistence.Id;

/*
 * 根据Id查找处理器
 * */
public class FindByIdMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "find-by-id";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.findByIdBefore(obj);
        }
        Object res = null;
        Object id = fetchId(obj);
        // A body without an id value skips the query and returns null instead of failing.
        if (id == null) {
            res = null;
        } else {
            Optional data = dao.findById(id);
            if (data.isPresent()) {
                res = data.get();
            }
        }
        if (!emptyHandler) {
            methodAroundHandler.findByIdAfter(res);
        }
        return res;
    }

    private Object fetchId(Object obj) {
        try {
            List<Field> fields = ReflectUtil.fetchFields(obj.getClass());
            for (Field field : fields) {
                Id id = field.getAnnotation(Id.class);
                if (id != null) {
                    field.setAccessible(true);
                    return field.get(obj);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
        return null;
    }
}
