/*
 * Logs each after-hook's result for Role routes as JSON, prefixed by the hook name and a space.
 * That prefix is the text CrudRoutesTest looks for in captured output. Being a component makes it
 * a Spring bean.
 */
package im.dart.boot.crud.example;

import im.dart.boot.common.data.Page;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 示例切面：记录每个路由执行后的结果
 * */
@Component
public class RoleAroundHandler extends MethodAroundHandler<Role> {

    private final Logger log = LoggerFactory.getLogger(RoleAroundHandler.class);

    @Override
    public void createAfter(Role data) {
        log.info("createAfter {}", JsonUtil.toJson(data));
    }

    @Override
    public void deleteAfter(Role data) {
        log.info("deleteAfter {}", JsonUtil.toJson(data));
    }

    @Override
    public void updateAfter(Role data) {
        log.info("updateAfter {}", JsonUtil.toJson(data));
    }

    @Override
    public void findAfter(List<Role> result) {
        log.info("findAfter {}", JsonUtil.toJson(result));
    }

    @Override
    public void countAfter(long result) {
        // The count is logged as a plain number, not as JSON.
        log.info("countAfter {}", result);
    }

    @Override
    public void findByIdAfter(Role data) {
        log.info("findByIdAfter {}", JsonUtil.toJson(data));
    }

    @Override
    public void pageAfter(Page.Result data) {
        // Page.Result has no getters, so its private fields reach the log only because JsonUtil
        // reads fields directly.
        log.info("pageAfter {}", JsonUtil.toJson(data));
    }
}
