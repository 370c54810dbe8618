package com.meituan.passport.service;

/**
 * Names one kind of passport network service; two types with the same name are the same key.
 */
public final class NetWorkServiceType {
    private final String name;

    public NetWorkServiceType(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetWorkServiceType && ((NetWorkServiceType) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
