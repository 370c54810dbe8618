/*
 * Maps each service interface's class name to named implementation class names and builds those
 * implementations by reflection, optionally keeping one cached instance per implementation class.
 * initServices fills the shared serviceMap, first from the table that initDefaultServiceMap writes
 * and, only when that table ends up empty, from a file in the app's assets. loadServices,
 * getServiceMap and markSingleton each start that initialization when it has not yet succeeded.
 * loadServices resolves class names, then under the shared lock consults singletonInstances, where
 * Void.class marks an implementation to cache that has not been built yet, and calls
 * createInstance2 to match a public constructor to the given arguments. initAsync and
 * loadServicesAsync run the same work on other threads, and loadServicesAsync posts its result
 * back to the caller's looper thread.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field and method is static, so the whole process shares one service table, one singleton
 * cache and one initialization flag, whichever caller set them up.
 */
public class ServiceLoader {

    /**
     * Each method first passes its arguments and this redirect to PatchProxy.isSupport; when that
     * returns true, the method returns whatever accessDispatch yields and skips its own body, so
     * the logic below runs only when no redirect applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MODE_ONCE;
    private static final int MODE_ALWAYS;
    /**
     * Asset file read line by line when the inline table is empty; each usable line has the form
     * interface:[key,implClass,tag...][key,implClass...].
     */
    private static final String SERVICES_ASSET_PATH = "serviceloader/services";
    /**
     * 服务配置中标记单例实现的标签
     */
    private static final String SINGLETON_KEY = "singleton";
    /**
     * Set only through getApplicationContext, so it holds the application-wide context; its class
     * loader instantiates implementations and its AssetManager opens the services file. It stays
     * null until setContext, initAsync or initServices supplies a context, so one of those must
     * run before loadServices.
     */
    private static Context appContext;
    /**
     * Outer key is a service interface's fully qualified name; inner map goes from a lookup key to
     * an implementation class name. initServices replaces or fills it, and the other methods only
     * read it.
     */
    private static Map<String, Map<String, String>> serviceMap;
    /**
     * Keyed by implementation class name: no entry means build a new instance on every load,
     * Void.class means cache on the next successful build, and any other value is the cached
     * instance that loadServices returns.
     */
    private static Map<String, Object> singletonInstances;
    /**
     * Volatile so a thread that skips initServices sees a true value set on another thread; it
     * turns true only after a map was loaded, or after the asset file was read without throwing.
     */
    private static volatile boolean initialized;
    private static volatile boolean loading;

    public static boolean isInitialized() {
        return initialized;
    }

    static {
        MODE_ONCE = 1;
        MODE_ALWAYS = 2;
    }

    /**
     * Replaced on every initServices call, even one that returns early because initialization
     * already succeeded, so the most recent callback receives later errors; when null, errors are
     * dropped apart from the stack trace printed for inline-table failures.
     */
    private static ErrorCallback errorCallback;
    /**
     * Counts initServices runs that got past the initialized check; its value appears in the error
     * messages so repeated failures can be told apart.
     */
    private static int initAttempts;
    /**
     * Created lazily by loadServicesAsync and reused afterwards, so every asynchronous load runs
     * on this one named thread in posting order.
     */
    private static HandlerThread serviceThread;
    private static Handler serviceHandler;
    private static HandlerThread callbackThread;
    private static Handler callbackHandler;

    /**
     * Guards singletonInstances during loadServices and markSingleton; it is a separate monitor
     * from the class monitor that initServices and loadServicesAsync hold.
     */
    private static Object lock = new Object();


