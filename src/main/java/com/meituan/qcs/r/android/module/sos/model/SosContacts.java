package com.meituan.qcs.r.android.module.sos.model;

import java.util.List;

/**
 * The driver's emergency contacts as the backend gives them.
 */
public class SosContacts {
    public List<EmergencyContact> contacts;

    public static class EmergencyContact {
        public String name;
        public String phone;
    }
}
