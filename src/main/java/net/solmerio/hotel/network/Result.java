package net.solmerio.hotel.network;

/**
 * The backend's answer: a code, a message (the data version where the data is versioned) and the data.
 */
public class Result<T> {
    private static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSuccessful() {
        return code == CODE_SUCCESS;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
