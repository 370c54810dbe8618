/*
 * Declares how callers obtain a network service by its service type and a phone country controller
 * for a given default country value.
 */
package com.meituan.passport;

import com.meituan.passport.country.phonecontroler.PhoneController;
import com.meituan.passport.service.NetService;
import com.meituan.passport.service.NetWorkServiceType;

public interface PassportServiceProvider {
    <N extends NetService> N getService(NetWorkServiceType serviceType);

    PhoneController getCountryController(int defaultCountry);
}
