// Stand-in for the in-house Retrofit fork's MultipartBody: form-data parts of a multipart request.
package com.sankuai.meituan.retrofit2;

public final class MultipartBody {
    private MultipartBody() {
    }

    /** One form-data part: field name, optional file name and its body. */
    public static final class Part {
        private final String name;
        private final String fileName;
        private final RequestBody body;

        private Part(String name, String fileName, RequestBody body) {
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }

        public static Part createFormData(String name, String fileName, RequestBody body) {
            return new Part(name, fileName, body);
        }

        public String name() {
            return name;
        }

        public String fileName() {
            return fileName;
        }

        public RequestBody body() {
            return body;
        }
    }
}
