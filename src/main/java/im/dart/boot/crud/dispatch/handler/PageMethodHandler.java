/*
 * Handles the page command: the body becomes a Page.Request holding a filter param, sorts and page
 * coordinates. Unless the around handler's overridePage returns a result, it builds a Pageable and
 * a JPA Specification from param's fields, runs the DAO's paged findAll, and wraps the content and
 * total into a Page.Result. pageAfter sees the result, whichever path produced it.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.data.Entry;
import im.dart.boot.common.data.Page;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.common.utils.Convert;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.ICrudDao;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * 分页处理器
 * */
public class PageMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "page";
    }

    @Override
    public Object handler(ICrudDao dao, MethodAroundHandler methodAroundHandler,
                                        Class entity, String[] paths, String body) {
        boolean emptyHandler = methodAroundHandler == null;

        Page.Request data = JsonUtil.safeToObj(body, Page.Request.class, entity);
        Page.Result result = null;
        if (!emptyHandler) {
            methodAroundHandler.pageBefore(data);
            // When a handler is present, pageBefore always runs before overridePage; a non-null
            // result skips the DAO query.
            result = methodAroundHandler.overridePage(dao, data);
        }
        if (result == null) {
            final Pageable pageable = toPageable(data);
            final Object param = data.getParam();
            org.springframework.data.domain.Page<Object> page = dao.findAll(new Specification<Object>() {
                @Override
                public Predicate toPredicate(Root<Object> root,
                                             CriteriaQuery<?> criteriaQuery,
                                             CriteriaBuilder cb) {
                    List<Entry<String, Object>> fields = ReflectUtil.fields(param);
                    // No populated fields gives a null predicate, which Spring Data treats as no
                    // restriction, so every row is paged.
                    if (CollectionUtils.isEmpty(fields)) {
                        return null;
                    }

                    List<Predicate> list = fields.stream().map(tmp -> {
                        String name = tmp.getKey();
                        Object value = tmp.getValue();
                        // 字符串走模糊匹配，其他走精准匹配
                        if (String.class.isAssignableFrom(value.getClass())) {
                            // Example: the String value "ab" becomes LIKE "%ab%"; wildcard
                            // characters inside the value are not escaped.
                            return cb.like(root.get(name), "%" + Convert.toStr(value) + "%");
                        } else {
                            // Values that are not strings compare for equality, with the path cast
                            // to the value's runtime class.
                            return cb.equal(root.get(name).as(value.getClass()), value);
                        }
                    }).collect(Collectors.toList());

                    Predicate[] ps = new Predicate[list.size()];
                    ps = list.toArray(ps);
                    // All field predicates are ANDed, so a row must satisfy every filter.
                    return cb.and(ps);
                }
            }, pageable);
            result = toResult(data, page);
        }
        if (!emptyHandler) {
            methodAroundHandler.pageAfter(result);
        }
        return result;
    }


    private Page.Result toResult(Page.Request request, org.springframework.data.domain.Page page) {
        // The content holds only the current page, while the total counts every matching row.
        return Page.Result.of(page.getContent(), page.getTotalElements(), request);
    }

    private Pageable toPageable(Page.Request request) {
        LinkedHashSet<Page.Sort> sorts = request.getSorts();
        Sort sort = null;
        // Each Page.Sort becomes an ascending or descending order on its named property, kept in
        // the set's insertion order.
        if (Checker.isNotEmpty(sorts)) {
            List<Sort.Order> orders = sorts.stream().map(s -> {
                if (s.isAsc()) {
                    return Sort.Order.asc(s.getFiled());
                }
                return Sort.Order.desc(s.getFiled());
            }).collect(Collectors.toList());
            sort = Sort.by(orders);
        }
        // Without sorts the request is unsorted; the page number goes straight to PageRequest,
        // which counts pages from zero.
        Pageable pageable = Checker.isEmpty(sort) ?
                PageRequest.of(request.getPage(), request.getSize()) :
                PageRequest.of(request.getPage(),
                        request.getSize(),
                        sort);
        return pageable;
    }

}
