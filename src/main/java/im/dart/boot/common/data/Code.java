/*
 * Pairs a numeric code with a message, and can render itself as JSON or as an error Result.
 */
package im.dart.boot.common.data;

import im.dart.boot.common.utils.JsonUtil;

/**
 * 错误码及其信息
 * */
public class Code {

    private final Integer code;
    private final String message;

    public Code(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String toJson() {
        return JsonUtil.toJson(this);
    }

    /**
     * 以错误结果返回，不携带数据
     * */
    public Result result() {
        // Data is null, so the Result carries only this code and message, such as 404 and "Not
        // found".
        return new Result(code, message, null);
    }
}
