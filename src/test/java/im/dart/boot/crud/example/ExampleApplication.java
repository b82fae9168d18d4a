/*
 * Boots the example app. The tests in this package use it as their Spring Boot configuration, and
 * it also picks up RoleAroundHandler.
 */
package im.dart.boot.crud.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用：依赖本组件后，IRoleDao 的路由由 /dart-crud/role/* 提供
 * */
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
