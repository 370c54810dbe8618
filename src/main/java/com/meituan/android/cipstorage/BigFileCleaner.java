/*
 * Measures disk usage under configured directories and reports large entries as "cips.bigfile"
 * events through CipRuntime.report. clean handles each big-file item of the CleanRequest in turn.
 * A depth of -1 reports one total for the directory minus its excluded subpaths. Depth 0 collects
 * the children of the directories that FileWalker visits, and a positive depth descends to one
 * level above that depth and sizes every entry there. Candidates above the item's maxAge threshold
 * go into a TopNHeap bounded by the item's count, and whatever the heap keeps is reported after
 * the walk. Paths are canonicalized so that exclusion and depth checks compare strings in one
 * form.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * 大文件上报
 */
public final class BigFileCleaner extends Cleaners.Cleaner {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public final String getName() {
        return "bigfile";
    }

    /**
     * Accepts the request only when big-file reporting is enabled on it and CipRuntime.reporter is
     * non-null; if either condition fails, the request is rejected.
     */
    @Override
    public final boolean accept(CleanRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        // When PatchProxy.isSupport returns true, the dispatched result is returned and the body
        // below is skipped; the same guard opens most methods in this file.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a8a1e6289797b0dd880814ec4c10d5a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a8a1e6289797b0dd880814ec4c10d5a")).booleanValue();
        }
        return request.isBigFileEnabled() && CipRuntime.reporter != null;
    }

    @Override
    public final long getMaxAge(CleanRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f249577527101f45cc6fd69ba77b542d", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f249577527101f45cc6fd69ba77b542d")).longValue();
        }
        // Floors the request's interval at 24*3600 = 86400: an interval of 3600 yields 86400,
        // while 172800 is returned unchanged.
        return Math.max(request.getBigFileInterval(), 24*3600L);
    }

    @Override
    public final void clean(final CleanRequest request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bb48e19569eac96b5ffde922a6f3e46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bb48e19569eac96b5ffde922a6f3e46");
            return;
        }
        Set<CleanRequest.CleanItem> items = request.getBigFileItems();
        final String pkg = CipRuntime.context.getPackageName();
        // 依次进行每个目录的大文件上报
        for (CleanRequest.CleanItem item : items) {
            // Runs once per item, before any file access for that item.
            checkInterrupted();
            // Items that get past this check have a non-empty path, maxAge >= 0, count >= 1 and a
            // depth of -1, 0 or higher. These select the whole-folder total, the root-level scan
            // or the drill-down branch below.
            if (item == null
                    || TextUtils.isEmpty(item.path)
                    || item.maxAge < 0
                    || item.count <= 0
                    || item.depth < -1) {
                // 配置不合法, 跳过
                continue;
            }
            // One heap per item, holding at most item.count entries; count is at least 1 here,
            // which TopNHeap needs for its PriorityQueue.
            final TopNHeap<BigFileEntry> top = new TopNHeap<>(item.count);
            File file = new File(item.path);
            // The canonical root is the base for resolving excludes and the prefix that depthBelow
            // compares against canonical child paths.
            final String root = canonicalPath(file);
            if (item.depth < 0) {
                // 上报最大文件夹配置
                long size = FileSizes.sizeOf(file);
                // 排除目录
                if (item.excludes != null) {
                    for (String exclude : item.excludes) {
                        if (!TextUtils.isEmpty(exclude)) {
                            File sub = new File(root, exclude);
                            // Each exclude is resolved under root and its size is subtracted, e.g.
                            // a folder measuring 500 with one excluded subfolder of 120 reports
                            // 380.
                            size -= FileSizes.sizeOf(sub);
                        }
                    }
                }
                // The whole-folder total bypasses the heap and count, and its window field carries
                // the item's depth, -1.
                report(new BigFileEntry(categoryOf(root, pkg), size, root, item.depth));
                continue;
            }
            // 第一轮根目录下的文件(0)
            if (item.depth == 0) {
                // onFile decides per file whether the walk proceeds along it, and onDirectory
                // receives each visited directory with a FileStat for every child.
                FileWalker.walk(file, true, new FileWalker.WalkCallback() {
                    public static ChangeQuickRedirect changeRedirect;
                    @Override
                    public boolean onFile(File file) {
                        Object[] objArr = {file};
                        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a2319302c16676d0178190566d31b5cd", 4611686018427387904L)) {
                            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a2319302c16676d0178190566d31b5cd")).booleanValue();
                        }
                        // With no excludes every file is accepted; otherwise a file is rejected
                        // when its canonical path contains any exclude resolved under root.
                        if (item.excludes == null) {
                            return true;
                        }
                        String path = canonicalPath(file);
                        return !isExcluded(path, root, item.excludes);
                    }

                    @Override
                    public void onDirectory(File file, Map<File, FileStat> subs) {
                        Object[] objArr = {file, subs};
                        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1325ceb384c407bb73209c0b4e2a330f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1325ceb384c407bb73209c0b4e2a330f");
                            return;
                        }
                        for (Map.Entry<File, FileStat> entry : subs.entrySet()) {
                            // Each child's FileStat size is compared with item.maxAge, and
                            // canonicalization and the exclusion test run only for children above
                            // it: with maxAge 1000, a child of 1500 is considered and one of 800
                            // is dropped.
                            long age = entry.getValue().size;
                            if (age > item.maxAge) {
                                String path = canonicalPath(entry.getKey());
                                if (item.excludes != null
                                        && isExcluded(path, root, item.excludes)) {
                                    continue;
                                }
                                // Entries from this branch carry window 0.
                                top.offer(new BigFileEntry(categoryOf(path, pkg), age, path, item.depth));
                            }
                        }
                    }
                });
            }
            // 第一轮纯下钻目录
            if (item.depth > 0) {
                FileWalker.walk(file, false, new FileWalker.WalkCallback() {
                    public static ChangeQuickRedirect changeRedirect;
                    @Override
                    public boolean onFile(File file) {
                        Object[] objArr = {file};
                        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee182b6425add18b07a3a493c0c537b8", 4611686018427387904L)) {
                            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee182b6425add18b07a3a493c0c537b8")).booleanValue();
                        }
                        final String path = canonicalPath(file);
                        if (item.excludes != null
                                && isExcluded(path, root, item.excludes)) {
                            // 在排除目录内, 停止扫描
                            return false;
                        }
                        // Example with item.depth 2, so maxDepth 1: root gives depth 0, which is
                        // below maxDepth, so the walk continues. root/a gives depth 1, equal to
                        // maxDepth, so every entry inside root/a is sized and offered and the walk
                        // goes no deeper there. Paths outside root get -1 and fall through to
                        // false.
                        int depth = depthBelow(root, path);
                        int maxDepth = item.depth - 1;
                        // 还未达到目标深度, 继续扩张
                        if (depth >= 0 && depth <= maxDepth) {
                            if (depth < maxDepth) {
                                return true;
                            }
                            // 已经达到目标深度, 穿透本层, 上报文件
                            File[] files = file.listFiles();
                            if (files != null && files.length > 0) {
                                for (File sub : files) {
                                    if (item.excludes != null
                                            && isExcluded(canonicalPath(sub), root, item.excludes)) {
                                        // 命中排除文件集合
                                        continue;
                                    }
                                    // Each listed entry, file or subdirectory, is sized with
                                    // FileSizes.sizeOf and offered as a single candidate.
                                    long age = FileSizes.sizeOf(sub);
                                    if (age > item.maxAge) {
                                        String sp = canonicalPath(sub);
                                        top.offer(new BigFileEntry(categoryOf(sp, pkg), age, sp, item.depth));
                                    }
                                }
                            }
                        }
                        // Reached after reporting a target-depth directory, or for anything deeper
                        // than maxDepth or outside root, so the walk goes no further along this
                        // path.
                        return false;
                    }

                    @Override
                    public void onDirectory(File file, Map<File, FileStat> subs) {

                    }
                });
            }
            if (top.capacity <= 0) {
                continue;
            }
            // 上报堆中保留的前N个大文件
            Iterator<BigFileEntry> iter = top.heap.iterator();
            // PriorityQueue's iterator has no defined order, so the kept entries are reported in
            // heap order rather than sorted by size.
            while (iter.hasNext()) {
                BigFileEntry entry = iter.next();
                report(entry);
            }
        }
    }

    /**
     * Canonical form resolves symlinks and '.' or '..' segments; on IOException this falls back to
     * the absolute path, which leaves such segments unresolved.
     */
    String canonicalPath(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e17b51fdb34aa6b0a5e68469b66f317b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e17b51fdb34aa6b0a5e68469b66f317b");
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            // ignored
            return file.getAbsolutePath();
        }
    }

    /**
     * Substring test anywhere in the path, with cache checked before files: ".../pkg/cache/x"
     * gives cache, ".../pkg/files/y" gives storage, and anything else gives other.
     */
    String categoryOf(String path, String pkg) {
        Object[] objArr = {path, pkg};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "afa37a48165cd8bd1b21661d70828ada", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "afa37a48165cd8bd1b21661d70828ada");
        }
        return path.contains(pkg + "/cache") ? "cache" :
                (path.contains(pkg + "/files") ? "storage" : "other");
    }

    /**
     * Returns -1 when sub does not start with parent, otherwise the count of '/' in the remainder.
     * With parent "/a/b" and sub "/a/b/c/d" the remainder is "/c/d", giving 2; sub equal to parent
     * gives 0.
     */
    private int depthBelow(String parent, String sub) {
        Object[] objArr = {parent, sub};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bb0a57276c9d40d7a998a0606b6073b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bb0a57276c9d40d7a998a0606b6073b")).intValue();
        }
        if (!sub.startsWith(parent)) {
            return -1;
        }
        String target = sub.substring(parent.length());
        int count = 0;
        for (int i = 0; i < target.length(); i++) {
            if (target.charAt(i) == '/') {
                count++;
            }
        }
        return count;
    }

    /**
     * Null or empty excludes are skipped; each other exclude is resolved under base and
     * canonicalized on every call. Matching is a plain substring test, so any path inside an
     * excluded directory matches.
     */
    private boolean isExcluded(String path, String base, String[] excludes) {
        Object[] objArr = {path, base, excludes};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "21e917c830ea322fd747fe115c164467", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "21e917c830ea322fd747fe115c164467")).booleanValue();
        }
        for (String exclude : excludes) {
            if (!TextUtils.isEmpty(exclude)) {
                File sub = new File(base, exclude);
                if (path.contains(canonicalPath(sub))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A LinkedHashMap keeps the keys in the order category, size, path, window; window is the
     * producing item's depth.
     */
    private void report(BigFileEntry entry) {
        Object[] objArr = {entry};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7997ddd5fee145e9e34c6e1ee3e0daef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7997ddd5fee145e9e34c6e1ee3e0daef");
            return;
        }
        Map<String, Object> fields = new LinkedHashMap<>(4);
        fields.put("category", entry.category);
        fields.put("size", entry.size);
        fields.put("path", entry.path);
        fields.put("window", entry.window);
        CipRuntime.report("cips.bigfile", fields);
    }

    // TopN小根堆, 剔除N之外的, 只保留最大的N个
    static final class TopNHeap<E extends Comparable<E>> {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Maximum number of entries kept; set once in the constructor.
         */
        int capacity;
        /**
         * Ordered by the elements' compareTo, so the head is the smallest kept entry, the first
         * one to be replaced.
         */
        PriorityQueue<E> heap;

        /**
         * A negative n throws IllegalStateException. An n of 0 passes that check, but
         * PriorityQueue rejects an initial capacity below 1 with IllegalArgumentException, so n
         * must be at least 1.
         */
        public TopNHeap(int n) {
            Object[] objArr = {new Integer(n)};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a013fbdb1ac83fac006f76277a6137b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a013fbdb1ac83fac006f76277a6137b");
                return;
            }
            if (n < 0) {
                throw new IllegalStateException();
            }
            capacity = n;
            heap = new PriorityQueue<>(n, new Comparator<E>() {
                public static ChangeQuickRedirect changeRedirect;
                @Override
                public int compare(E o1, E o2) {
                    Object[] objArr = {o1, o2};
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5bd1a14808fef407415fdc13e15724d", 5188146770730811392L)) {
                        return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5bd1a14808fef407415fdc13e15724d")).intValue();
                    }
                    // Natural ascending order, which makes the queue a min-heap.
                    return o1.compareTo(o2);
                }
            });
        }

        /**
         * Below capacity, every entry is added; once full, an entry replaces the head only if it
         * is strictly larger. With capacity 2 holding sizes 10 and 30, offering 20 evicts 10 and
         * leaves 20 and 30; offering another 20 is then dropped because it only ties the head.
         */
        public final void offer(E entry) {
            Object[] objArr = {entry};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6a84cab57f2163643c9514e3a3ff166", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6a84cab57f2163643c9514e3a3ff166");
                return;
            }
            if (heap.size() < capacity) {
                heap.add(entry);
                return;
            }
            // heap满员
            E first = heap.peek();
            if (first != null && entry.compareTo(first) > 0) {
                heap.poll();
                heap.offer(entry);
            }
        }
    }

    /**
     * One size candidate ordered by size alone, so entries of equal size compare as 0 whatever
     * their paths or categories.
     */
    static final class BigFileEntry implements Comparable<BigFileEntry> {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Depth setting of the item that produced the entry, sent as the window field.
         */
        private int window;
        private long size;
        private String path;
        private String category;

        public BigFileEntry(String category, long size, String path, int window) {
            Object[] objArr = {category, new Long(size), path, new Integer(window)};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3c68c4e878ddbbdb0d3a1e5d9e919e9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3c68c4e878ddbbdb0d3a1e5d9e919e9");
                return;
            }
            this.category = category;
            this.size = size;
            this.path = path;
            this.window = window;
        }

        @Override
        public final int compareTo(BigFileEntry another) {
            Object[] objArr = {another};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9250d55e858a6686d88beda4ef6461bb", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9250d55e858a6686d88beda4ef6461bb")).intValue();
            }
            long otherSize = ((BigFileCleaner.BigFileEntry) another).size;
            if (size > otherSize) {
                return 1;
            } else if (size < otherSize) {
                return -1;
            }
            return 0;
        }

        /**
         * Same size ordering as compareTo, taking a BigFileEntry argument directly.
         */
        public final int compareSize(BigFileEntry o) {
            Object[] objArr = {o};
            ChangeQuickRedirect changeQuickRedirect = changeRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9250d55e858a6686d88beda4ef6461bb", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9250d55e858a6686d88beda4ef6461bb")).intValue();
            }
            long otherSize = o.size;
            if (size > otherSize) {
                return 1;
            } else if (size < otherSize) {
                return -1;
            }
            return 0;
        }
    }
}
