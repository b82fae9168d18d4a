/*
 * Serves each request as a JSON call: the body is read as text and handed with the request URI to
 * a DispatchManager built from the Spring context, and its return value is written back wrapped in
 * Result. An empty result answers 404 with the not-found payload. A DartException is logged and
 * its own payload sent, with status 404 only when its code is 404, else 200. Any other exception
 * answers 500 with the server-error payload.
 */
package im.dart.boot.crud.servlet;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.data.Code;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.exception.DartException;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dispatch.DispatchManager;

import java.io.BufferedReader;
import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpStatus;

public class CrudDispatcherServlet implements Servlet {

    private Logger log = LoggerFactory.getLogger(CrudDispatcherServlet.class);

    private final DispatchManager dispatchManager;

    public CrudDispatcherServlet(ApplicationContext context) {
        // One manager is built per servlet and used by every request.
        this.dispatchManager = new DispatchManager(context);
    }

    @Override
    public void init(ServletConfig servletConfig) throws ServletException {

    }

    @Override
    public ServletConfig getServletConfig() {
        return null;
    }

    @Override
    public void service(ServletRequest servletRequest,
            ServletResponse servletResponse) throws ServletException, IOException {
        // The cast assumes an HTTP container; a non-HTTP request would throw ClassCastException
        // here.
        this.service((HttpServletRequest) servletRequest, (HttpServletResponse) servletResponse);
    }

    private void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String uri = request.getRequestURI();
        // Set before dispatch so every branch below, errors included, answers as UTF-8 JSON.
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        // 获取结果
        try {
            Object res = this.dispatchManager.handler(uri, this.readPostData(request));
            if (Checker.isEmpty(res)) {
                response.setStatus(HttpStatus.NOT_FOUND.value());
                response.getWriter().write(JsonUtil.toJson(DartCode.NOT_FOUND.result()));
            } else {
                response.setStatus(HttpStatus.OK.value());
                response.getWriter().write(JsonUtil.toJson(Result.of(res)));
            }
        } catch (DartException e) {
            Code errorCode = e.getErrorCode();
            log.error(errorCode.toJson());
            // 是否是404
            if (errorCode.getCode() == HttpStatus.NOT_FOUND.value()) {
                response.setStatus(errorCode.getCode());
            } else {
                // Business errors other than 404 still answer 200, so callers must read the code
                // inside the JSON body.
                response.setStatus(HttpStatus.OK.value());
            }
            response.getWriter().write(JsonUtil.toJson(errorCode.result()));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // 服务器异常
            response.setStatus(HttpStatus.INTERNAL_SERVER_ERROR.value());
            response.getWriter().write(JsonUtil.toJson(DartCode.SERVER_ERROR.result()));
        }
    }

    private String readPostData(HttpServletRequest request) {
        try {
            StringBuilder result = new StringBuilder();
            BufferedReader reader = request.getReader();
            String line;
            // Lines are appended without their line breaks, so a body "a\nb" reaches the handler
            // as "ab".
            while (null != (line = reader.readLine())) {
                result.append(line);
            }
            return result.toString();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // Reached only after a read failure, which is logged; the handler then receives null as
        // the body.
        return null;
    }

    @Override
    public String getServletInfo() {
        System.out.println("CrudDispatcherServlet => getServletInfo");
        return null;
    }

    @Override
    public void destroy() {
        System.out.println("CrudDispatcherServlet => destroy");
    }
}
