package model;

/**
 * Server envelope {code, msg, data}, parsed with Gson by api.ApiCallback.
 */
public class BaseModel<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
