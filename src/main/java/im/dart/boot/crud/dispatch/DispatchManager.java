/*
 * Builds a routing table from every bean annotated with CrudController and routes request paths
 * through it. The beans are scanned once, at construction, and each qualifying DAO interface
 * yields a MethodHandlerExecutor keyed by its lower-cased urlMapping. Later, handler splits a
 * request URI, finds the executor by the third segment, and passes it the fourth segment as the
 * command, any further segments as parameters, and the body.
 */
package im.dart.boot.crud.dispatch;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.crud.annotation.CrudController;
import im.dart.boot.crud.dao.ICrudDao;
import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;
import im.dart.boot.crud.dispatch.handler.MethodHandlerExecutor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

/**
 * 执行分发管理器
 * */
public class DispatchManager {

    /**
     * spring context
     * */
    private final ApplicationContext context;

    /**
     * 路由表
     * key : uri-map
     * value : uri-map对应的handler
     * */
    private final Map<String, MethodHandlerExecutor> handlers;

    public DispatchManager(ApplicationContext context) {
        this.context = context;
        this.handlers = new ConcurrentHashMap<>();
        // The table is filled here, so the context must already hold the CrudController beans when
        // this object is built.
        init();
    }

    /**
     * 初始化分发列表
     * */
    private void init() {
        Map<String, Object> cruds = context.getBeansWithAnnotation(CrudController.class);
        Collection<Object> objs = cruds.values();
        for (Object obj : objs) {
            processCrudObj(obj);
        }
    }

    private void processCrudObj(Object obj) {
        // Only interfaces that the bean's runtime class implements directly are inspected, and the
        // first one carrying CrudController wins.
        Class<?>[] interfaces = obj.getClass().getInterfaces();
        CrudController crud;
        for (Class<?> tmp : interfaces) {
            crud = tmp.getAnnotation(CrudController.class);
            if (crud != null) {
                processCrudInterface(tmp, obj);
                break;
            }
        }
    }

    private void processCrudInterface(Class<?> clazz, Object obj) {
        if (!ICrudDao.class.isAssignableFrom(clazz)) { return; }
        CrudController crud = clazz.getAnnotation(CrudController.class);
        if (crud == null) { return; }
        Type[] types = clazz.getGenericInterfaces();
        // 只处理仅继承一个接口的Dao
        if (types.length != 1) {
            return;
        }
        // The bean is resolved by type; when several beans match the default around class, Spring
        // picks the @Primary one from the auto-configuration.
        MethodAroundHandler aroundHandler = context.getBean(crud.around());
        Class idClass = null;
        Class entityClass = null;
        Type type = types[0];
        // For IRoleDao extends ICrudDao<Role, Long>, argument 0 is Role (entity) and argument 1 is
        // Long (id); a raw super-interface leaves both null.
        if (type instanceof ParameterizedType) {
            entityClass = (Class)((ParameterizedType)type).getActualTypeArguments()[0];
            idClass = (Class)((ParameterizedType)type).getActualTypeArguments()[1];
        }
        // The mapping is lower-cased here and the URI in handler, so matching ignores case; a
        // second DAO with the same mapping replaces the first.
        String urlMapping = crud.urlMapping().toLowerCase();
        MethodHandlerExecutor executor =
                new MethodHandlerExecutor(urlMapping, idClass, entityClass, aroundHandler, (ICrudDao) obj);
        handlers.put(urlMapping, executor);
    }

    public Object handler(String uri, String body) {
        if (Objects.isNull(uri) || uri.isEmpty()) {
            return null;
        }
        // Example: "/Dart-Crud/Role/Find/7" splits into ["", "dart-crud", "role", "find", "7"], so
        // the DAO key is at index 2, the command at 3 and parameters from 4; index 1 is not
        // checked.
        String[] paths = uri.toLowerCase().split("/");
        if (paths == null) {
            throw DartCode.NOT_FOUND.exception("path can not be empty");
        }
        int pathLength = paths.length;
        if (pathLength < 4) {
            throw DartCode.NOT_FOUND.exception("path format error");
        }
        String className = paths[2];
        String methodName = paths[3];
        String[] params = null;
        // params stays null when there are exactly four segments.
        if (pathLength > 4) {
            params = new String[pathLength - 4];
            for (int i = 0; i < params.length; i++) {
                params[i] = paths[i + 4];
            }
        }
        MethodHandlerExecutor handler = handlers.get(className);
        if (handler == null) {
            throw DartCode.NOT_FOUND.exception("handler not found");
        }
        return handler.exec(methodName, params, body);
    }
}
