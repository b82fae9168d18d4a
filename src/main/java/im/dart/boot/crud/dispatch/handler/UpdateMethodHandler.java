/*
 * Handles the update command by merging the parsed body into the stored row. It reads the @Id
 * value from the parsed entity, loads the row, fuses the parsed values into it with Convert.fuse,
 * then saves and returns the loaded instance. A missing id or a missing row raises a DartCode
 * exception.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.Convert;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.ICrudDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import javax.persistence.Id;

/*
 * 修改处理器
 * */
public class UpdateMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "update";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.updateBefore(obj);
        }
        // 校验数据是否正常
        Object id = fetchId(obj);
        // A missing id fails only after updateBefore has run, so that hook also sees invalid
        // input.
        if (id == null) {
            throw DartCode.PARAMETER_ERROR.exception("Data id can not be empty");
        }
        Optional data = dao.findById(id);
        if (!data.isPresent()) {
            throw DartCode.DATA_NOT_FOUND.exception("Can not found any data by id");
        }
        Object dbEntity = data.get();
        // updateAfter and the caller receive the loaded instance after the merge, not the parsed
        // body.
        Convert.fuse(dbEntity, obj);
        dao.save(dbEntity);

        if (!emptyHandler) {
            methodAroundHandler.updateAfter(dbEntity);
        }
        return dbEntity;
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