    public static void setContext(Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "165cc1a3836df12e26169154d7470400", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "165cc1a3836df12e26169154d7470400");
            return;
        }
        // A null context is ignored and whatever context was stored before is kept.
        if (context == null) {
            return;
        }
        // Only a non-null application context replaces the stored one, so a context whose
        // getApplicationContext returns null leaves appContext unchanged.
        if (context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * Returns a snapshot of the service table, initializing first when a context is known. Both
     * the outer map and every inner map are new HashMaps, so callers can change the result without
     * touching serviceMap, and an uninitialized table yields an empty map rather than null.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, String>> getServiceMap() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "edfb321d40ec0084bb24441f2f61300a", 4611686018427387904L)) {
            return (Map<String, Map<String, String>>) PatchProxy.accessDispatch(params, null, redirect, true, "edfb321d40ec0084bb24441f2f61300a");
        }
        // Without a stored context no initialization is attempted, and the copy below reflects
        // whatever serviceMap currently holds, possibly nothing.
        if (!initialized && appContext != null) {
            initServices(appContext, errorCallback);
        }

        Map<String, Map<String, String>> ret = new HashMap<>();
        if (serviceMap != null && !serviceMap.isEmpty()) {
            for (Map.Entry<String, Map<String, String>> en : serviceMap.entrySet()) {
                Map<String, String> subList = new HashMap<>();
                // A null inner map is copied as an empty map, so every key in the result maps to a
                // non-null value.
                if (en.getValue() != null) {
                    subList.putAll(en.getValue());
                }
                ret.put(en.getKey(), subList);
            }
        }
        return ret;
    }

    /**
     * 在后台线程初始化服务地图
     */
    public static void initAsync(final Context context, final ErrorCallback callback) {
        Object[] params = {context, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "81916dbbca4af1ac485d6b68e16b2135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "81916dbbca4af1ac485d6b68e16b2135");
            return;
        }
        // getApplicationContext is called on the caller's thread before the worker starts, so the
        // context must be non-null here, and appContext is already set when initAsync returns even
        // though the table is not loaded yet.
        appContext = context.getApplicationContext();
        // A fresh thread is started on every call; because initServices is synchronized on the
        // class, overlapping calls run one at a time and any after the first success return at the
        // initialized check.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] params = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "b97e7d3104291bbc839ba1243a82d198", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "b97e7d3104291bbc839ba1243a82d198");
                    return;
                }
                // Uses the captured context and callback rather than the stored fields, so this
                // run reports to the callback passed to initAsync.
                initServices(context, callback);
            }
        }).start();
    }

    /**
     * 初始化服务表
     *
     * @param context  context
     * @param callback callback
     */
    public synchronized static void initServices(final Context context, ErrorCallback callback) {
        Object[] params = {context, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "282d536d8fc59b3c6167afa55c6bc9e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "282d536d8fc59b3c6167afa55c6bc9e3");
            return;
        }
        // Stored before the initialized check, so even a call that does no work replaces the
        // callback used by later lookups.
        errorCallback = callback;
        if (initialized) {
            return;
        }
        // Re-reading the application context means whichever context reaches initServices last
        // also decides the class loader and assets used afterwards.
        appContext = context.getApplicationContext();
        long startTime = System.currentTimeMillis();
        initAttempts++;
        // Entries left by an earlier failed attempt are dropped before the inline table is
        // rebuilt.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            serviceMap.clear();
        }
        //尝试从 内联的服务里面查找
        try {
            // The inline table replaces serviceMap with a fully populated map; the asset file is
            // consulted only when building it threw or left it empty.
            initDefaultServiceMap();

            //重置单例的标记状态
            resetSingletons();

        } catch (Throwable e) {
            // A failure here is reported but does not stop initialization, because control falls
            // through to the asset file when the map is still empty.
            if (errorCallback != null) {
                errorCallback.onError(new RuntimeException("ServiceLoader init error from inserted map, init time : " + initAttempts, e));
            }
            e.printStackTrace();
        }
        // A non-empty inline table ends initialization here, so when it is present the asset file
        // is never opened and any singleton tags in it have no effect.
        if (serviceMap != null && !serviceMap.isEmpty()) {
            initialized = true;
            new StringBuilder("init succeeded from inserted map, cost time: ").append(System.currentTimeMillis() - startTime).append(" ms");
            return;
        }
        // 尝试从Asset中查找
        if (null == serviceMap) {
            serviceMap = new HashMap<>();
        }
        // Both maps may still be null when building the inline table threw before assigning them,
        // so they are created here before the asset lines are stored.
        if (null == singletonInstances) {
            singletonInstances = new HashMap<>();
        }

        // Declared outside the try so the finally block can close it whether reading succeeds or
        // throws.
        BufferedReader bufferedReader = null;
        try {
            // A missing asset makes open throw, which lands in the catch below and leaves
            // initialized false so the next lookup tries again.
            InputStream inputStream = appContext.getAssets().open(SERVICES_ASSET_PATH);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            for (String line = bufferedReader.readLine(); null != line; line = bufferedReader.readLine()) {
                // Lines whose text does not split into exactly two parts on ':' are skipped, as
                // are lines with an empty interface name or an empty implementation part.
                String[] lines = line.split(":");
                if (lines.length != 2
                        || TextUtils.isEmpty(lines[0])
                        || TextUtils.isEmpty(lines[1])) {
                    continue;
                }
                // Splits on '[', '][' or ']'. For example,
                // "com.example.Api:[a,com.example.ImplA][b,com.example.ImplB,singleton]" gives "",
                // "a,com.example.ImplA" and "b,com.example.ImplB,singleton"; the leading empty
                // piece is skipped below and String.split drops the trailing one.
                String[] implStrings = lines[1].split("\\[|\\]\\[|\\]");
                Map<String, String> implementations = new HashMap<>(implStrings.length);
                for (String entry : implStrings) {
                    if (TextUtils.isEmpty(entry)) {
                        continue;
                    }
                    // The first element is the lookup key and the second the class name; pieces
                    // with fewer than two elements or either one empty are ignored without error.
                    String[] elements = entry.split(",");
                    if (elements.length < 2 ||
                            TextUtils.isEmpty(elements[0]) ||
                            TextUtils.isEmpty(elements[1])) {
                        continue;
                    }
                    String mode = elements[0];
                    String classMap = elements[1];
                    // A key repeated inside one line keeps its last class name, because
                    // HashMap.put overwrites.
                    implementations.put(mode, classMap);
                    // Elements after the class name are tags, compared after trimming; only the
                    // singleton tag has an effect, putting the Void.class placeholder so the first
                    // successful load caches its instance. With the example above,
                    // com.example.ImplB gets the placeholder and com.example.ImplA does not.
                    for (int i = 2; i < elements.length; i++) {
                        String tag = elements[i];
                        if (!TextUtils.isEmpty(tag) && SINGLETON_KEY.equals(tag.trim())) {
                            singletonInstances.put(classMap, Void.class);
                        }
                    }
                }
                // An interface whose line yields no usable key is left out, and a later line for
                // the same interface replaces the whole inner map of an earlier one.
                if (!implementations.isEmpty()) {
                    serviceMap.put(lines[0], implementations);
                }
            }
            // Reaching the end of the file counts as success even when no line was usable, so an
            // empty or wholly malformed file leaves serviceMap empty yet marked initialized and is
            // not read again.
            initialized = true;
            new StringBuilder("init succeeded from assets, cost time: ").append(System.currentTimeMillis() - startTime).append(" ms");
        } catch (Throwable e) {
            if (errorCallback != null) {
                errorCallback.onError(new RuntimeException("ServiceLoader init error from assets, init time : " + initAttempts, e));
            }
            // Any throwable during reading, including a missing file, clears the flag so that the
            // next call to getServiceMap, loadServices or markSingleton repeats initialization.
            initialized = false;
        } finally {
            // Closing the outer reader also closes the wrapped stream; a failure while closing is
            // ignored so it cannot replace the outcome of the read.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * 加载服务
     *
     * @param serviceClass serviceClass
     * @param key          key
     * @param <T>          T
     * @return List<T>
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getServices(Class<T> serviceClass, String key) {
        Object[] params = {serviceClass, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "4a704bff36098e75524e1f9dbd61597e", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(params, null, redirect, true, "4a704bff36098e75524e1f9dbd61597e");
        }
        // Passes a null argument array, which createInstance2 treats as zero arguments and so
        // builds each class through its no-argument constructor.
        return loadServices(serviceClass, key, (Object[]) null);
    }

    /**
     * 如果key 不为空，则从 服务地图中查找相应的子模块服务，否则获得服务地图中的所有服务
     *
     * @param serviceClass serviceClass
     * @param key          key
     * @param args         args
     * @param <T>          T
     * @return List<T>
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T> List<T> loadServices(Class<T> serviceClass, String key, Object... args) {
        Object[] params = {serviceClass, key, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79", 4611686018427387904L)) {
            return (List<T>) PatchProxy.accessDispatch(params, null, redirect, true, "3a8e2fcc30b0b9377105ab83b2b42d79");
        }

        // A null interface returns an immutable empty list without touching initialization or
        // reporting anything.
        if (null == serviceClass) {
            return Collections.emptyList();
        }

        // Initialization is repeated on every call until it succeeds, so a missing asset file
        // costs a fresh attempt on each load.
        if (!initialized) {
            initServices(appContext, errorCallback);
        }

        // An empty table after initialization is reported through the callback, and the caller
        // still gets an immutable empty list rather than null.
        if (serviceMap == null || serviceMap.isEmpty()) {
            if (errorCallback != null) {
                errorCallback.onError(new RuntimeException("load (" + serviceClass.getName() + ", " + key + ") service error, serviceMap is empty"));
            }
            return Collections.emptyList();
        }

        // The lookup uses Class.getName, so the outer keys must be binary names; a nested
        // interface, for example, is looked up as Outer$Inner.
        Map<String, String> classMap = serviceMap.get(serviceClass.getName());
        if (null == classMap || classMap.isEmpty()) {
            return Collections.emptyList();
        }
        Collection<String> classNames;
        // An empty or null key selects every implementation of the interface; with the interceptor
        // group in the inline table that is nine class names, built in the inner HashMap's
        // iteration order.
        if (TextUtils.isEmpty(key)) {
            classNames = classMap.values();
        } else {
            // An unknown key yields a one-element collection holding null, which the loop skips,
            // so the result is an empty list and no error is reported.
            String className = classMap.get(key);
            classNames = Collections.singleton(className);
        }
        List<T> ret = new ArrayList<T>(classNames.size());
        // Implementations are loaded through the application class loader, so they must be visible
        // to it.
        final ClassLoader cl = appContext.getClassLoader();
        // Locking on the shared lock keeps the check, create and store steps from interleaving
        // between threads, and markSingleton locks the same object. The cache is keyed by
        // implementation class name, and every service uses this one lock to guard it.
        synchronized (lock) {
            for (String className : classNames) {
                if (TextUtils.isEmpty(className)) {
                    continue;
                }
                // 判断是否已经加载了这个类，如果没加载，则加载并放入。有可能标记为单例，但是还没有加载，下面的判断有可能是 Void.class，或者是非法类（null）
                T instance = null;
                // save is true for both the placeholder and a cached instance; hit is true only
                // for the placeholder, so the pair (save, !hit) identifies a cached instance to
                // reuse.
                boolean save = null != singletonInstances.get(className);
                boolean hit = singletonInstances.get(className) == Void.class;
                if (save && !hit) {
                    // 单例模式，查找是否有缓存
                    instance = (T) singletonInstances.get(className);
                }
                // Runs every time for an implementation with no singleton entry and once for a
                // placeholder; when a cached instance is found, args are ignored and no
                // constructor runs.
                if (instance == null) {
                    instance = createInstance2(cl, className, args);
                }
                // Only a placeholder is replaced, and only by a non-null instance, so a failed
                // build leaves Void.class in place and the next load tries again.
                if (save && hit && null != instance) {
                    // 单例模式保存的是具体的类实例
                    singletonInstances.put(className, instance);
                }
                // Classes that cannot be loaded or constructed are left out of the result, so the
                // list can be shorter than the number of names looked up, down to empty.
                if (null == instance) {
                    new StringBuilder("load class failed, className:").append(className);
                    continue;
                }
                ret.add(instance);
            }
        }

        return ret;
    }

    /**
     * Synchronized on the class, the same monitor as initServices, so the lazy thread creation
     * below cannot run twice at once, and a call made while another thread is inside initServices
     * waits for it to finish.
     */
    @Deprecated
    public synchronized static <T> void loadServicesAsync(
            final Class<T> serviceClass,
            final String key,
            final LoadCallback<T> callback,
            final Object... args
    ) {
        Object[] params = {serviceClass, key, callback, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "7ba230dada64679f6933aced3ea394d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "7ba230dada64679f6933aced3ea394d4");
            return;
        }
        // The Handler created further down binds to the calling thread's looper to deliver the
        // result; this check throws before any work is queued when the caller has none, as on a
        // plain Java thread.
        if (Looper.myLooper() == null) {
            throw new RuntimeException("Thread lacks looper!");
        }
        // The worker thread is started once and its looper reused, so loads queued from any thread
        // run one after another in posting order.
        if (null == serviceThread) {
            serviceThread = new HandlerThread("service_loader");
            serviceThread.start();
        }
        if (null == serviceHandler) {
            serviceHandler = new Handler(serviceThread.getLooper());
        }
        if (null != serviceHandler) {
            // Created on the calling thread, so the result callback runs on that thread's looper,
            // not on the worker thread.
            final Handler handler = new Handler();
            serviceHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] params = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    if (PatchProxy.isSupport(params, this, redirect, false, "1614423425fc13e15a6f363b66e2fcdf", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(params, this, redirect, false, "1614423425fc13e15a6f363b66e2fcdf");
                        return;
                    }
                    // Runs the whole synchronous lookup, including any pending initialization and
                    // reflective construction, on the worker thread.
                    final List<T> instances = loadServices(serviceClass, key, args);
                    handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            Object[] params = new Object[0];
                            ChangeQuickRedirect redirect = changeQuickRedirect;
                            if (PatchProxy.isSupport(params, this, redirect, false, "9b00c2988b5c8ba8675c5bd39ffd4169", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(params, this, redirect, false, "9b00c2988b5c8ba8675c5bd39ffd4169");
                                return;
                            }
                            // When no callback is given the instances are still built, and cached
                            // where marked as singletons, but the list is dropped.
                            if (callback != null) {
                                callback.onServicesLoaded(instances);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * 将服务中指定key对应的实现类标记为单例
     *
     * @param clazz service class
     * @param key   key
     */
    public static void markSingleton(Class<?> clazz, String key) {
        Object[] params = {clazz, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "81942837e4a8acc99a802281224c454d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "81942837e4a8acc99a802281224c454d");
            return;
        }
        // A null class is ignored without attempting initialization.
        if (null == clazz) {
            return;
        }
        // With no stored context the table is not loaded, and the lookups below return early when
        // serviceMap is null or lacks this interface, so marking before a context is set has no
        // effect.
        if (!initialized && appContext != null) {
            initServices(appContext, errorCallback);
        }
        //对标记过程进行加锁设置
        synchronized (lock) {
            if (null == serviceMap) {
                return;
            }
            Map<String, String> classMap = serviceMap.get(clazz.getName());
            if (null == classMap) {
                return;
            }
            // Every early return leaves singletonInstances unchanged: no table, no entry for the
            // interface, an empty inner map, or a key that resolves to an empty class name.
            if (0 == classMap.size()) {
                return;
            }
            // The key must match a lookup key exactly; a null key resolves only if the inner map
            // has a null key, which neither loading path stores.
            String className = classMap.get(key);
            if (TextUtils.isEmpty(className)) {
                return;
            }
            // Overwrites whatever was stored, so marking an implementation that already has a
            // cached instance discards it and the next loadServices builds and caches a new one.
            // The entry is keyed by class name, so the mark applies to every interface whose table
            // points at the same class.
            singletonInstances.put(className, Void.class);
        }


    }

    /**
     * Receives the list built by loadServicesAsync on the thread that queued the request.
     */
    public static interface LoadCallback<T> {
        void onServicesLoaded(List<T> services);
    }

    /**
     * Receives wrapped RuntimeExceptions from initialization, empty-table lookups and failed
     * reflective construction.
     */
    public static interface ErrorCallback {
        void onError(Throwable error);
    }


    /**
     * Loads the named class and builds one instance, returning null on any failure. With no
     * arguments it uses the no-argument constructor; otherwise it searches the public constructors
     * for one whose parameter types accept the arguments' runtime classes, and retries with
     * wrapper types replaced by primitives when the first search yields nothing.
     */
    @SuppressWarnings("unchecked")
    private static <T> T createInstance2(ClassLoader cl, String name, Object... args) {
        Object[] params = {cl, name, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "4cfa0fa9a69944c8dcb37634acafb2de", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(params, null, redirect, true, "4cfa0fa9a69944c8dcb37634acafb2de");
        }
        T instance = null;
        // A null array and an empty array both take the no-argument path.
        int N = args == null ? 0 : args.length;
        if (N == 0) {
            try {
                // Class lookup failures, a missing or inaccessible no-argument constructor and
                // exceptions thrown by the constructor all end up in the catch, are reported, and
                // leave the result null.
                instance = (T) cl.loadClass(name).newInstance();
            } catch (Throwable ex) {
                if (errorCallback != null) {
                    errorCallback.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + name + ").createInstance() error", ex));
                }
            }
        } else {
            Class<?>[] argTypes = new Class<?>[N];
            for (int i = 0; i < N; i++) {
                // A null argument records a null type, which later matches any non-primitive
                // parameter and no primitive one.
                argTypes[i] = args[i] == null ? null : args[i].getClass();
            }
            Throwable error = null;
            try {
                // getConstructors returns only public constructors, so non-public ones are never
                // candidates.
                Constructor<?>[] cons = cl.loadClass(name).getConstructors();
                for (Constructor<?> constructor : cons) {
                    Class<?>[] paramTypes = constructor.getParameterTypes();
                    if (N != paramTypes.length) {
                        continue;
                    }

                    int j = 0;
                    for (; j < N; j++) {
                        // For each position, a null argument fails only on a primitive parameter,
                        // and a non-null argument needs a parameter type that accepts its runtime
                        // class; for example, a String argument passes a CharSequence parameter
                        // but an Integer argument fails an int parameter.
                        if (argTypes[j] == null ? paramTypes[j].isPrimitive() : !paramTypes[j].isAssignableFrom(argTypes[j])) {
                            break;
                        }
                        // Reaching the last position means every check passed, so this constructor
                        // is invoked with the original arguments. The outer loop does not stop
                        // after a match, so when several constructors fit, the last one in
                        // getConstructors order supplies the result.
                        if (j == N - 1) {
                            instance = (T) cl.loadClass(name).getConstructor(paramTypes).newInstance(args);
                        }
                    }
                }
            } catch (Throwable ex) {
                // A throw from loading the class or from a constructor ends the first search; it
                // is kept so it can be reported if the second search also produces nothing.
                error = ex;
            }
            // Example: arguments (Context, Integer 5) against a public constructor (Context, int)
            // fail the first search because int does not accept Integer; after conversion the type
            // list becomes (Context's runtime class, int), the constructor matches, and reflection
            // unboxes 5 when invoking it.
            if (instance == null) {
                // 将包装类型换成对应的基本类型后再匹配一次构造函数
                boolean matchPrimitive = false;
                // Every wrapper argument is converted at once, so a constructor that mixes a boxed
                // and a primitive parameter, such as (Integer, int) with two Integer arguments,
                // matches in neither search.
                for (int i = 0; i < N; i++) {
                    Class<? extends Object> clsType = argTypes[i];
                    try {
                        // Wrapper classes expose a public static TYPE field holding their
                        // primitive class; other classes make getField throw, and null types throw
                        // on the call, and both are skipped by the empty catch, keeping their
                        // original type.
                        Field theType = clsType.getField("TYPE");
                        Object typeValue = theType.get(null);
                        if (typeValue != null && typeValue instanceof Class<?>) {
                            Class<?> objCls = (Class<?>) typeValue;
                            if (objCls.isPrimitive()) {
                                matchPrimitive = true;
                                argTypes[i] = objCls;
                            }
                        }
                    } catch (Throwable t) {
                    }
                }

                // The second search runs only when at least one argument was converted, since
                // otherwise it would repeat the first search unchanged.
                if (matchPrimitive) {
                    try {
                        Constructor<?>[] cons = cl.loadClass(name).getConstructors();
                        for (Constructor<?> constructor : cons) {
                            Class<?>[] paramTypes = constructor.getParameterTypes();
                            if (N != paramTypes.length) {
                                continue;
                            }

                            int j = 0;
                            for (; j < N; j++) {
                                if (argTypes[j] == null ? paramTypes[j].isPrimitive() : !paramTypes[j].isAssignableFrom(argTypes[j])) {
                                    break;
                                }
                                if (j == N - 1) {
                                    instance = (T) cl.loadClass(name).getConstructor(paramTypes).newInstance(args);
                                }
                            }
                        }
                    } catch (Throwable ex) {
                    }
                }
            }
            // Only a throwable from the first search is reported; when no constructor simply
            // matches, or only the second search throws, null is returned without notifying the
            // callback.
            if (instance == null && errorCallback != null) {
                if (error != null) {
                    errorCallback.onError(new RuntimeException("appContext.getClassLoader().createInstance(" + name + ").createInstance() error", error));
                }
            }
        }
        return instance;
    }


    /**
     * 预定义的服务表
     */
    private static void initDefaultServiceMap() {
        // Assigns a new outer map before filling it, so the table is complete once this returns.
        // Each interface below gets its own inner map, and lookup keys are scoped to that
        // interface: the same key can appear under different interfaces and point to different
        // classes.
        serviceMap = new HashMap<>();
        Map<String, String> defaultMap = null;
        defaultMap = new HashMap<>();
        defaultMap.put("CatCodeInterceptor", "com.meituan.qcs.r.android.network.interceptors.CatCodeInterceptor");
        // The inner key is what a caller passes as key to loadServices; this interface has one
        // entry, so an empty key and "CatCodeInterceptor" give the same single instance.
        serviceMap.put("com.dianping.nvnetwork.RxInterceptor", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("meituan.bindQQ", "com.meituan.passport.oauthlogin.jsbridge.QQBindJSHandler");
        defaultMap.put("meituan.bindWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatBindJSHandler");
        defaultMap.put("meituan.getUIConfig", "com.meituan.passport.jsbridge.UIConfigJSHandler");
        defaultMap.put("meituan.getWXAccessToken", "com.meituan.passport.oauthlogin.jsbridge.WechatBaseDataJSHandler");
        defaultMap.put("meituan.loginByQQ", "com.meituan.passport.oauthlogin.jsbridge.QQLoginJSHandler");
        defaultMap.put("meituan.loginByWechat", "com.meituan.passport.oauthlogin.jsbridge.WechatLoginJSHandler");
        defaultMap.put("meituan.updateWeixinAvatar", "com.meituan.passport.oauthlogin.jsbridge.WechatUpdateAvatarHandler");
        defaultMap.put("qcsr.chooseImage", "com.meituan.qcs.r.module.knb.jshandlers.QcsrChooseImageJsHandler");
        defaultMap.put("qcsr.openSessionDetail", "com.meituan.qcs.r.module.im.inner.handler.OpenImDetailJsHandler");
        defaultMap.put("qcsr.openYodaConfirm", "com.meituan.qcs.r.module.face.yoda.QcsrOpenYodaJsHandler");
        defaultMap.put("qcsr.selectChangeCity", "com.meituan.qcs.r.module.homepage.provider.SelectChangeCityJsHandler");
        // This interface has eleven keyed handlers, so loadServices with an empty key tries to
        // build all eleven, while a specific key such as "qcsr.chooseImage" builds one.
        serviceMap.put("com.dianping.titans.js.jshandler.BaseJsHandler", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("CameraHookImpl", "com.meituan.qcs.r.android.moduleconfig.camera.CameraHookImpl");
        serviceMap.put("com.google.android.cameraview.hook.ICameraHook", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
        serviceMap.put("com.meituan.android.httpdns.IConfigInit", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");
        serviceMap.put("com.meituan.android.httpdns.IDnsListener", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("passport.oauthlogin", "com.meituan.passport.oauthlogin.moduleinterface.OAuthModuleInterface");
        serviceMap.put("com.meituan.passport.interfaces.OAuthProvider", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("QcsCameraConfigImpl", "com.meituan.qcs.r.android.moduleconfig.camera.QcsCameraConfigImpl");
        serviceMap.put("com.meituan.qcs.android.camera.ICameraConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("InitPlayerImpl", "com.meituan.qcs.r.android.sound.impl.InitPlayerImpl");
        serviceMap.put("com.meituan.qcs.android.voice.base.business.InitPlayerListener", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("BdIndicator", "com.meituan.qcs.r.android.sound.impl.BdIndicator");
        defaultMap.put("MtIndicator", "com.meituan.qcs.r.android.sound.impl.MtIndicator");
        serviceMap.put("com.meituan.qcs.android.voice.base.business.switchmeituan.ISwitchIndicator", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OrderRealHookImpl", "com.meituan.qcs.r.module.homepage.ccfinishorder.OrderRealTimerHookImpl");
        serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderRealTimerHook", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("CancelOrderPushConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.CancelOrderPushConfigImpl");
        serviceMap.put("com.meituan.qcs.r.andorid.order.datasource.IOrderSourceConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.feedback.impl.ActivityRouterImp");
        serviceMap.put("com.meituan.qcs.r.android.module.feedback.api.IActivityRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SettingHookConfigImpl", "com.meituan.qcs.r.android.moduleconfig.setting.SettingHookConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.setting.ISettingHookConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SettingsRouterImpl", "com.meituan.qcs.r.android.module.setting.impl.SettingsRouterImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.setting.api.ISettingRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ActivityRouterImp", "com.meituan.qcs.r.android.module.share.ShareActivityImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.share.api.IShareActivityRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SosRouter", "com.meituan.qcs.r.android.module.sos.impl.SosRouter");
        serviceMap.put("com.meituan.qcs.r.android.module.sos.api.ISosRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SosConfigImpl", "com.meituan.qcs.r.android.moduleconfig.sos.SosConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.module.sos.api.SosConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("NewOrderRequestConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderRequestConfigImpl");
        serviceMap.put("com.meituan.qcs.r.android.neworder.datasource.request.NewOrderRequestConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OrderServiceForLocation", "com.meituan.qcs.r.android.moduleconfig.location.OrderServiceForLocation");
        serviceMap.put("com.meituan.qcs.location.IOrderCenterService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OnCommonLocationSuccessReportImpl", "com.meituan.qcs.r.android.moduleconfig.location.OnCommonLocationSuccessReportImpl");
        serviceMap.put("com.meituan.qcs.location.OnCommonLocationSuccessReporter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OrderCancelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.ordercancel.OrderCancelConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.ICancelOrderModuleConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("CancelOrderFlutterServiceImpl", "com.meituan.qcs.r.module.cancelorder.cancerorderflutterimpl.CancelOrderFlutterServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderFlutterService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ICancelOrderRouterImpl", "com.meituan.qcs.r.module.cancelorder.ICancelOrderRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ConfigHookImpl", "com.meituan.qcs.r.android.moduleconfig.config.ConfigHookImpl");
        serviceMap.put("com.meituan.qcs.r.module.config.IConfigHook", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ILbsConfigImpl", "com.meituan.qcs.r.android.horn.ILbsConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.config.communication.ILbsConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DetectionPollingHolder", "com.meituan.qcs.r.module.detection.polling.DetectionPollingHolder");
        serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionPollingService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DetectionRouterImpl", "com.meituan.qcs.r.module.detection.impl.DetectionRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.detection.api.DetectionRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("IDetectionModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.detection.IDetectionModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.detection.config.IDetectionModuleConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DevConfigImpl", "com.meituan.qcs.r.module.dev.DevDataImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevData", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DevRouterImpl", "com.meituan.qcs.r.module.dev.DevRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IDevRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("PushFakeFacadeImpl", "com.meituan.qcs.r.android.dev.PushFakeFacadeImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.IFakePushFacade", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ILbsDebugConfigImpl", "com.meituan.qcs.r.module.dev.core.lbs.ILbsDebugConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.dev.api.ILbsDebugConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("DayNightManagerImpl", "com.meituan.module_day_night.DayNightManagerImpl");
        serviceMap.put("com.meituan.qcs.r.module.dn.api.DayNightManager", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("FlutterBridgeImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterBridgeImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterBridge", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("FlutterRouterImpl", "com.meituan.qcs.r.module.flutter.impl.FlutterRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.api.IFlutterRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("QcsrFlutterHookImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.QcsrFlutterHookImpl");
        serviceMap.put("com.meituan.qcs.r.module.flutter.inter.IFlutterHook", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("AgreementLegalImpl", "com.meituan.qcs.r.android.general.AgreementLegalImpl");
        serviceMap.put("com.meituan.qcs.r.module.general.api.IAgreementLegalRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("FlavorImpl", "com.meituan.qcs.r.android.general.FlavorImpl");
        serviceMap.put("com.meituan.qcs.r.module.general.api.flavor.IFlavor", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("HomePageModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.HomePageModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.IHomePageConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("AgreementLegalImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.AgreementLegalImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IAgreementLegal", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("WorkBenchPermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchPermissionImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IApplyPermission", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("BaseUrlConfigImpl", "com.meituan.qcs.r.android.moduleconfig.flutter.BaseUrlConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IBaseWebUrl", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ConfigModuleCacheImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.ConfigModuleCacheImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IConfigModuleCache", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("GuidePermissionImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.GuidePermissionImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IGuidePermission", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("HomePageFlutterServiceImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.HomePageFlutterServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("WorkBenchMsgImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.WorkBenchMsgImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IHomePageMessage", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("MainPermissionLifeObserver", "com.meituan.qcs.r.module.homepage.permission.danger.MainPermissionLifeObserver");
        defaultMap.put("QcsMainActivityLifeObserver", "com.meituan.qcs.r.android.moduleconfig.homepage.QcsMainActivityLifeObserver");
        // Two observers are registered under this interface, so a keyless load returns up to two
        // instances in HashMap iteration order.
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("MainActivityRouterImp", "com.meituan.qcs.r.module.homepage.MainActivityRouterImp");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IMainActivityRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OilCzbRouterImpl", "com.meituan.qcs.r.module.homepage.oil.OilCzbRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IOilCzbRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("VersionUpdateImpl", "com.meituan.qcs.r.module.homepage.homeflutterimpl.VersionUpdateImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.IVersionUpdateFlutter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("MainActivityConfigImpl", "com.meituan.qcs.r.android.moduleconfig.homepage.MainActivityConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.MainActivityConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("QcsrCommonPushData", "com.meituan.qcs.r.plugins.data.impl.QcsrCommonPushData");
        serviceMap.put("com.meituan.qcs.r.module.homepage.api.listener.IReceiveMessageListener", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("HomePageUrlImpl", "com.meituan.qcs.r.android.general.HomePageUrlImpl");
        serviceMap.put("com.meituan.qcs.r.module.homepage.flavor.IHomePageUrl", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("HomePageFingerProintHook", "com.meituan.qcs.r.android.moduleconfig.homepage.preoptimization.HomePageFingerProintHook");
        serviceMap.put("com.meituan.qcs.r.module.homepage.interfaces.IMTFingerPrint", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("IDriverSessionListImpl", "com.meituan.qcs.r.module.im.imservicepl.IDriverSessionListImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IDriverSessionList", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("IMClientServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.IMClientServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IMClientService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("ImServiceImpl", "com.meituan.qcs.r.module.im.imservicepl.ImServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.im.api.IMService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("IMConfigService", "com.meituan.qcs.r.android.moduleconfig.im.IMConfigService");
        serviceMap.put("com.meituan.qcs.r.module.im.inner.IIMConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("QcsKnbCatImpl", "com.meituan.qcs.r.android.moduleconfig.knb.QcsKnbCatImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.ICatReport", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("KnbConfigImpl", "com.meituan.qcs.r.android.moduleconfig.knb.KnbConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.IKnbConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("RouterDispatcherImpl", "com.meituan.qcs.r.android.moduleconfig.schema.RouterDispatcherImpl");
        serviceMap.put("com.meituan.qcs.r.module.knb.IRouterDispatcher", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("EnvironmentServiceImp", "com.meituan.qcs.r.module.knb.EnvironmentServiceImp");
        serviceMap.put("com.meituan.qcs.r.module.knb.api.IEnvironmentService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("WebViewServiceImp", "com.meituan.qcs.r.module.knb.WebViewServiceImp");
        serviceMap.put("com.meituan.qcs.r.module.knb.api.IWebViewService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("LoginModuleImpl", "com.meituan.qcs.r.module.login.impl.LoginModuleImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginModule", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("LoginRouterImpl", "com.meituan.qcs.r.module.login.impl.LoginRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("LoginServiceImpl", "com.meituan.qcs.r.module.login.impl.LoginServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.api.baseservice.ILoginService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("LoginHookImpl", "com.meituan.qcs.tenant.android.LoginHookImpl");
        serviceMap.put("com.meituan.qcs.r.module.login.config.ILoginHook", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("NavigationRouterImpl", "com.meituan.qcs.r.module.navigation.page.NavigationRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.navigation.page.api.INavigationRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("PushModelConfigImpl", "com.meituan.qcs.r.android.moduleconfig.push.PushModelConfigImpl");
        serviceMap.put("com.meituan.qcs.rider.module.push.IPushModuleConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SearchPoiRouterImpl", "com.meituan.qcs.r.module.searchpoi.SearchPoiRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SplashConfigImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.SplashConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SplashLifeObserverImpl", "com.meituan.qcs.r.android.moduleconfig.splash.SplashLifeObserverImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.api.ISplashLifeObserver", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SplashRouterImpl", "com.meituan.qcs.r.module.splash.routerimpl.SplashRouterImpl");
        serviceMap.put("com.meituan.qcs.r.module.splash.api.SplashRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("UgcReportWebService", "com.meituan.qcs.r.android.moduleconfig.ugcreport.UgcReportWebService");
        serviceMap.put("com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("UgcReportRouter", "com.meituan.qcs.r.module.ugcreport.UgcReportRouter");
        serviceMap.put("com.meituan.qcs.r.module.ugcreport.api.IUgcReportRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("VersionUpdateServiceImpl", "com.meituan.qcs.r.module.update.defaultimpl.VersionUpdateServiceImpl");
        serviceMap.put("com.meituan.qcs.r.module.update.api.IVersionUpdateService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("WorkSettingRouter", "com.meituan.qcs.r.module.worksetting.WorkSettingRouter");
        serviceMap.put("com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("WorkSettingModuleConfigImpl", "com.meituan.qcs.r.android.moduleconfig.worksetting.WorkSettingModuleConfigImpl");
        serviceMap.put("com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("VirtualTelServiceImpl", "com.meituan.qcs.r.moudle.virtualtelprotect.impl.VirtualTelServiceImpl");
        serviceMap.put("com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("NaviAideFactoryProxy", "com.meituan.qcs.r.navigation.NaviAideFactoryProxy");
        serviceMap.put("com.meituan.qcs.r.navigation.NaviAideFactory", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("FlutterNaviSupportImpl", "com.meituan.qcs.r.navigation.routechoose.FlutterNaviSupportImpl");
        serviceMap.put("com.meituan.qcs.r.navigation.flutter.FlutterNaviSupport", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("NewOrderConfigImpl", "com.meituan.qcs.r.android.moduleconfig.neworder.NewOrderConfigImpl");
        serviceMap.put("com.meituan.qcs.r.neworder.NewOrderConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("AssignOrderRoutejsonconvertr", "com.meituan.qcs.r.neworder.assign.AssignOrderRouter");
        serviceMap.put("com.meituan.qcs.r.neworder.api.IAssignOrderRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("GrabOrderRouter", "com.meituan.qcs.r.neworder.grab.GrabOrderRouter");
        serviceMap.put("com.meituan.qcs.r.neworder.api.IGrabOrderRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("INewOrderPushServiceImpl", "com.meituan.qcs.r.neworder.flutterservice.INewOrderPushServiceImpl");
        serviceMap.put("com.meituan.qcs.r.neworder.api.INewOrderPushService", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OnRoadRouterImpl", "com.meituan.qcs.r.module.onroad.OnRoadRouterImpl");
        serviceMap.put("com.meituan.qcs.r.onroad.api.IOnRoadRouter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("FlutterMtRiskImpl", "com.meituan.qcs.r.android.fingerprint.FlutterMtRiskImpl");
        serviceMap.put("com.meituan.qcs.r.plugins.inter.IFlutterMtRisk", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("SchemaConfigImpl", "com.meituan.qcs.r.android.moduleconfig.schema.SchemaConfigImpl");
        serviceMap.put("com.meituan.qcs.r.schema.config.ISchemeConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OnRoadServiceConfigImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceConfigImpl");
        serviceMap.put("com.meituan.qcs.r.service.OnRoadServiceConfig", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OnRoadServiceReportImpl", "com.meituan.qcs.r.android.moduleconfig.onroadservice.OnRoadServiceReportImpl");
        serviceMap.put("com.meituan.qcs.r.service.OnRoadServiceReportAdapter", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("OnroadServiceController", "com.meituan.qcs.r.service.OnroadServiceController");
        serviceMap.put("com.meituan.qcs.r.service.api.IOnroadServiceInterface", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("AuthInterceptor", "com.meituan.qcs.r.android.network.interceptors.AuthInterceptor");
        defaultMap.put("DeviceSecurityInterceptor", "com.meituan.qcs.r.android.network.interceptors.DeviceSecurityInterceptor");
        defaultMap.put("QcsAopInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsAopInterceptor");
        defaultMap.put("QcsDnsMonitorInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsDnsMonitorInterceptor");
        defaultMap.put("QcsInterceptor", "com.meituan.qcs.r.android.network.interceptors.QcsInterceptor");
        defaultMap.put("QcsNVNetworkMockInterceptor", "com.meituan.qcs.r.module.dev.core.network.QcsNVNetworkMockInterceptor");
        defaultMap.put("RiskInterceptor", "com.meituan.qcs.r.android.network.interceptors.RiskInterceptor");
        defaultMap.put("SwimLaneTestEnvInterceptor", "com.meituan.qcs.r.module.dev.core.network.SwimLaneTestEnvInterceptor");
        defaultMap.put("WsInterceptor", "com.meituan.qcs.r.android.network.interceptors.WsInterceptor");
        // Nine interceptors share this interface; any whose class is absent from the build is left
        // out of a keyless load rather than failing the whole call.
        serviceMap.put("com.sankuai.meituan.retrofit2.Interceptor", defaultMap);
        defaultMap = new HashMap<>();
        defaultMap.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        // No entry in this table carries a singleton tag, and resetSingletons runs right after it,
        // so implementations from the inline table are cached only after markSingleton is called
        // for them.
        serviceMap.put("com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", defaultMap);
    }

    /**
     * Replaces the cache with a new empty map instead of clearing it, discarding both placeholders
     * and cached instances from earlier attempts whenever the inline table is rebuilt.
     */
    private static void resetSingletons() {
        singletonInstances = new HashMap<>();
    }

}
