package com.android.meituan.multiprocess.exception;

/** A value of a type no transfer can parcel was to cross processes. */
public class TypeTransferExecption extends Exception {
    public TypeTransferExecption(String message) {
        super(message);
    }

    public static String getDescription(String className) {
        return "type " + className + " can not be transferred across processes";
    }
}
