package im.dart.boot.crud.annotation;

import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Repository;

/**
 * 标注实现了crud dao借口的方法，标注后，Dart-crud组件会自动生成该Dao的控制器
 * 配合{@link im.dart.boot.crud.dispatch.handler.MethodAroundHandler} 可以对方法进行AOP
 * */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Repository
public @interface CrudController {
    /**
     * 映射的URL路径
     * */
    String urlMapping();

    /**
     * 需要执行的切面控制器
     * */
    Class<? extends MethodAroundHandler> around() default MethodAroundHandler.class;
}
