package com.qq.taf.jce;

public class JceInputStream {
}
