/*
 * Keeps two pieces of radio state: the elapsed-realtime stamp of the last signal-strength change
 * and a list of cells read from TelephonyManager. scanCellInfos() is the only writer of the list
 * and swaps in a new one by replacing the volatile reference, while the list-returning readers
 * hand out copies, so callers never hold the shared list. getCellInfos() scans on demand when
 * nothing is cached, and fillRadioInfo() turns a cell list into request JSON.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import com.meituan.android.common.locate.model.LocationModel;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio facts of the location SDK: when the cell signal strength last changed, and the cell towers
 * of the last scan.
 */
public final class LocationProvider {
    private static volatile LocationProvider instance;
    /**
     * Measured with SystemClock.elapsedRealtime(), so compare it only with other elapsed-realtime
     * values; it stays 0 until the first change is reported.
     */
    private volatile long lastSignalChangeTime;
    private final Context context;
    /**
     * Replaced whole and never mutated in place; it starts empty so readers never see null.
     */
    private volatile List<LocationModel> cachedCells = new ArrayList<>();

    private LocationProvider(Context context) {
        // A null context stays null; scanCellInfos then yields an empty list instead of failing.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static LocationProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationProvider.class) {
                if (instance == null) {
                    instance = new LocationProvider(context);
                }
            }
        }
        return instance;
    }

    public void onSignalStrengthChanged() {
        lastSignalChangeTime = SystemClock.elapsedRealtime();
    }

    public long getLastSignalChangeTime() {
        return lastSignalChangeTime;
    }

    /** Reads the registered and neighbouring cells from the phone and keeps them as the cache. */
    public List<LocationModel> scanCellInfos() {
        List<LocationModel> cells = new ArrayList<>();
        try {
            // A missing context, service or cell list falls through to an empty result; a
            // SecurityException, as thrown without location permission, is logged and also yields
            // an empty list.
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> infos = tm == null ? null : tm.getAllCellInfo();
            if (infos != null) {
                for (CellInfo info : infos) {
                    LocationModel m = toModel(info);
                    if (m != null) {
                        cells.add(m);
                    }
                }
            }
        } catch (SecurityException e) {
            LogUtils.log(e);
        }
        // Overwritten even with an empty list, so a failed scan clears earlier cells.
        cachedCells = cells;
        return new ArrayList<>(cells);
    }

    public List<LocationModel> getCachedCellInfos() {
        return new ArrayList<>(cachedCells);
    }

    /** The cached cells, or a fresh scan when none are cached. */
    public List<LocationModel> getCellInfos() {
        List<LocationModel> cells = cachedCells;
        // An empty cache, whether never scanned or scanned with no cells, makes every call run a
        // new scan.
        return cells.isEmpty() ? scanCellInfos() : new ArrayList<>(cells);
    }

    /** Id of the first (registered) cell, 0 when no cell is known. */
    public long getCellId() {
        List<LocationModel> cells = cachedCells;
        // Returns the cid of the first cached entry in scan order, without scanning.
        return cells.isEmpty() ? 0 : cells.get(0).cid;
    }

    /** Puts the cells as "cell_towers" and their radio type (or the given one); nothing without cells. */
    public void fillRadioInfo(JSONObject data, List<LocationModel> cells, String radioType) throws JSONException {
        if (cells == null || cells.isEmpty()) {
            return;
        }
        JSONArray towers = new JSONArray();
        for (LocationModel m : cells) {
            towers.put(new JSONObject().put("mcc", m.mcc).put("mnc", m.mnc).put("lac", m.lac)
                    .put("cid", m.cid).put("rssi", m.rssi));
        }
        // A caller-supplied radio type wins; with null the first cell's type is used, e.g. "lte"
        // for an LTE first cell.
        data.put("radio_type", radioType != null ? radioType : cells.get(0).radioType);
        data.put("cell_towers", towers);
    }

    /**
     * LTE's tracking area code goes into the lac slot and CDMA's system and network ids into the
     * mcc and mnc slots; any other cell kind, such as NR, gives null and is dropped by the scan.
     */
    private static LocationModel toModel(CellInfo info) {
        if (info instanceof CellInfoLte) {
            CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
            return new LocationModel("lte", id.getMcc(), id.getMnc(), id.getTac(), id.getCi(),
                    ((CellInfoLte) info).getCellSignalStrength().getDbm());
        } else if (info instanceof CellInfoGsm) {
            CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
            return new LocationModel("gsm", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(),
                    ((CellInfoGsm) info).getCellSignalStrength().getDbm());
        } else if (info instanceof CellInfoWcdma) {
            CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
            return new LocationModel("wcdma", id.getMcc(), id.getMnc(), id.getLac(), id.getCid(),
                    ((CellInfoWcdma) info).getCellSignalStrength().getDbm());
        } else if (info instanceof CellInfoCdma) {
            CellIdentityCdma id = ((CellInfoCdma) info).getCellIdentity();
            return new LocationModel("cdma", id.getSystemId(), id.getNetworkId(), id.getNetworkId(), id.getBasestationId(),
                    ((CellInfoCdma) info).getCellSignalStrength().getDbm());
        }
        return null;
    }
}
