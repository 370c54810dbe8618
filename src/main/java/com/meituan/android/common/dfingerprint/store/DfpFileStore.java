/*
 * Keeps a small string key/value map as one JSON object in a single file under external storage,
 * encoded on disk. `set` reads and decodes the whole file, parses it, updates one key and rewrites
 * the file. `get` reads the file and looks the key up. Encoding compresses the data, encrypts it
 * with the supplied cypher, Base64-encodes it and prefixes an MD5 of that text; decoding checks
 * the digest before decrypting and decompressing. An exception while reading or decoding makes
 * `read` delete the file, so the next `set` starts from an empty object.
 */
package com.meituan.android.common.dfingerprint.store;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.dfingerprint.collection.utils.StringUtils;
import com.meituan.android.common.dfingerprint.interfaces.ICypher;
import com.meituan.android.common.dfingerprint.utils.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DfpFileStore {
    public static volatile DfpFileStore instance;

    /**
     * Double-checked lazy creation. Only the first call's cypher and file name are used; later
     * calls return that instance whatever they pass. The volatile field lets the unsynchronized
     * first check see a fully built instance.
     */
    public  static DfpFileStore getInstacne(ICypher cypher, String fileName) {
        if (instance == null) {
            synchronized (BaseSharedPref.class) {
                if (instance == null) {
                    instance = new DfpFileStore(cypher, fileName);
                }
            }
        }
        return instance;
    }


    private static final Object PATH_ROOT_STORAGE_DIR_NAME = "";



    private String mStorageRootPath;
    private ICypher cypher;
    private String fileName;

    public DfpFileStore(ICypher cypher ,String fileName) {
        this.cypher = cypher;
        this.fileName = fileName;
    }


    private String getExternalStoragePath() {

        // The root path is computed once and cached, but the directory is recreated on every call
        // if it has gone missing.
        if (mStorageRootPath == null) {
            mStorageRootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + PATH_ROOT_STORAGE_DIR_NAME).getAbsolutePath().replace("//", "/");
        }
        File root = new File(mStorageRootPath);
        if (!root.exists()) {
            root.mkdirs();
        }
        if (mStorageRootPath != null) {
            return mStorageRootPath;
        }
        return (Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + PATH_ROOT_STORAGE_DIR_NAME).replace("//", "/");
    }

    // Stored format: md5(base64) + "@" + base64(encrypt(compress(data)))
    private byte[] encode(byte[] data) {
        try {
            data = ZipUtil.compress(data);
            if (data == null) {
                return null;
            }
            data = cypher.encrypt(data);
            if (data == null) {
                return null;
            }
            String encoded = Base64.encodeToString(data, Base64.DEFAULT);
            if (TextUtils.isEmpty(encoded)) {
                return null;
            }

            // Newlines are stripped both before hashing and from the stored text, so `decode` can
            // recompute the same digest from the second field.
            return (StringUtils.md5(encoded.replace("\n", ""))+"@"+encoded).replace("\n","").getBytes();
        } catch (Exception e) {
            return null;
        }
    }


    private byte[] decode(byte[] data) {

        try {
            String content = null;
            if (!new String(data).contains("@")){
                throw new RuntimeException();
            }
            // The standard Base64 alphabet and a hex digest contain no '@', so a well-formed file
            // splits into exactly two fields.
            String[] strs = new String(data).split("@");
            if (strs.length != 2){
                throw new RuntimeException();
            }
            String md5 = strs[0];
            content = strs[1];

            // The prefix must be 32 hex characters and must match, ignoring case, the MD5 of the
            // content. Any mismatch throws, and `read` then deletes the file.
            if (!StringUtils.isMatch(md5,"[0-9a-fA-F]{32}")){
                throw new RuntimeException();
            }
            if (!md5.equalsIgnoreCase(StringUtils.md5(content))){
                throw new RuntimeException();
            }

            // Base64-decoding, decrypting and decompressing undo `encode`'s steps in reverse
            // order. A null at any step returns null without throwing, so the file is kept.
            data = Base64.decode(content, Base64.DEFAULT);

            if (data == null) {
                return null;
            }

            data = cypher.decrypt(data);

            if (data == null) {
                return null;
            }

            return ZipUtil.decompress(data);

        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Returns false if the content is null, the root or name is empty, the parent directory cannot
     * be created, the file cannot be created or written, or encoding fails.
     */
    private boolean save(String fileName, byte[] content) {
        if (content == null) {
            return false;
        }
        String rootPath = getExternalStoragePath();
        if (TextUtils.isEmpty(rootPath)) {
            return false;
        }
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File f = new File(rootPath, fileName);
        if (!f.getParentFile().exists()) {
            boolean isMounted = false;
            try {
                isMounted = f.getParentFile().mkdirs();
            } catch (Exception e) {
                return false;
            }
            if (!isMounted) {
                return false;
            }
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                return false;
            }
        }


        if (!f.canWrite()) {
            return false;
        }

        FileOutputStream fos = null;
        try {

            // Encoding runs before the output stream is opened, so a failed encode leaves the
            // previous file content in place.
            byte[] data = encode(content);

            if (data == null) {
                return false;
            }

            // Append mode is off, so the file is fully replaced by the new encoding.
            fos = new FileOutputStream(f, false);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(fos);
        }
    }


    private byte[] read(String fileName) {

        String rootPath = getExternalStoragePath();

        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }

        File f = new File(rootPath, fileName);
        if (!f.exists() || !f.canRead()) {
            return null;
        }
        //大于100k的文件，删除
        if (f.length() > 1024 * 100) {
            f.delete();
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        byte[] data = null;


        try {
            fis = new FileInputStream(f);
            byte[] bytes = new byte[1024];
            int count = 0;
            // `read` returns -1 at end of file, which ends the loop. Each pass appends up to 1024
            // bytes.
            while ((count = fis.read(bytes)) > 0) {
                baos.write(bytes, 0, count);
            }
            bytes = baos.toByteArray();
            if (bytes == null || bytes.length <= 0) {
                return null;
            }
            data = decode(bytes);
            return data;
        } catch (Exception e) {
            // Any exception, including `decode`'s format and digest checks, discards the file
            // instead of leaving corrupt data to fail again.
            f.delete();
            return null;
        } finally {
            closeQuietly(fis);
            closeQuietly(baos);
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }


    /**
     * Read-modify-write under the instance lock. A missing, oversized or unreadable file yields a
     * fresh object. For example, a stored {"a":"1"} followed by `set("b","2")` rewrites the file
     * as {"a":"1","b":"2"}. If the stored text is not a JSON object, parsing throws and `set`
     * returns false without writing.
     */
    public synchronized boolean set(String key, String value) {
        try {
            JsonObject jsonObject;

            byte[] bytes = read(fileName);
            jsonObject = bytes != null ? new JsonParser().parse(new String(bytes)).getAsJsonObject() : new JsonObject();


            if (jsonObject.has(key)) {
                jsonObject.remove(key);
            }
            jsonObject.addProperty(key, value);

            return save(fileName, jsonObject.toString().getBytes());
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns null when the file is absent or undecodable, or when the key is missing. It also
     * returns null when the value is not a primitive, because `getAsString` then throws and the
     * exception is caught.
     */
    public synchronized String get(String key) {
        try {
            byte[] bytes = read(fileName);
            if (bytes == null) {
                return null;
            }
            JsonObject jsonObject = new JsonParser().parse(new String(bytes)).getAsJsonObject();
            if (jsonObject.has(key)) {
                return jsonObject.get(key).getAsString();
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }


}
