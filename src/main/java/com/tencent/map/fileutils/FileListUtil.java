package com.tencent.map.fileutils;

public class FileListUtil {
}
