/*
 * Unchecked exception that carries a Code. It uses the Code's message as its own message, so
 * getMessage and logs show the same text.
 */
package im.dart.boot.common.exception;

import im.dart.boot.common.data.Code;

/**
 * 携带错误码的运行时异常
 * */
public class DartException extends RuntimeException {

    private final Code errorCode;

    public DartException(Code errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public Code getErrorCode() {
        return errorCode;
    }
}
