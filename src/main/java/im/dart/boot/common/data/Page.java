/*
 * Groups the paging types. Clients send a Request with a page index, a size, a filter object and
 * sort keys. A Result echoes that page and size beside the rows and the full match count.
 */
package im.dart.boot.common.data;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * 分页
 * */
public class Page {

    /**
     * 分页请求，页码从0开始
     * @param <T> 查询条件的实体
     * */
    public static class Request<T> {
        /**
         * These defaults apply when the request leaves the fields out: the first page, with 10
         * rows.
         */
        private Integer page = 0;
        private Integer size = 10;
        private T param;
        /**
         * LinkedHashSet keeps the sorts in the order they were given.
         */
        private LinkedHashSet<Sort> sorts;

        public Integer getPage() {
            return page;
        }

        public Integer getSize() {
            return size;
        }

        public T getParam() {
            return param;
        }

        public LinkedHashSet<Sort> getSorts() {
            return sorts;
        }
    }

    /**
     * 排序字段
     * */
    public static class Sort {
        /**
         * The name of the field to sort by, such as "id". Since asc defaults to true, a sort that
         * gives only a name is ascending.
         */
        private String filed;
        private boolean asc = true;

        public String getFiled() {
            return filed;
        }

        public boolean isAsc() {
            return asc;
        }
    }

    /**
     * 分页结果
     * */
    public static class Result {
        private final List content;
        private final long total;
        private final Integer page;
        private final Integer size;

        private Result(List content, long total, Integer page, Integer size) {
            this.content = content;
            this.total = total;
            this.page = page;
            this.size = size;
        }

        /**
         * Total counts all matching rows, not just content. For example, 3 matches with size 2
         * give two rows in content and a total of 3.
         */
        public static Result of(List content, long total, Request request) {
            return new Result(content, total, request.getPage(), request.getSize());
        }
    }
}
