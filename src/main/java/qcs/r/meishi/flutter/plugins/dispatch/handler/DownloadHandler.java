/*
 * Serves download and cancel calls by reading url, name and path from the call's argument map and
 * handing them to the DownloadManager singleton; cancel passes only the url.
 */
package qcs.r.meishi.flutter.plugins.dispatch.handler;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qcs.meishi.flutter.plugins.dispatch.ResultCallback;
import qcs.r.meishi.flutter.plugins.download.DownloadManager;

/**
 * Raw Map lookups and casts raise unchecked warnings, and this annotation hides them.
 */
@SuppressWarnings("unchecked")
public final class DownloadHandler implements MethodHandler<Object> {
    private static final String METHOD_DOWNLOAD = "download";
    private static final String METHOD_CANCEL = "cancel";

    public DownloadHandler() {
    }

    @Override
    public boolean handle(final MethodCall call, final ResultCallback<Object> callback) {
        String method = call.method;
        Map args = (Map) call.arguments;
        switch (method) {
            case METHOD_DOWNLOAD:
                String url = (String) args.get("url");
                // The name key is read as the version, and download takes its arguments as path,
                // version, url, which is a different order from the one in which they are read.
                String version = (String) args.get("name");
                String path = (String) args.get("path");
                DownloadManager.getInstance().download(path, version, url);
                break;
            case METHOD_CANCEL:
                // url was declared in the download case; a switch shares one scope, so the
                // variable is visible here but must be assigned before use.
                url = (String) args.get("url");
                DownloadManager.getInstance().cancel(url);
                break;
        }
        return true;
    }

    @Override
    public List<String> getMethodNames() {
        // Both names are returned on a fresh list, which MessageDispatcher maps to this handler.
        List<String> list = new ArrayList<>();
        list.add(METHOD_DOWNLOAD);
        list.add(METHOD_CANCEL);
        return list;
    }

    private void __handleCall(final String method, final Map args,
                              final ResultCallback<Object> result) {
        String url, version, path;
        switch (method) {
            case METHOD_DOWNLOAD:
                url = (String) args.get("url");
                version = (String) args.get("name");
                path = (String) args.get("path");
                DownloadManager.getInstance().download(path, version, url);
                break;
            case METHOD_CANCEL:
                url = (String) args.get("url");
                DownloadManager.getInstance().cancel(url);
                break;
        }
    }
}
