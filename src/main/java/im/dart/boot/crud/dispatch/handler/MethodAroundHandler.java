package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.data.Page;
import im.dart.boot.crud.dao.ICrudDao;

import java.util.List;

/**
 * 方法切面执行器
 * 通过继承该类，实现类似于AOP的效果，全局注册一个代理的控制器
 * */
public class MethodAroundHandler<T> {

    /**
     * 创建数据前调用
     * */
    public void createBefore(T data) {}

    /**
     * 创建数据后调用
     * */
    public void createAfter(T data) {}

    /**
     * 删除数据前调用
     * */
    public void deleteBefore(T data) {}

    /**
     * 删除数据后调用
     * */
    public void deleteAfter(T data) {}

    /**
     * 更新数据前调用
     * */
    public void updateBefore(T data) {}

    /**
     * 更新数据后调用
     * */
    public void updateAfter(T data) {}

    /**
     * 重写查询，如果有返回值，则后续的查询不再进行，并且作为最后查询的结果返回
     * */
    public List<T> overrideFind(ICrudDao dao, T data) { return null; }

    /**
     * 查询数据前调用
     * */
    public void findBefore(T data) {}

    /**
     * 查询数据后调用
     * */
    public void findAfter(List<T> result) {}

    /**
     * 查询条件内数据前调用
     * */
    public void countBefore(T data) {}

    /**
     * 查询条件内数据后调用
     * */
    public void countAfter(long result) {}

    /**
     * 根据ID查询数据前调用
     * */
    public void findByIdBefore(T data) {}

    /**
     * 根据ID查询数据后调用
     * */
    public void findByIdAfter(T data) {}

    /**
     * 重写分页，如果有返回值，则后续的查询不再进行，并且作为最后查询的结果返回
     * */
    public Page.Result overridePage(ICrudDao dao, Page.Request data) { return null; }

    /**
     * 分页查询前调用
     * */
    public void pageBefore(Page.Request data) {}

    /**
     * 分页查询后调用
     * */
    public void pageAfter(Page.Result data) {}

}
