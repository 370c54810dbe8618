package com.tencent.map.ama.protocol.common;

public class SCFilePreUploadV02Rsp {
}
