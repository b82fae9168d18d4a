/*
 * Lists the shared error codes, each wrapping a Code. Each can become a DartException or an error
 * Result with no data.
 */
package im.dart.boot.common.constant;

import im.dart.boot.common.data.Code;
import im.dart.boot.common.data.Result;
import im.dart.boot.common.exception.DartException;

/**
 * 通用错误码
 * */
public enum DartCode {
    PARAMETER_ERROR(400, "Parameter error"),
    NOT_FOUND(404, "Not found"),
    SERVER_ERROR(500, "Server error"),
    DATA_NOT_FOUND(1404, "Data not found");

    private final Code code;

    DartCode(int code, String message) {
        this.code = new Code(code, message);
    }

    /**
     * 生成携带此错误码及指定信息的异常
     * */
    public DartException exception(String message) {
        // Keeps this constant's number but swaps in the caller's message. For example,
        // DATA_NOT_FOUND.exception("role 5") carries code 1404 with the message "role 5".
        return new DartException(new Code(code.getCode(), message));
    }

    public Result result() {
        return code.result();
    }
}
