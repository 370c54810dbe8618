/*
 * Finds the device's position from nearby cell and wifi signals. On start, a wifi change, a
 * trigger or locateNow, it captures the signals in a RequestRecord and first looks for a cached
 * fix that matches them. On a miss it builds a JSON request, sends it through Retrofit or OkHttp,
 * and turns the JSON reply into an MtLocation that it reports. Valid fixes go to LocationPostTask,
 * which caches and saves them. The shared `posting` flag lets only one automatic lookup run at a
 * time, and `tryCount` limits how many automatic lookups run until stop resets it.
 */
package com.meituan.android.common.locate.locator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.ble.BleScanManager;
import com.meituan.android.common.locate.cache.LocationCache;
import com.meituan.android.common.locate.controller.LocationStore;
import com.meituan.android.common.locate.controller.ThresholdConfig;
import com.meituan.android.common.locate.locator.trigger.TriggerCallbacks;
import com.meituan.android.common.locate.model.LocationModel;
import com.meituan.android.common.locate.platform.babel.BabelTracker;
import com.meituan.android.common.locate.platform.babel.PerfKeys;
import com.meituan.android.common.locate.platform.logs.LocateLogs;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents;
import com.meituan.android.common.locate.platform.sniffer.SnifferLogger;
import com.meituan.android.common.locate.protocal.ExtrasBuilder;
import com.meituan.android.common.locate.provider.ApplicationInfoProvider;
import com.meituan.android.common.locate.provider.CellInfoProvider;
import com.meituan.android.common.locate.provider.LocationProvider;
import com.meituan.android.common.locate.provider.TimeRecorder;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.remote.IGearsLocatorApi;
import com.meituan.android.common.locate.remote.RetrofitProvider;
import com.meituan.android.common.locate.reporter.LocateConfig;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.repo.request.RequestBuilder;
import com.meituan.android.common.locate.repo.request.RequestTagger;
import com.meituan.android.common.locate.repo.response.ResponseHandler;
import com.meituan.android.common.locate.util.BackgroundTask;
import com.meituan.android.common.locate.util.BssidUtils;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor2;
import com.meituan.android.common.locate.util.TimeFormats;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class GearsLocator extends BaseLocator implements Locator {
    private static final int maxTryCount = 3;
    private static final String logTag = "GearsLocator ";

    private static final String marsLocateUrl = "https://locate.example/locate/v3/sdk/loc";
    /**
     * Holds only a weak reference to this locator. parseLocation posts message 3 to it when the
     * server answers with error code 400, and that message starts a new notifyChange(false).
     */
    private LocatorHandler handler = new LocatorHandler(this);
    /**
     * Supplies track points and sensor info to each request, and receives new track points from
     * LocationPostTask. requestRegeo fetches it again if it is null.
     */
    public ThresholdConfig controller;
    LocationCache locationCache;
    WifiInfoProvider wifiInfoProvider;
    LocationProvider radioInfoProvider;
    CellInfoProvider cellInfoProvider;
    private ApplicationInfoProvider applicationInfoProvider;
    private TriggerCallbacks triggerManager;
    public OkHttpClient httpClient;
    public IGearsLocatorApi api;
    public ResponseHandler responseHandler;

    private Retrofit retrofit;
    private SharedPreferences preferences;
    Context context;

    private int tryCount = 0;

    /**
     * Written into every request body by RequestBuilder.putSource, both here and in requestRegeo.
     */
    public int locateSource = 0;
    /**
     * Each startLocate call takes the next value as its sequence. The sequence goes to
     * RequestTagger.requestSeq and later into the CacheRecord.
     */
    AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Built before the constructor body runs, so initUuid and start can already wrap it. Every
     * failure path returns this location wrapped in an MtLocation with a numeric code.
     */
    Location lastLocation = getDefaultLocation();
    /**
     * Set in startLocate and cleared from the background task's callbacks. It is volatile so each
     * write is seen by the next notifyChange check.
     */
    volatile boolean posting;
    /**
     * Makes start and stop take effect only once each, so listeners and triggers are never
     * registered twice.
     */
    private boolean running;
    /**
     * Holds the SystemClock.elapsedRealtime of the last full cell scan. buildRequestRecord
     * compares against it to decide between cached and fresh cell info.
     */
    private long lastCellScanTime = 0;//上次扫描周围Cell时间


    /**
     * Gathers the shared providers, creates the Retrofit API when a Retrofit instance exists,
     * loads the location cache, makes sure a uuid is stored, and schedules one cell refresh.
     */
    public GearsLocator(Context context, OkHttpClient client, int locateSource, int autoInterval) {

        this.context = context;
        retrofit = RetrofitProvider.getRetrofit();
        httpClient = client;
        this.locateSource = locateSource;
        preferences = ReporterPrefs.getPreferences();

        applicationInfoProvider = ApplicationInfoProvider.getInstance(context);
        radioInfoProvider = LocationProvider.getInstance(context);
        wifiInfoProvider = WifiInfoProvider.getInstance(context);
        cellInfoProvider = CellInfoProvider.getInstance(context);

        controller = ThresholdConfig.getInstance();
        triggerManager = new TriggerCallbacks(context, this);
        locationCache = new LocationCache(context);
        responseHandler = new ResponseHandler();

        RequestBuilder.init(context);

        // When no Retrofit instance is available, `api` stays null and sendRequest uses the OkHttp
        // path instead.
        if (retrofit != null) {
            api = retrofit.create(IGearsLocatorApi.class);
        }


        locationCache.init();
        // This reads `preferences`, so it must run after the assignment above. On failure it can
        // already report `lastLocation`, because field initializers have run by this point.
        initUuid(preferences);


        // Refreshes cell info once, 30 * 1000 = 30000 ms after construction, on the shared
        // HandlerHolder.
        HandlerHolder.getInstance().postDelayed(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        cellInfoProvider.refresh();
                                                    }
                                                }, 30 * 1000
        );
    }

    /**
     * Returns true only when the request JSON has a "wifi_towers" or "cell_towers" key; a null
     * object gives false. Without either key, startLocate sends no request.
     */
    public static boolean hasRadioInfo(GearsLocator gearsLocator, JSONObject data) {
        return data != null && (data.has("wifi_towers") || data.has("cell_towers"));
    }

    /**
     * Always returns false. The callers only use it for its side effect of setting `posting`.
     */
    public static boolean resetPosting(GearsLocator gearsLocator, boolean posting) {
        gearsLocator.posting = posting;
        return false;
    }

    /**
     * Drops fixes that fail LocationUtils.isValidLatLon. Valid ones run as a LocationPostTask on
     * TaskExecutor2, so caching and saving happen off the calling thread.
     */
    public static void postLocation(GearsLocator gearsLocator, Location location, GearsLocator.RequestRecord requestRecord, int sequence) {
        if (!LocationUtils.isValidLatLon(location)) {
            LocateLogs.log(" GearsLocatorV3::onMtPostExecute:: location invalide ");
            return;
        }

        LocationPostTask newLocTask = new LocationPostTask(gearsLocator, location, sequence, requestRecord);
        TaskExecutor2.getInstance().execute(newLocTask);
    }

    /**
     * The cache entry is keyed by the request snapshot, so a later matching snapshot can find this
     * fix in LocationCache.lookup.
     */
    public static void addToCache(GearsLocator gearsLocator, GearsLocator.CacheRecord record, GearsLocator.RequestRecord requestRecord) {
        LogUtils.d("GearsLocator addToCache");
        gearsLocator.locationCache.put(requestRecord, record);

    }


    @Override
    public final int start() {

        // If any provider or the preferences are missing, a fallback with code 8 is reported but
        // start does not return, so the steps below still run.
        if (radioInfoProvider == null || wifiInfoProvider == null || preferences == null || applicationInfoProvider == null) {
            StringBuilder cellSb = new StringBuilder();
            cellSb.append(radioInfoProvider == null ? " radioInfo" : "")
                    .append(wifiInfoProvider == null ? " wifiInfo" : "")
                    .append(preferences == null ? " sp" : "")
                    .append(applicationInfoProvider == null ? " applicationInfo" : "");
            reportLocation(new MtLocation(lastLocation, 8));
        }

        // Only the first call after construction or after stop does the work; later calls only
        // log. The method always returns 1.
        if (running == false) {
            LocateLogs.log(" GearsLocatorV3 onStart running  ");
            running = true;

            if (triggerManager != null) {
                triggerManager.start();
            }

            if (this.wifiInfoProvider != null) {
                // Registers for wifi changes, which arrive in onWifiChanged and start a new
                // lookup.
                this.wifiInfoProvider.addListener(this);
            }

            try {
                LogUtils.d("first onstart notifyChange");
                // The first lookup counts toward tryCount. An exception here is reported as code
                // 8, so start still completes.
                notifyChange(true);
            } catch (Throwable t) {
                LogUtils.log(this.getClass(), t);
                LocateLogs.log(" onStart exception = " + t.getMessage());
                reportLocation(new MtLocation(lastLocation, 8));
            }
        } else {
            LocateLogs.log(" GearsLocatorV3 onStart is running else");
        }

        return 1;
    }

    /**
     * Undoes start. Resetting tryCount to zero lets the next start locate again even if the limit
     * of five automatic tries was reached.
     */
    @Override
    public final void stop() {
        LocateLogs.log(" GearsLocatorV3::onStop::running = " + running);
        if (running) {
            running = false;
            tryCount = 0;
            LogUtils.d("GearsLocator tryCount is 0");
            if (locationCache != null) {
                locationCache.release();
            }

            if (this.wifiInfoProvider != null) {
                this.wifiInfoProvider.removeListener(this);
            }

            triggerManager.stop();
        } else {
            LocateLogs.log(" GearsLocatorV3::onStop::running else ");
        }


    }


    /**
     * Makes the fallback: a Location with an empty provider and only "step"=1 and "type"=1 in its
     * extras. These are the same markers onPostExecute puts on real fixes.
     */
    private Location getDefaultLocation() {
        Location loc = new Location("");
        try {
            Bundle extras = new Bundle();
            extras.putInt("step", 1);
            extras.putInt("type", 1);
            loc.setExtras(extras);
        } catch (Throwable th) {
            LogUtils.log(this.getClass(), th);
        }
        LocateLogs.log(" GearsLocatorV3::getDefaultLocation ");
        return loc;
    }


    /**
     * Called by WifiInfoProvider after start registers this locator. It takes the same path as
     * onTrigger, so it counts toward tryCount and is dropped while a request is in flight.
     */
    @Override
    public final void onWifiChanged() {
        LogUtils.d("GearsLocator [wifi] notifyChange");
        LocateLogs.log(" gearslocatev3 onNotifyChange from wifi ");
        notifyChange(true);
    }

    public final void onTrigger() {
        notifyChange(true);
    }

    /**
     * Forces a lookup: it skips the cache, does not check `posting` or `tryCount`, and sends an
     * encrypted request. It sends nothing unless the controller adds "track_points".
     */
    public final void locateNow() {
        startLocate(true, true, false);
    }

    /**
     * Sends a reverse-geocode request for a known location and blocks on network I/O; network and
     * JSON errors are thrown to the caller. The request holds only the location and the source,
     * and it is always encrypted.
     */
    public final void requestRegeo(Location location) throws Exception {
        if (controller == null) {
            controller = ThresholdConfig.getInstance();
        }

        JSONObject data = new JSONObject();
        RequestBuilder.putLocation(data, location);
        RequestBuilder.putSource(data, this.locateSource);
        // RequestBuilder.putLocation may leave out the "location" key, for example for an unusable
        // location. In that case nothing is sent.
        if (!data.has("location")) {
            SnifferLogger.warn("no location key");
            return;
        }

        Object response = sendRequest(true, this.api, this.httpClient, data);

        String responseStr = "";
        if (response != null) {
            if (response instanceof Response) {
                Response<ResponseBody> retrofitResponse = (Response<ResponseBody>) response;
                if (retrofitResponse.isSuccessful()) {
                    responseStr = retrofitResponse.body().string();
                }
            } else if (response instanceof okhttp3.Response) {
                okhttp3.Response okHttpResponse = (okhttp3.Response) response;
                okhttp3.ResponseBody responseBody = okHttpResponse.body();
                if (responseBody != null) {
                    responseStr = responseBody.string();
                }
            }

        }
        // The location is saved whenever a non-empty body came back, even if the code was not 200.
        // saveRegeo runs only when the code is 200 and "data" is present.
        if (!TextUtils.isEmpty(responseStr)) {
            JSONObject resData = new JSONObject(responseStr);

            int statusCode = resData.optInt("code", -1);
            JSONObject data1 = null;
            if (statusCode == 200 && resData.has("data")) {
                data1 = resData.getJSONObject("data");
                SnifferLogger.reportSuccess();
            } else {
                SnifferLogger.warn("regeo code error : " + statusCode);
            }
            if (responseHandler != null && data1 != null) {
                responseHandler.saveRegeo(location, data1);
            }
            saveLocation(location);

        }

    }

    /**
     * Example: with tryCount 5 and an instant count of 0 it returns at once. With tryCount 4 and
     * no request in flight, tryCount becomes 5 and a lookup starts. A call made while `posting` is
     * true is dropped without being counted.
     */
    private void notifyChange(boolean isFirstLocation) {
        LocateLogs.log(" notifyChange strategy tryCount:" + tryCount + ",instantCount:" + instantCounter.count() +
                ",posting:" + posting);

        if (instantCounter.count() <= 0 && tryCount >= 5) {
            return;
        }
        if (!posting) {
            tryCount += 1;
            startLocate(false, isFirstLocation, false);
        }
    }


    /**
     * `posting` is set before the task is queued, so notifyChange calls made in the meantime are
     * dropped. autoLocateFlag is a static field on RequestBuilder, so it affects every request
     * built until the next call.
     */
    public void startLocate(boolean isForceLocate, boolean isFirstLocate, boolean isInstantNofity) {
        posting = true;
        LocateLogs.log(" GearsLocatorV3::isAutoLocate=" + isForceLocate);
        if (isForceLocate) {
            RequestBuilder.autoLocateFlag = 1;
        } else {
            RequestBuilder.autoLocateFlag = 0;
        }
        BabelTracker.getInstance().getRecord("locator_first_locate")
                .put(new PerfKeys.GearsLocatePerfKeys().startKey(), String.valueOf(System.currentTimeMillis()));
        new BackgroundTask<Location>() {

            // The sequence is taken when the task object is created, on the calling thread, so
            // sequences follow the order of startLocate calls.
            private int sequence = requestCounter.addAndGet(1);
            public RequestRecord requestRecord = null;


            @SuppressLint("NewApi")
            @Override
            public final Location doInBackground(Void... voids) {
                LogUtils.d("GearsLocator post isAutoLocate" + isForceLocate);
                BabelTracker.getInstance().getRecord("locator_first_locate")
                        .put(PerfKeys.FirstLocatePerfKeys.gpsLocateStage.startKey(),
                                String.valueOf(System.currentTimeMillis()));
                // The signal snapshot is taken in the background. It becomes both the cache key
                // and the source of the wifi and cell fields in the request.
                requestRecord = buildRequestRecord();

                RequestTagger.lastRequestTime = String.valueOf(System.currentTimeMillis());
                RequestTagger.requestSeq = String.valueOf(sequence);

                Location locationFromCache = null;
                try {
                    // Forced lookups never read the cache. A lookup that throws is logged and
                    // handled like a miss.
                    if (!isForceLocate && locationCache.enabled) {
                        locationFromCache = locationCache.lookup(requestRecord);
                    }
                } catch (Throwable t) {
                    LocateLogs.log(" GearsLocatorV3::doInBackground::Throwable t = " + t.getMessage());
                    LogUtils.log(t);
                }


                if (isForceLocate) {
                    cellInfoProvider.refresh();
                }

                if (locationFromCache != null) {
                    LogUtils.d("GearsLocator notify Valid Cached");
                    Sniffer.report(new SnifferEvents.SnifferEvent("gears_location_hit_cache", "success"));
                    // A cache hit returns with code 0 and sends no request. onPostExecute clears
                    // `posting` again afterwards.
                    resetPosting(GearsLocator.this, false);
                    LocateLogs.log("locatesdk return mtlocation from cachedLocation v3");
                    return new MtLocation(locationFromCache, 0);
                }

                Sniffer.reportFailure(new SnifferEvents.SnifferEvent("gears_location_hit_cache", "failed"));
                if (false) {
                    isOnlyCheckCache = true;
                    resetPosting(GearsLocator.this, false);
                    LocateLogs.log(" isOnlyCheckCache ");
                    return null;
                }


                // With no network connection the result is null and no request is built.
                if (!LocationUtils.isNetworkConnected(context)) {
                    LogUtils.d("network unconnected!");
                    resetPosting(GearsLocator.this, false);
                    return null;
                }

                // Builds the request body. If any step throws, the lookup ends with code 2 and
                // nothing is sent.
                JSONObject data = new JSONObject();
                try {
                    RequestBuilder.putCommonFields(data);
                    controller.putTrackPoints(data);
                    controller.addSensorInfo(data);
                    wifiInfoProvider.fillWifiInfo(data, requestRecord);
                    radioInfoProvider.fillRadioInfo(data, requestRecord.cellInfos, null);
                    ExtrasBuilder extrasBuilder = new ExtrasBuilder();
                    extrasBuilder.uuid = LocateReporter.getInstance(context).uuid;
                    data.put("extras", extrasBuilder.build());
                    data.put("beacons", BleScanManager.getInstance().getBeacons("post"));
                } catch (Throwable t) {
                    resetPosting(GearsLocator.this, false);
                    LogUtils.log(this.getClass(), t);
                    LocationUtils.addLocErrorInfo(("get parameters exception: " + t.getMessage()));
                    LocateLogs.log(" isAutoLocate but have no track points throwable e=" + t.getMessage());
                    return new MtLocation(lastLocation, 2);
                }

                // A forced lookup needs track points from the controller. Without them the result
                // is null.
                if (isForceLocate && data.has("track_points") == false) {
                    LocateLogs.log(" isAutoLocate but have no track points ");
                    return null;
                }

                RequestBuilder.putSource(data, locateSource);

                // Sends nothing when neither wifi nor cell data made it into the body. The signal
                // state is recorded and code 1 is returned.
                if (!GearsLocator.this.hasRadioInfo(data)) {
                    LogUtils.d("error: no hasRadioInfo or hasWifiInfo,so no request");
                    SnifferLogger.log("no request", 1);

                    LocationUtils.addLocErrorInfo("no radioInfo and wifiInfo");
                    LocationUtils.recordHolderHasSignal(data);
                    LocateLogs.log(" no radioInfo and wifiInfo ");
                    return new MtLocation(lastLocation, 1);
                }

                // isFirstLocate is passed on as the encryption switch. notifyChange(true) and
                // locateNow send encrypted requests, while the retry from LocatorHandler,
                // notifyChange(false), sends plain text.
                return requestLocation(isFirstLocate, api, httpClient, data);
            }

            // For locations that pass locCorrect, the step/type markers are added. "from"=post,
            // the time, the filtered wifi list and the connected wifi are added only when "from"
            // is empty, so fixes that already carry an origin keep it. LocationPostTask caches
            // only fixes marked "post".
            @Override
            public final void onPostExecute(Location location) {
                if (LocationUtils.locCorrect(location)) {
                    try {
                        Bundle extras = location.getExtras();
                        if (extras == null) {
                            extras = new Bundle();
                            location.setExtras(extras);
                        }
                        extras.putInt("step", 1);
                        extras.putInt("type", 1);
                        if (TextUtils.isEmpty(extras.getString("from"))) {
                            extras.putString("from", "post");
                            extras.putLong("time_got_location", System.currentTimeMillis());
                            // getWifiScanList filters the raw scan results on first use and keeps
                            // the result in the record.
                            extras.putParcelableArrayList("wifiInfo", (ArrayList) requestRecord.getWifiScanList());
                            extras.putParcelable("connectWifi", requestRecord.connectWifi);
                        }
                        if (responseHandler != null) {
                            responseHandler.filterLocation(location);
                        }
                    } catch (Throwable t) {
                        LogUtils.log(this.getClass(), t);
                    }
                } else {
                    LocateLogs.log(" GearsLocatorV3::onPostExcete::location uncorrect ");
                }
                LocateLogs.log(location, "gearslocatorv3", null);
                // Every result is reported, including fallbacks and null. Only those that pass the
                // validity check continue to caching and saving.
                GearsLocator.this.reportLocation(location);
                postLocation(location, requestRecord, sequence);
                resetPosting(GearsLocator.this, false);
            }

            // On failure `posting` is cleared so later triggers can try again; nothing is
            // reported.
            @Override
            public final void onPostException(Throwable throwable) {
                LocateLogs.log(" GearsLocatorV3::onPostException:: ");
                resetPosting(GearsLocator.this, false);
            }
        }.execute();
        LogUtils.d("GearsLocator networkType:" + LocationUtils.getNetworkType(context));
    }

    /**
     * Checks validity with the same method the static overload uses, so an invalid fix is rejected
     * here and never queued.
     */
    private void postLocation(Location location, GearsLocator.RequestRecord requestRecord, int sequence) {
        if (!LocationUtils.isValidLatLon(location)) {
            LocateLogs.log(" GearsLocatorV3::onMtPostExecute:: location invalide ");
            return;
        }
        postLocation(this, location, requestRecord, sequence);
    }

    public void saveLocation(Location location) {
        LocationStore.save(context, location);
    }


    private void addToCache(GearsLocator.CacheRecord record, GearsLocator.RequestRecord requestRecord) {
        addToCache(this, record, requestRecord);
    }

    /**
     * Never throws. A SocketException gives code 10 and any other send error gives code 3. A
     * Retrofit reply that is not successful gives code 5, and an exception while reading the body
     * gives code 5. A null response, or an OkHttp reply with no body, gives null.
     */
    Location requestLocation(boolean useEncryptReq, IGearsLocatorApi api, OkHttpClient client, JSONObject data) {
        Object response = null;
        try {
            new StringBuilder("request location start : ").append(TimeFormats.dateFormat.format(new Date()));
            response = sendRequest(useEncryptReq, api, client, data);

        } catch (SocketException e) {
            LogUtils.d("GearsLocator http operator Hijack: " + e.getMessage());
            SnifferLogger.log("retrofit socketException " + e.getMessage(), 10);

            LocationUtils.addLocErrorInfo("retrofit socketException " + e.getMessage());
            LocateLogs.log("locatesdk requestlocation socketexception socketException se=" + e.getMessage());
            return new MtLocation(lastLocation, 10);
        } catch (Throwable e) {
            LogUtils.log(e);
            LogUtils.d("GearsLocator retrofit request error: " + e.getMessage());
            SnifferLogger.log("retrofit request error " + e.getMessage(), 3);

            LocationUtils.addLocErrorInfo("retrofit request error " + e.getMessage());
            LocateLogs.log("locatesdk requestlocation throwable" + e.getMessage());
            return new MtLocation(lastLocation, 3);
        }

        Location result = null;
        try {
            if (response != null) {
                if (response instanceof Response) {
                    Response<ResponseBody> retrofitResponse = (Response<ResponseBody>) response;
                    if (retrofitResponse.isSuccessful()) {
                        result = parseResponse(retrofitResponse);
                    } else {
                        LogUtils.d("GearsLocator retrofit response failed");
                        SnifferLogger.log("retrofit response fail " + retrofitResponse.message(), 5);
                        LocationUtils.addLocErrorInfo("retrofit response fail " + retrofitResponse.message());
                        result = new MtLocation(lastLocation, 5);
                    }
                } else if (response instanceof okhttp3.Response) {
                    okhttp3.Response okHttpResponse = (okhttp3.Response) response;
                    okhttp3.ResponseBody responseBody = okHttpResponse.body();
                    if (responseBody != null) {
                        result = parseLocation(responseBody.string());
                    }
                }

            } else {
                LocateLogs.log(" response is null ");
            }

            if (result == null) {
                LocateLogs.log(" location is null after request from sever ");
            }

        } catch (Exception e) {
            result = new MtLocation(lastLocation, 5);
            LogUtils.log(e);
        }

        return result;
    }

    /**
     * Picks the transport. On SDK 23 exactly it uses OkHttp: the given client, or a new
     * OkHttpClient only when the client is null and `api` exists; with both null the result is
     * null. On other SDKs it uses Retrofit when `api` exists and otherwise OkHttp with the given
     * client. The encrypted body is built once, before either path runs.
     */
    public static <T> T sendRequest(boolean useEncryptReq, IGearsLocatorApi api, OkHttpClient client, JSONObject data) throws Exception {
        String holderStr = data.toString();
        LogUtils.d("V3 holder string: " + holderStr);
        byte[] encryptStr = null;
        if (useEncryptReq) {
            encryptStr = LocationUtils.encryptRequestStrV3(holderStr);
        }
        Object response = null;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (client == null) {
                if (api != null) {
                    response = sendOkHttpRequest(useEncryptReq, new OkHttpClient(), data, encryptStr);
                }
            } else {
                response = sendOkHttpRequest(useEncryptReq, client, data, encryptStr);
            }
        } else {
            if (api != null) {
                response = sendRetrofitRequest(useEncryptReq, api, data, encryptStr);
            } else {
                response = sendOkHttpRequest(useEncryptReq, client, data, encryptStr);
            }
        }


        LocateLogs.log(" requestLoc ");
        new StringBuilder("request location end : ").append(TimeFormats.dateFormat.format(new Date()));
        // This cast is unchecked. Callers must tell Retrofit and OkHttp responses apart with
        // instanceof before using the result.
        return (T) response;
    }

    /**
     * Sends the encrypted bytes when encryption was asked for and produced output; otherwise it
     * sends the JSON text in the default charset. The recorded cost runs from the start of this
     * method, while the network time covers only call.execute.
     */
    private static Response<ResponseBody> sendRetrofitRequest(boolean useEncryptReq, IGearsLocatorApi api, JSONObject data, byte[] encryptStr) throws Exception {
        String holderStr = data.toString();
        long start = System.currentTimeMillis();
        Call<ResponseBody> call;
        if (useEncryptReq && encryptStr != null) {
            call = api.sendWithGzipped(RequestBodyBuilder.build(encryptStr, "text/plain"));
        } else {
            call = api.sendWithPlain(RequestBodyBuilder.build(holderStr.getBytes(), "text/plain"));
        }
        long requestStart = System.currentTimeMillis();
        Response<ResponseBody> response = call.execute();
        long requestEnd = System.currentTimeMillis();
        BabelTracker.getInstance().getRecord("locator_first_locate").put(new PerfKeys
                .GearsLocatePerfKeys().costKey(), String.valueOf(requestEnd - start));
        TimeRecorder.getInstance().record("type_network_time", requestEnd - requestStart);

        return response;

    }

    /**
     * Uses the same fallback rules as the Retrofit path. Encrypted bodies carry the
     * X-Request-Encrypt and gzip Content-Encoding headers, and both kinds are tagged by
     * RequestTagger before being sent synchronously.
     */
    private static okhttp3.Response sendOkHttpRequest(boolean useEncryptReq, OkHttpClient client, JSONObject data, byte[] encryptStr) throws Exception {
        long start = System.currentTimeMillis();
        Request request = null;
        if (useEncryptReq && encryptStr != null) {
            MediaType mediaType = MediaType.parse("application/json");
            Request.Builder requestBuilder = new Request.Builder()
                    .url(marsLocateUrl)
                    .method("POST", RequestBody.create(mediaType, encryptStr))
                    .addHeader("X-Request-Encrypt", "1")
                    .addHeader("Content-Encoding", "gzip");
            RequestTagger.tag(requestBuilder);
            request = requestBuilder.build();
        } else {
            MediaType mediaType = MediaType.parse("application/json");
            Request.Builder requestBuilder = new Request.Builder()
                    .url(marsLocateUrl)
                    .method("POST", RequestBody.create(mediaType, data.toString()));
            RequestTagger.tag(requestBuilder);
            request = requestBuilder.build();
        }

        long requestStart = System.currentTimeMillis();
        okhttp3.Response response = client.newCall(request).execute();
        long requestEnd = System.currentTimeMillis();
        BabelTracker.getInstance().getRecord("locator_first_locate").put(new PerfKeys
                .GearsLocatePerfKeys().costKey(), String.valueOf(System.currentTimeMillis() - start));
        TimeRecorder.getInstance().record("type_network_time", requestEnd - requestStart);
        return response;
    }

    /**
     * Turns the server JSON into a result. A code other than 200 gives code 5 after markErrorInfo,
     * and missing "data" gives code 5. A location parsed through responseHandler gives code 0.
     * Malformed JSON gives code 4, and any other throwable gives code 7.
     */
    private Location parseLocation(String responseStr) {

        long start, end;
        try {
            LogUtils.d("response str is: " + responseStr);
            start = System.currentTimeMillis();
            JSONObject originData = new JSONObject(responseStr);
            // getInt throws when "code" is missing, which sends bodies without it to the
            // JSONException branch below.
            int statusCode = originData.getInt("code");
            if (statusCode != 200) {
                SnifferLogger.log("server error or auth failed" + "statusCode: " + statusCode, 5);
                LocationUtils.markErrorInfo(originData);
                // server fail.
                return new MtLocation(lastLocation, 5);
            }

            JSONObject data = null;
            if (originData.has("data")) {
                data = originData.getJSONObject("data");
            }
            if (data == null) {
                SnifferLogger.log("data is null" + "statusCode: " + statusCode, 5);
                LocateLogs.log(" GearsLocatorV3 handleJsonString data == null");
                return new MtLocation(lastLocation, 5);
            }


            Location networkLocation = null;

            try {
                // Leaves the result location null when the reply has no "location" key or there is
                // no responseHandler. A JSON error inside this block is only logged.
                if (!data.has("location") || responseHandler == null) {
                    networkLocation = null;
                } else {
                    JSONObject jsonLoc = data.getJSONObject("location");
                    networkLocation = new Location("gears");
                    responseHandler.handleLocation(networkLocation, jsonLoc);
                }
            } catch (JSONException e) {
                LocateLogs.log(" handleJsonString exception ex= " + e.getMessage());
                SnifferLogger.logException("parse serve location exception : " + e.getMessage());
                LogUtils.log(e);
            }

            // The whole "data" object is passed on, so reverse-geocode fields and the locate time
            // are taken from the same reply as the coordinates.
            if (networkLocation != null && responseHandler != null) {
                responseHandler.saveRegeo(networkLocation, data);
                responseHandler.putLocateTime(networkLocation, data);
            }

            end = System.currentTimeMillis();
            TimeRecorder.getInstance().record("type_json_parse_time", end - start);

            return new MtLocation(networkLocation, 0);
        } catch (JSONException je) {
            LocateLogs.log(" GearsLocatorV3::handleJsonString: JsonException e = " + je.getMessage());
            LogUtils.d("Gears Locator handle response JsonException : " + je.getMessage());
            SnifferLogger.log("handle response JsonException" + je.getMessage() + responseStr, 4);
            try {
                JSONObject root = new JSONObject(responseStr);
                JSONObject error = root.getJSONObject("error");
                int errCode = error.getInt("code");
                // Example: the body {"error":{"code":400}} has no top-level "code", so it ends up
                // here. `posting` is cleared and message 3 is sent, so LocatorHandler runs
                // notifyChange(false), which retries with a plain-text request.
                if (errCode == 400) {
                    new StringBuilder("decode error response:").append(responseStr);
                    posting = false;
                    handler.sendEmptyMessage(3);
                    LocateLogs.log(" handleJsonString error.getInt(code) == 400 ");
                }
            } catch (Exception e) {
                LocateLogs.log(" GearsLocatorV3 handleJsonString exception= " + e.getMessage());
                LogUtils.d("Gears handle JSONException exception: " + e.getMessage() + "response:" + responseStr);
            }
            return new MtLocation(lastLocation, 4);
        } catch (Throwable t) {
            LocateLogs.log("GearsLocatorV3 handleJsonString Throwable e = " + t.getMessage());
            LogUtils.d("Gears Locator handle response exception " + t.getMessage());
            SnifferLogger.log("handle response error" + t.getMessage() + responseStr, 7);
            return new MtLocation(lastLocation, 7);
        }

    }


    /**
     * Instance shortcut to the static check. startLocate calls it on the request body.
     */
    private boolean hasRadioInfo(JSONObject data) {
        return hasRadioInfo(this, data);
    }

    private Location parseResponse(Response<ResponseBody> response) {
        return parseLocation(response.body().string());
    }

    /**
     * Stores a random UUID under "uuid" only when no value is stored. apply() writes it
     * asynchronously, and an existing value is left unchanged.
     */
    private void initUuid(SharedPreferences preferences) {
        final String uuid = preferences.getString("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            try {
                String newUuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + newUuid);
                preferences.edit().putString("uuid", newUuid).apply();
            } catch (Exception e) {
                LogUtils.log(this.getClass(), e);
                reportLocation(new MtLocation(lastLocation, 8));
            }
        } else {
            LocateLogs.log(" GearsLocatorV3:: initUUid uuid is empty ");
        }
    }

    /**
     * Each source is read in its own try block, so a failing provider only leaves its field null
     * or zero instead of stopping the snapshot.
     */
    GearsLocator.RequestRecord buildRequestRecord() {
        GearsLocator.RequestRecord record = new GearsLocator.RequestRecord();

        //扫描间隔内使用缓存的基站信息，避免频繁扫描
        try {
            long curScanTime = SystemClock.elapsedRealtime();
            // Example: with a cellScanInterval of 5000 ms and the last scan 3000 ms ago, the
            // cached cells are reused; 6000 ms ago starts a new scan. The time is read again after
            // the scan, so the interval counts from when the scan ends.
            if ((curScanTime - lastCellScanTime) < LocateConfig.getInstance().cellScanInterval) {
                record.cellInfos = radioInfoProvider.getCachedCellInfos();
            } else {
                record.cellInfos = radioInfoProvider.scanCellInfos();
                lastCellScanTime = SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            record.rawWifiScanResults = wifiInfoProvider.getScanResults();
            if (record.rawWifiScanResults.size() == 0) {
                LogUtils.d("GearsLocator requestRecord.rawWifiScanResult.size() == 0");
            }
        } catch (Throwable t) {
            LocateLogs.log(" GearsLocatorV3:: Throwable t = " + t.getMessage());
            LogUtils.log(t);
        }

        try {
            // Falls back to getCellInfos when both the cached read and the scan gave nothing or
            // threw.
            if (record.cellInfos == null) {
                record.cellInfos = radioInfoProvider.getCellInfos();
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            record.connectWifi = wifiInfoProvider.getConnectWifi();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            record.ids = BssidUtils.getBssids(context);
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            record.cellId = radioInfoProvider.getCellId();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            record.wifiId = wifiInfoProvider.getWifiId();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        return record;
    }


    /**
     * Static and holding only a weak reference, so queued messages do not keep the locator alive.
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * GearsLocator.
     */
    static final class LocatorHandler extends Handler {

        public WeakReference<GearsLocator> locatorRef;

        public LocatorHandler(GearsLocator locator) {
            locatorRef = new WeakReference<>(locator);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GearsLocator locator = locatorRef.get();
            if (locator == null) {
                LogUtils.d("GearsLocator is null");
                LocateLogs.log(" gearslocatev3 GearHandler handleMessage locator == null ");
                return;
            }

            // Only message 3, sent by parseLocation on error code 400, does anything. It starts an
            // automatic lookup that is plain and counted.
            switch (msg.what) {
                case 3:
                    locator.notifyChange(false);
                    LogUtils.d("decode error notifyChange");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A cache entry: the wifi and cell signals seen for one request, its sequence, and the fix the
     * server returned for them.
     */
    public static final class CacheRecord {
        public int sequence;
        public List<WifiSignal> wifiSignals;
        public List<LocationModel> cellInfos;
        public Location location;

        public static class WifiSignal {
            public String ssid;
            public String bssid;
            public int level;
            public int frequency;

            public WifiSignal(String ssid, String bssid, int level, int frequency) {
                this.ssid = ssid;
                this.bssid = bssid;
                this.level = level;
                this.frequency = frequency;
            }
        }

        /**
         * The type token chooses the conversion. A ScanResult list is turned into WifiSignals with
         * the SSID from BssidUtils.getSsid, and a WifiSignal list is copied item by item. Any
         * other type or a null list leaves wifiSignals empty. cellInfos is stored as the same list
         * reference, not copied.
         */
        public <T> CacheRecord(int sequence, List<T> signals, List<LocationModel> cellInfos, Class<?> type) {
            this.sequence = sequence;
            wifiSignals = new ArrayList<>();

            if (ScanResult.class == type && signals != null) {
                for (ScanResult r : (List<ScanResult>) signals) {
                    String ssid = BssidUtils.getSsid(r);
                    WifiSignal signal = new WifiSignal(ssid, r.BSSID, r.level, r.frequency);
                    wifiSignals.add(signal);
                }
            }

            if (WifiSignal.class == type && signals != null) {
                for (T t : signals) {
                    WifiSignal ws = (GearsLocator.CacheRecord.WifiSignal) t;
                    WifiSignal copy = new WifiSignal(ws.ssid, ws.bssid, ws.level, ws.frequency);
                    wifiSignals.add(copy);
                }
            }

            this.cellInfos = cellInfos;
        }

        public final void setLocation(Location location) {
            this.location = location;
        }

        public final Location getLocation() {
            return location;
        }

        public final int getSequence() {
            return sequence;
        }

        /**
         * Replaces the signals with a new list built from the raw ScanResult.SSID; unlike the
         * constructor, it does not use BssidUtils.getSsid.
         */
        public final void setWifiSignals(List<ScanResult> wifiSignals) {
            ArrayList<WifiSignal> wi = new ArrayList<>();
            for (ScanResult w : wifiSignals) {
                wi.add(new WifiSignal(w.SSID, w.BSSID, w.level, w.frequency));
            }
            this.wifiSignals = wi;
        }

        public final List<WifiSignal> getWifiSignals() {
            return wifiSignals;
        }

        public final List<LocationModel> getCellInfos() {
            return cellInfos;
        }
    }

    /**
     * The snapshot of signals taken for one lookup. It serves as the cache key and feeds the
     * request body. buildRequestRecord sets its fields directly, including the private raw scan
     * list.
     */
    public static class RequestRecord {
        private List<ScanResult> wifiScanList;
        private List<ScanResult> rawWifiScanResults;
        public WifiInfo connectWifi;
        public String[] ids;
        public List<LocationModel> cellInfos;
        public long cellId;
        public long wifiId;
        private boolean flag;

        /**
         * Returns a new copy under a lock shared by all records, never null, so callers can change
         * it freely.
         */
        public final List<ScanResult> getWifiScanResults() {
            synchronized (RequestRecord.class) {
                ArrayList<ScanResult> scanResults = null;
                if (rawWifiScanResults != null) {
                    scanResults = new ArrayList<>(rawWifiScanResults);
                } else {
                    scanResults = new ArrayList<>();
                }
                return scanResults;
            }
        }

        /**
         * Stores its own copy; a null list is stored as an empty one.
         */
        public final void setWifiScanResults(List<ScanResult> rawWifiScanResults) {
            synchronized (RequestRecord.class) {
                if (rawWifiScanResults != null) {
                    this.rawWifiScanResults = new ArrayList<>(rawWifiScanResults);
                } else {
                    this.rawWifiScanResults = new ArrayList<>();
                }
            }
        }

        public final List<LocationModel> getCellInfos() {
            return cellInfos;
        }

        public final String[] getIds() {
            return ids;
        }

        /**
         * Filters the raw results once and keeps the result. While the raw list is null or empty
         * it returns the still-null field without caching, so a later call can still filter.
         */
        public final List<ScanResult> getWifiScanList() {
            return wifiScanList != null ? wifiScanList :
                    (rawWifiScanResults == null || rawWifiScanResults.isEmpty()) ? wifiScanList :
                            (wifiScanList = WifiInfoProvider.filterScanResults(rawWifiScanResults));
        }

        public final WifiInfo getConnectWifi() {
            return connectWifi;
        }

        public final boolean isFlag() {
            return flag;
        }
    }
}
