/*
 * Response envelope of a code, a message and an optional data payload.
 */
package im.dart.boot.common.data;

/**
 * 接口返回结果
 * */
public class Result {

    private final Integer code;
    private final String message;
    private final Object data;

    /**
     * Package-private, so error results come from Code.result and successes from of.
     */
    Result(Integer code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * 成功结果
     * */
    public static Result of(Object data) {
        // A success always has code 200 and the message "success".
        return new Result(200, "success", data);
    }
}
