/*
 * Holds the vehicle details that SosActivity displays: brand, color, and a plate number split into
 * province, city and number parts. setPlateNo sends the raw plate through the three
 * get...FromPlateNo parsers. Each parser slices fixed character positions and returns its input
 * unchanged when slicing fails. SosActivity uses the has... predicates to decide which rows to
 * show. Every non-trivial method first offers the call to the PatchProxy hook and, when the hook
 * takes it, returns the hook's result instead.
 */
package com.meituan.qcs.r.android.module.sos.model;

import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SosCarInfo
{
    private static final String TAG = "SosCarInfo";
    /**
     * Position bounds for the three plate parts (0–1, 1–2, 2–end), the same as the literal indices
     * the parsers below slice at.
     */
    private static final int PROVINCE_START = 0;
    private static final int PROVINCE_END = 1;
    private static final int CITY_START = 1;
    private static final int CITY_END = 2;
    private static final int CAR_NO_START = 2;
    /**
     * Static patch hook passed to every PatchProxy check in this class, so all instances share it.
     */
    public static ChangeQuickRedirect patchRedirect;
    public String brand;
    public String carNo;
    public String city;
    public String color;
    public String province;

    public final String getBrand()
    {
        return brand;
    }

    public final String getCarNo()
    {
        return carNo;
    }

    public final String getCity()
    {
        return city;
    }

    public final String getColor()
    {
        return color;
    }

    public final String getProvince()
    {
        return province;
    }

    public final boolean hasAnyInfo()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2502613d71968ee749fa9f96e99f4bf8", 4611686018427387904L))
        {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2502613d71968ee749fa9f96e99f4bf8")).booleanValue();
        }
        else
        {
            // TextUtils.isEmpty treats both null and "" as empty, so a freshly built instance
            // returns false.
            return !TextUtils.isEmpty(carNo) || !TextUtils.isEmpty(color) || !TextUtils.isEmpty(brand) || !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city);
        }
    }

    public final boolean hasColorOrBrand()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "aa973cececdfcf2e059098b148445bdf", 4611686018427387904L))
        {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "aa973cececdfcf2e059098b148445bdf")).booleanValue();
        }
        else
        {
            // One non-empty value of the two is enough for SosActivity to show the brand and color
            // row.
            return !TextUtils.isEmpty(color) || !TextUtils.isEmpty(brand);
        }
    }

    public final boolean hasPlateInfo()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ddf02c1b0a6956a22e83de7866fa59a", 4611686018427387904L))
        {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ddf02c1b0a6956a22e83de7866fa59a")).booleanValue();
        }
        else
        {
            // A failed parse still leaves text in the fields, so this is true even for a
            // one-character plate such as "X", which fills all three parts with "X".
            return !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) || !TextUtils.isEmpty(carNo);
        }
    }

    public final void setBrand(String s)
    {
        brand = s;
    }

    public final void setColor(String s)
    {
        color = s;
    }

    // Splits the plate number into province character, city letter and remaining number.
    public final void setPlateNo(String s)
    {
        if (PatchProxy.isSupport(new Object[] {
    s
}, this, patchRedirect, false, "cfe55126d36c37af3c8497de0a8ec3e1", 4611686018427387904L))
        {
            PatchProxy.accessDispatch(new Object[] {
                s
            }, this, patchRedirect, false, "cfe55126d36c37af3c8497de0a8ec3e1");
            return;
        }
        // Example: "AB1234" gives province "A", city "B" and carNo "1234". A failure does not stop
        // the other parsers. With "A", every parser that cannot slice returns its input, so all
        // three fields become "A". With null, all three become null after three logged errors.
        province = getProvinceFromPlateNo(s);
        city = getCityFromPlateNo(s);
        carNo = getCarNoFromPlateNo(s);
    }

    public String getCarNoFromPlateNo(String s)
    {
        if (PatchProxy.isSupport(new Object[] {
    s
}, this, patchRedirect, false, "a8783446cf212da111faffab61627baa", 4611686018427387904L))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                s
            }, this, patchRedirect, false, "a8783446cf212da111faffab61627baa");
        }
        else
        {
            try
            {
                // A two-character input gives "". A shorter input throws
                // StringIndexOutOfBoundsException, which is caught and logged, and the input is
                // returned as given (null stays null).
                s = s.substring(2, s.length());
            }
            catch (Exception e)
            {
                QcsLogger.e("SosCarInfo", (new StringBuilder("getCarNoFromPlateNo err:")).append(s).toString());
            }

            return s;
        }
    }

    public String getCityFromPlateNo(String s)
    {
        if (PatchProxy.isSupport(new Object[] {
    s
}, this, patchRedirect, false, "7c15e3f52bc8715e8f783097ade46bfd", 4611686018427387904L))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                s
            }, this, patchRedirect, false, "7c15e3f52bc8715e8f783097ade46bfd");
        }
        else
        {
            try
            {
                // Needs at least two characters; a shorter input or null is logged and returned as
                // given.
                s = s.substring(1, 2);
            }
            catch (Exception e)
            {
                QcsLogger.e("SosCarInfo", (new StringBuilder("getCityFromPlateNo err:")).append(s).toString());
            }

            return s;
        }
    }

    public String getProvinceFromPlateNo(String s)
    {
        if (PatchProxy.isSupport(new Object[] {
    s
}, this, patchRedirect, false, "fd5503be1a805fa0ed5bf7d0d09969a8", 4611686018427387904L))
        {
            return (String)PatchProxy.accessDispatch(new Object[] {
                s
            }, this, patchRedirect, false, "fd5503be1a805fa0ed5bf7d0d09969a8");
        }
        else
        {
            try
            {
                // An empty string or null fails this slice, is logged and is returned as given.
                s = s.substring(0, 1);
            }
            catch (Exception e)
            {
                QcsLogger.e("SosCarInfo", (new StringBuilder("getProvinceFromPlateNo err:")).append(s).toString());
            }

            return s;
        }
    }

    public SosCarInfo()
    {
    }
}
