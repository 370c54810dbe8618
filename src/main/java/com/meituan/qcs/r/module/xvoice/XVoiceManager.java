package com.meituan.qcs.r.module.xvoice;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.crtmp.InitConfig;
import com.meituan.crtmp.XVoiceGlobal;
import com.meituan.mss.XVoice;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.order.going.GoingOrder;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.xvoice.api.VoiceApi;
import com.meituan.qcs.r.module.xvoice.model.VoiceUploadRequest;
import com.meituan.rtmp.RecordOptions;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程录音管理:按订单状态和IM页面可见性启停录音推流
 */
public final class XVoiceManager implements GoingOrderManager.OrderStatusListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "XVoiceManager";
    /**
     * In seconds. postDelayedStopRecord multiplies by 1000, so 1200 becomes a 1,200,000 ms delay:
     * the backup stop fires twenty minutes after it is posted.
     */
    private static final long STOP_DELAY = 1200; //兜底停止录音的延迟(秒)
    /**
     * Output rate used when sonic is on; otherwise the output follows the input sample rate.
     */
    private static final int SONIC_SAMPLE_RATE = 48000;

    /**
     * The instance is built when this class is first touched, and class initialization runs that
     * once even across threads.
     */
    static final class InstanceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static XVoiceManager instance = new XVoiceManager();
        public InstanceHolder(){}
        public static XVoiceManager getInstance() {
            return instance;
        }
    }

    /**
     * The same env value sets both the MSS environment and the streaming log level.
     */
    public static void setEnvironment(int env){
        if(PatchProxy.isSupport(new Object[]{new Integer(env)} , null , patchRedirect , true , "6d3ed17a62ca3d6d587f28f5d915810b" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Integer(env)} , null , patchRedirect , true , "6d3ed17a62ca3d6d587f28f5d915810b");
            return;
        }
        QcsLogger.log(TAG , "env is:" + env);
        XVoice.setEnvironment(env);
        XVoiceGlobal.setLogLevel(env);
    }
    private XVoiceManager(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "a24a453a06bf2f0d3d3795a84232ad3e" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "a24a453a06bf2f0d3d3795a84232ad3e");
            return;
        }
        orderStatusMap = new XvoiceLruMap<>();
        imPageReporter = new ImPageReporter();
        // Delayed stops run on the main thread through this handler. removeStopCallbacks clears
        // everything queued on it.
        handler = new Handler(Looper.getMainLooper());
    }

    public static XVoiceManager getInstance(){
        if(PatchProxy.isSupport(new Object[0] , null , patchRedirect , true , "7def8866102bd437f94850aae0781d20" , 4611686018427387904L)){
            return (XVoiceManager)PatchProxy.accessDispatch(new Object[0] , null , patchRedirect , true , "7def8866102bd437f94850aae0781d20");
        }
        return InstanceHolder.getInstance();
    }

    VoiceApi voiceApi;
    XvoiceLruMap<String , OrderStatus> orderStatusMap;
    @Nullable public VoiceUploadRequest recordInfo;
    ImPageReporter imPageReporter;
    Handler handler;

    /**
     * Must run before recording: it stores voiceApi, which configureAudio, the tape switch and the
     * stop delays read, and it hooks the order and IM listeners.
     */
    public void init(Context context, InitConfig config, @NonNull VoiceApi api) {
        if(PatchProxy.isSupport(new Object[]{context, config, api} , this , patchRedirect , false , "6552bde6d52a9abc422d710ad83da675" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context, config, api} , this , patchRedirect , false , "6552bde6d52a9abc422d710ad83da675");
            return;
        }
        Context appContext = context.getApplicationContext();

        // The recording library asks for the foreground state through this callback, which is
        // answered from ActivityTracker.
        XVoiceGlobal.init(appContext, config, new RecordOptions() {
            @Override
            public boolean isForeground() {
                if (PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "e62b257e909622c7ebf48e395a3b9f6f" , 4611686018427387904L)){
                    return (boolean)PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "e62b257e909622c7ebf48e395a3b9f6f");
                }
                return ActivityTracker.getInstance().isForeground();
            }
        });
        QcsLogger.log(TAG , "XVoice Manager init: success");
        XVoice.initialize(appContext, "qcsraudio", "qcs.r.android"); // 加载mss
        this.voiceApi = api;
        getInstance().registerOrderListener();
        getInstance().subscribeIm();
    }
    /**
     * Returns null, after a Sniffer report, when init has not stored a VoiceApi; callers still
     * start the stream with that null config. Otherwise it writes outputSampleRate into the config
     * from the api: 48000 with sonic on, else the input sampleRate.
     */
    AudioConfig configureAudio(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "65406a1687dccb0f281a25ba1dfade3e" , 4611686018427387904L)){
            return (AudioConfig)PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "65406a1687dccb0f281a25ba1dfade3e");
        }
        AudioConfig audioConfig;
        if(voiceApi!=null){
            audioConfig = voiceApi.getAudioConfig();
        }else{
            Sniffer.getInstance().reportError("xvoice" , "module_sonic" ,"getAudio_is_null");
            return null;
        }
        boolean isSonicOpen = voiceApi.isSonicOn();
        QcsLogger.log(TAG,"configAudioConfiguration,isSonicOn:"+isSonicOpen);
        if(isSonicOpen){
            audioConfig.outputSampleRate = SONIC_SAMPLE_RATE;
        }else{
            audioConfig.outputSampleRate = audioConfig.sampleRate;
        }
        return audioConfig;
    }

    private void subscribeIm(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "3f5e8fec3bd40e725695883e6806c706" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "3f5e8fec3bd40e725695883e6806c706");
            return;
        }
        IMService service = ServiceLocator.get(IMService.class);
        if(service!=null){
            Observable<Boolean> observable = service.observeVisibility()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // onError is empty, and an error ends the subscription. After one, IM visibility no
            // longer stops or restarts recording.
            observable.subscribe(new Subscriber<Boolean>() {
                @Override public void onCompleted() {

                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onNext(Boolean isVisible) {
                    if(PatchProxy.isSupport(new Object[]{isVisible} , this , patchRedirect , false , "3f0f99f5144c0278a9964cb965941715" , 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[]{isVisible} , this , patchRedirect , false , "3f0f99f5144c0278a9964cb965941715");
                        return;
                    }
                    QcsLogger.log(TAG,"im is visible:"+isVisible);
                    // The stream is stopped while the IM page is visible. When the page is hidden,
                    // it is restarted from recordInfo.
                    if(isVisible){
                        getInstance().stopCurrentRecord();
                        if(imPageReporter!=null){
                            imPageReporter.start();
                        }
                    }else{
                        restartOnImInvisible();
                        if(recordInfo!=null&&imPageReporter!=null) {
                            imPageReporter.report(recordInfo.requestId);
                        }else{
                            // Also reached when only recordInfo is null, so this log alone does
                            // not show the reporter is missing.
                            QcsLogger.error(TAG,"impageReporter is null");
                        }
                    }
                }
            });
        }else{
            QcsLogger.log(TAG,"subscribeIM failed");
        }

    }
    /**
     * Restarts only while the last seen status is below NOT_PAYED and is not UNKNOWN. The value -1
     * means no status seen yet and goes through the same comparison. Skips when recordInfo belongs
     * to the ongoing order and that order is being destroyed.
     */
    private void restartOnImInvisible(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "fa57c50514de3863e2b5a0ed4cd2def2" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "fa57c50514de3863e2b5a0ed4cd2def2");
            return;
        }
        int currentStatus = -1;
        if(orderStatus!=null) {
             currentStatus = orderStatus.getValue();
        }
        if(currentStatus< OrderStatus.NOT_PAYED.getValue()&&currentStatus!= OrderStatus.UNKNOWN.getValue()){
            GoingOrder gOrder = com.meituan.qcs.r.module.order.going.GoingOrderManager.getInstance().getOrder(com.meituan.qcs.r.module.order.going.OrderType.TYPE_ON_GOING);
            if (gOrder == null) {
                QcsLogger.log(TAG,"onImInvisible order is null");
                return;
            }
            String orderId = gOrder.getOrderId();
            QcsLogger.log(TAG,"onImInvisible gOrder orderId is:"+orderId);
            // requestType is compared with the ongoing order id, matching its orderId label in the
            // restart log.
            if(recordInfo!=null && TextUtils.equals(recordInfo.requestType , orderId) && gOrder.isDestroyed()){
                QcsLogger.log(TAG,"onImInvisible gOrder isDestroying");
                return;
            }
            QcsLogger.log(TAG,"onImInvisible gOrder restart");
            restartStream();
        }
    }

    public void registerOrderListener() {
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "af88d45d76aed6dcd0b85909cda5440b" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "af88d45d76aed6dcd0b85909cda5440b");
            return;
        }
        GoingOrderManager.getInstance().addListener(this, OrderType.TYPE_ON_GOING);
    }

    public void stopCurrentRecord(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "b6e62119819f6e08682c67106a4051e2" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "b6e62119819f6e08682c67106a4051e2");
            return;
        }
        // With no recordInfo, an empty id is passed on to stopRecord.
        String voiceId = recordInfo==null?"":recordInfo.requestId;
        stopRecord(voiceId);
    }

    void stopRecord(String voiceId) {
        if(PatchProxy.isSupport(new Object[]{voiceId} , this , patchRedirect , false , "8f2aa04324da19efb788af88145d3963" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{voiceId} , this , patchRedirect , false , "8f2aa04324da19efb788af88145d3963");
            return;
        }
        QcsLogger.log(TAG, "stop record voiceId:" + voiceId);
        XVoiceGlobal.stopStream(voiceId);
    }

    private void setRecordInfo(VoiceUploadRequest recordDto){
        recordInfo = recordDto;
    }

    public void startRecord(@NonNull String orderId, String voiceId, String streamUrl,String sk,String nonce){
        if(PatchProxy.isSupport(new Object[]{orderId, voiceId, streamUrl, sk, nonce} , this , patchRedirect , false , "53b6feb022c10e9af5934024bc5566bf" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{orderId, voiceId, streamUrl, sk, nonce} , this , patchRedirect , false , "53b6feb022c10e9af5934024bc5566bf");
            return;
        }
        // A null voiceApi counts as the switch being on here, unlike isTapeSwitchOn, which returns
        // false in that case.
        boolean isOpen = voiceApi==null||voiceApi.isTapeSwitchOn();
        if(!isOpen){
            QcsLogger.log(TAG,"mTapeSwitch: false start record return");
            Sniffer.getInstance().reportError("xvoice" , "module_record" ,"tape_switch_false");
            return;
        }
        boolean ableToStartRecord = true;
        // With no cached status for the order, recording is allowed. A cached canceled or finished
        // status blocks it.
        if(orderStatusMap !=null && orderStatusMap.get(orderId)!=null){
            OrderStatus orderStatus = orderStatusMap.get(orderId);
            ableToStartRecord = !(orderStatus.isCanceled()||orderStatus.isFinished());
        }
        QcsLogger.log(TAG,"can start record:"+ableToStartRecord);
        if(ableToStartRecord==false){
            return;
        }
        QcsLogger.log(TAG, "start record voiceId:" + voiceId);
        QcsLogger.log(TAG, "start record stream Url:" + streamUrl);
        AudioConfig audioConfig = configureAudio();
        if(audioConfig!=null) {
            QcsLogger.log(TAG , "audioConfiguration:" + audioConfig.sampleRate + "*" + audioConfig.audioFormat + "*" + audioConfig.channelCount +"*"+audioConfig.bitRate+"*"+audioConfig.outputSampleRate);
        }else{
            QcsLogger.error(TAG,"audioConfiguration is null");
            Sniffer.getInstance().reportError("xvoice" , "module_sonic" ,"record_configutaion_null");
        }
        // Pending delayed stops are cleared before starting, so a stop scheduled for an earlier
        // order status does not end this new stream.
        removeStopCallbacks();
        if(isValidSecureParams(sk , nonce)){
            XVoiceGlobal.startSecureStream(voiceId, streamUrl, sk , nonce , audioConfig);
        }else{
            XVoiceGlobal.startStreamWithListener(voiceId, streamUrl, audioConfig);
        }
        // recordInfo is replaced only after the stream call, and even when the secure check
        // failed. restartStream and reconnectAudio reuse exactly these values.
        VoiceUploadRequest recordDto = new VoiceUploadRequest(streamUrl,sk,voiceId,nonce,orderId);
        com.meituan.qcs.r.module.xvoice.XVoiceManager.getInstance().setRecordInfo(recordDto);
    }

    /**
     * Both strings must be non-empty and measure 16 and 8 bytes in the default charset. For
     * example, a 16-character ASCII sk passes, while 15 ASCII characters plus one two-byte
     * character (17 bytes) fail. Failing only switches the caller to the plain stream.
     */
    boolean isValidSecureParams(String sk,String nonce){
        if(PatchProxy.isSupport(new Object[]{sk, nonce} , this , patchRedirect , false , "d1d20a52e3d599e376697ad8a814d90f" , 4611686018427387904L)){
            return (boolean)PatchProxy.accessDispatch(new Object[]{sk, nonce} , this , patchRedirect , false , "d1d20a52e3d599e376697ad8a814d90f");
        }
        if(TextUtils.isEmpty(sk)||TextUtils.isEmpty(nonce)){
            CarrierLogger.log(TAG , "start" , "sk or nonce must not be null when secureStart!");
            return false;
        }
        int skBytesLength = sk.getBytes().length;
        int nonceBytesLength = nonce.getBytes().length;
        if((skBytesLength!=16||nonceBytesLength!=8)){
            CarrierLogger.log(TAG , "start" , "invalid length sk:" + skBytesLength + ",nonce:" + nonceBytesLength);
            return false;
        }
        return true;
    }

    private void removeStopCallbacks(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "7a457cdc4b807baadf28cefd43bf3509" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "7a457cdc4b807baadf28cefd43bf3509");
            return;
        }
        if(handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reads the sonic switch again, so with sonic on the restarted stream outputs 48000 again.
     */
    private void restartStream() {
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "68b25d3724822b8502d5527f9ea0095d" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "68b25d3724822b8502d5527f9ea0095d");
            return;
        }
        if(recordInfo ==null){
            return;
        }
        QcsLogger.log(TAG,"restart, orderId:"+ recordInfo.requestType +" voiceId:"+ recordInfo.requestId +" streamUrl:"+ recordInfo.requestKey);
        AudioConfig audioConfig = configureAudio();
        // requestExtra and requestNote fill the sk and nonce positions.
        if(isValidSecureParams(recordInfo.requestExtra, recordInfo.requestNote)){
            XVoiceGlobal.startSecureStream(recordInfo.requestId, recordInfo.requestKey, recordInfo.requestExtra, recordInfo.requestNote, audioConfig);
        }else{
            XVoiceGlobal.startStreamWithListener(recordInfo.requestId, recordInfo.requestKey, audioConfig);
        }
    }

    /**
     * Reuses the last started stream's parameters. With a null config it falls back to startStream
     * for the plain case and still reports to Sniffer.
     */
    public void reconnectAudio(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "81af2778f9a3d99ecf0bc0cac02673cf" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "81af2778f9a3d99ecf0bc0cac02673cf");
            return;
        }
        if(recordInfo ==null){
            return;
        }
        QcsLogger.log(TAG,"restart, orderId:"+ recordInfo.requestType +" voiceId:"+ recordInfo.requestId +" streamUrl:"+ recordInfo.requestKey);
        AudioConfig audioConfig = configureAudio();
        if(audioConfig!=null){
            //重连时使用原始采样率
            audioConfig.outputSampleRate = audioConfig.sampleRate;
            if(isValidSecureParams(recordInfo.requestExtra, recordInfo.requestNote)){
                XVoiceGlobal.startSecureStream(recordInfo.requestId, recordInfo.requestKey, recordInfo.requestExtra, recordInfo.requestNote, audioConfig);
            }else{
                XVoiceGlobal.startStreamWithListener(recordInfo.requestId, recordInfo.requestKey, audioConfig);
            }
        }else{
            if(isValidSecureParams(recordInfo.requestExtra, recordInfo.requestNote)){
                XVoiceGlobal.startSecureStream(recordInfo.requestId, recordInfo.requestKey, recordInfo.requestExtra, recordInfo.requestNote, null);
            }else{
                XVoiceGlobal.startStream(recordInfo.requestId, recordInfo.requestKey);
            }
            Sniffer.getInstance().reportError("xvoice" , "module_sonic" ,"reconnect_audio_null");
        }
    }

    public void postDelayedStopRecord(long delaySecs){
        if(PatchProxy.isSupport(new Object[]{new Long(delaySecs)} , this , patchRedirect , false , "0a112d6baa1c4372f25ab0a074e58264" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Long(delaySecs)} , this , patchRedirect , false , "0a112d6baa1c4372f25ab0a074e58264");
            return;
        }
        // The voiceId is captured at posting time. The delayed stop therefore targets the stream
        // that was current then, even if startRecord sets a new recordInfo in the meantime.
        final String voiceId = recordInfo==null?"":recordInfo.requestId;
        QcsLogger.log(TAG,"post delay stop record voiceId:"+voiceId+" secs:"+delaySecs);
        if(handler!=null){
            // The delay is in seconds. A delay of 0 still posts, so the stop runs after the
            // current main-thread message.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "5d5e16681a674c81ea78633021cdca71" , 4611686018427387904L)){
                        PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "5d5e16681a674c81ea78633021cdca71");
                        return;
                    }
                    stopRecord(voiceId);
                }
            }, delaySecs*1000);
        }

    }

    @Override
    public void onOrderAdded(@NonNull GoingOrder gOrder) {
    }

    @Override
    public void onOrderChanged(@NonNull GoingOrder gOrder) {
        if(PatchProxy.isSupport(new Object[]{gOrder} , this , patchRedirect , false , "4e04a3a3ea6a8a1eca142eaa35aff840" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{gOrder} , this , patchRedirect , false , "4e04a3a3ea6a8a1eca142eaa35aff840");
            return;
        }
        handleOrderChanged(gOrder);
    }

    @Override
    public void onOrderRemoved(@NonNull GoingOrder gOrder) {
        if(PatchProxy.isSupport(new Object[]{gOrder} , this , patchRedirect , false , "1b1efa2d4d0c5592ac4a56b4ac66e729" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{gOrder} , this , patchRedirect , false , "1b1efa2d4d0c5592ac4a56b4ac66e729");
            return;
        }
        handleOrderChanged(gOrder);
    }

    public boolean isTapeSwitchOn(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "573fc79707e00f1e41cc052a264bf7b6" , 4611686018427387904L)){
            return (boolean)PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "573fc79707e00f1e41cc052a264bf7b6");
        }
        return voiceApi!=null && voiceApi.isTapeSwitchOn();
    }

    /**
     * Last status seen from any ongoing-order callback; read by restartOnImInvisible.
     */
    OrderStatus orderStatus;
    private void handleOrderChanged(@NonNull GoingOrder gOrder) {
        if(PatchProxy.isSupport(new Object[]{gOrder} , this , patchRedirect , false , "cb26f5baa951a5be06473f7bc2105ed9" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{gOrder} , this , patchRedirect , false , "cb26f5baa951a5be06473f7bc2105ed9");
            return;
        }
        OrderStatus status = gOrder.getStatus();
        // Stored before branching, so a later IM-page hide judges the restart by this status.
        this.orderStatus = status;
        orderStatusMap.put(gOrder.getOrderId(),status);
        QcsLogger.log(TAG, "onOrderChanged :"+status.getValue());
        // Order of checks matters. Destroying or canceled wins over the status value. Next comes
        // any status at or above NOT_PAYED. Only after both fail does CHECKING_BILL schedule the
        // backup stop.
        if(gOrder.isDestroyed()||gOrder.getStatus().isCanceled()){
            onOrderCanceled();
        }else if(gOrder.getStatus().getValue()>= OrderStatus.NOT_PAYED.getValue()){
            onOrderNotPayed();
        }else if(gOrder.getStatus().getValue()== OrderStatus.CHECKING_BILL.getValue()){
            scheduleBackUpStop();
        }
    }

    private void scheduleBackUpStop() {
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "4ce0e5cb5c0e6c2f279c08878cc26970" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "4ce0e5cb5c0e6c2f279c08878cc26970");
            return;
        }
        // This is a separate Handler from the field one, so removeStopCallbacks cannot cancel this
        // 500 ms post. It can only clear the 1200-second stop that this runnable posts on the
        // shared handler.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "2daa07fdc8dd71285187381be334e4b5" , 4611686018427387904L)){
                    PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "2daa07fdc8dd71285187381be334e4b5");
                    return;
                }
                QcsLogger.log(TAG,"back up stop");
                postDelayedStopRecord(STOP_DELAY);
            }
        },500);
    }

    private void onOrderCanceled(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "2d061cac3ec4fbf3ddad10f94afb7880" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "2d061cac3ec4fbf3ddad10f94afb7880");
            return;
        }
        // Falls back to 0 when there is no VoiceApi, so the stop is posted without delay.
        long stopDelay = 0;
        if(voiceApi !=null){
            stopDelay = voiceApi.getCancelStopDelay();
        }
        QcsLogger.log(TAG, "onOrderCanceled delay:"+stopDelay);
        postDelayedStopRecord(stopDelay);
    }
    private void onOrderNotPayed(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "ee1e0a7c699e410798d5ae29d0d252d4" , 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "ee1e0a7c699e410798d5ae29d0d252d4");
            return;
        }
        long stopDelay = 0;
        if(voiceApi !=null){
            stopDelay = voiceApi.getNotPayedStopDelay();
        }
        QcsLogger.log(TAG, "onOrderNotPayed:"+stopDelay);
        postDelayedStopRecord(stopDelay);
    }

    public String getCurrentVoiceId(){
        if(PatchProxy.isSupport(new Object[0] , this , patchRedirect , false , "1d133ecfba703862f922d94c83846a75" , 4611686018427387904L)){
            return (String)PatchProxy.accessDispatch(new Object[0] , this , patchRedirect , false , "1d133ecfba703862f922d94c83846a75");
        }
        // Returns an empty string when no recording info is held.
        if(recordInfo==null){
            QcsLogger.error(TAG,"getCurrentVoiceId,mRecordInfo is null");
            return "";
        }else{
            return recordInfo.requestId;
        }
    }

    public interface VoiceCallback {
        void onStateChanged();
        void onDialogShown(Dialog dialog);
        void onStop();
    }
}
