/*
 * A per-DAO command table: it registers the seven built-in command handlers for one mapped DAO,
 * keyed by their lower-cased cmd, and dispatches each request to the matching one. The DAO, entity
 * class and around handler fixed at construction are passed into every handler call, and the
 * handlers themselves hold no fields.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.crud.configure.CrudConst;
import im.dart.boot.crud.dao.ICrudDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每一个URL都会有一个执行器
 * */
public class MethodHandlerExecutor {

    Logger log = LoggerFactory.getLogger(MethodHandlerExecutor.class);

    private final String urlMapping;
    private final ICrudDao dao;
    private final Class idClass;
    private final Class entityClass;
    private final MethodAroundHandler methodAroundHandler;

    /**
     * Keyed by command name, such as "find-by-id"; filled once in init.
     */
    private Map<String, MethodHandler> handlers;

    public MethodHandlerExecutor(String urlMapping, Class id, Class entity, MethodAroundHandler methodAroundHandler,
                                 ICrudDao dao) {
        this.handlers = new ConcurrentHashMap<>();
        this.urlMapping = urlMapping;
        this.idClass = id;
        this.entityClass = entity;
        this.methodAroundHandler = methodAroundHandler;
        this.dao = dao;
        // init must run after the fields above are set, because its log lines read urlMapping.
        init();
    }

    private void init() {
        CreateMethodHandler create = new CreateMethodHandler();
        DeleteMethodHandler delete = new DeleteMethodHandler();
        UpdateMethodHandler update = new UpdateMethodHandler();
        FindMethodHandler find = new FindMethodHandler();
        FindByIdMethodHandler findById = new FindByIdMethodHandler();
        CountMethodHandler count = new CountMethodHandler();
        PageMethodHandler page = new PageMethodHandler();

        // Each executor gets fresh handler instances; a later handler with the same cmd would
        // replace an earlier one.
        put(create);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, create.cmd());
        put(delete);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, delete.cmd());
        put(update);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, update.cmd());
        put(find);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, find.cmd());
        put(findById);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, findById.cmd());
        put(count);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, count.cmd());
        put(page);
        log.info("Injection post uri : /{}/{}/{}", CrudConst.SERVLET_PATH_URI, urlMapping, page.cmd());
    }

    private void put(MethodHandler methodHandler) {
        handlers.put(methodHandler.cmd().toLowerCase(), methodHandler);
    }

    public Object exec(String method, String[] paths, String body) {
        // DispatchManager has already lower-cased the method name, so it matches the lower-cased
        // keys.
        MethodHandler handler = handlers.get(method);
        if (handler == null) {
            // An unknown command returns null instead of throwing, unlike the lookups in
            // DispatchManager.
            return null;
        }
        // paths carries the extra URI segments, or null when there were none.
        return handler.handler(dao, methodAroundHandler, entityClass, paths, body);
    }

}
