/*
 * Contract for one CRUD command: cmd names the path segment it answers, and handler performs it.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.crud.dao.ICrudDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface MethodHandler {
    /**
     * Interface fields are implicitly static, so all implementations share this one logger.
     */
    Logger log = LoggerFactory.getLogger(MethodHandler.class);

    String cmd();

    /**
     * 推送一个执行正常返回的数据，如果数据其异常，抛出的异常会作为异常返回
     * */
    Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                    Class entity, String[] paths, String body);
}
