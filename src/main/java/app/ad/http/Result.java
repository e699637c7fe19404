/*
 * Holds optional data and an optional Error and cannot change once built. failure gives an error
 * only, success gives data only, and partial gives both.
 */
package app.ad.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {
    public final T data;

    public final Error error;

    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public Result(T data) {
        this.data = data;
        this.error = null;
    }

    public Result(T data, Error error) {
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> failure(Error error) {
        return new Result<>(error);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(data);
    }

    /**
     * 有东西，但不完整
     */
    public static <T> Result<T> partial(T data, Error error) {
        return new Result<>(data, error);
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public boolean isSuccess() {
        // A partial result carries an error, so it is never a success; success(null) is not a
        // success either.
        return data != null && error == null;
    }
}
