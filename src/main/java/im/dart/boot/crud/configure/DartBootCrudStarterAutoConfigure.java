/*
 * Spring configuration that mounts a CrudDispatcherServlet, built from the application context,
 * and registers the default MethodAroundHandler bean. DAOs that keep the annotation's default
 * around class get this bean as their hook.
 */
package im.dart.boot.crud.configure;

import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;
import im.dart.boot.crud.servlet.CrudDispatcherServlet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class DartBootCrudStarterAutoConfigure {

    @Autowired
    private ApplicationContext context;

    @Bean
    public ServletRegistrationBean servletRegistrationBean() {
        CrudDispatcherServlet crudDispatcherServlet = new CrudDispatcherServlet(context);
        ServletRegistrationBean registrationBean =
                new ServletRegistrationBean(crudDispatcherServlet, "/" + CrudConst.SERVLET_PATH_URI + "/*");
        // A positive load-on-startup value makes the servlet container initialize the servlet at
        // startup rather than on its first request.
        registrationBean.setLoadOnStartup(1);
        registrationBean.setName(CrudConst.SERVLET_PATH_URI);
        return registrationBean;
    }

    /**
     * 默认的切面控制器，未指定around的Dao使用
     * */
    @Bean
    @Primary
    public MethodAroundHandler methodAroundHandler() {
        return new MethodAroundHandler();
    }

}
