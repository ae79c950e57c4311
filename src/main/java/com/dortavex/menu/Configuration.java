/*
 * Keeps string settings in one record store, one record per key, stored as "#name#value". Get, Set
 * and Add each open the store, do their work and close it again, sharing the static recordStore
 * field.
 */
package com.dortavex.menu;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Configuration {

    private static String storeName = "loveSMS_11";

    private static RecordStore recordStore = null;

    private Configuration() {
    }

    /**
     * Scans every record, and a later match overwrites an earlier one. The value is everything
     * after the marker, e.g. "#CheckADD#Yes" gives "Yes". No match gives "", and a store failure
     * gives null.
     */
    public static String Get(String strName) {
        String retVal = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String strKey = "#" + strName + "#";
                byte byt[] = recordStore.getRecord(i);
                String strRec = new String(byt);
                if (strRec.indexOf(strKey) >= 0) {
                    retVal = strRec.substring(strRec.indexOf(strKey) + strKey.length());
                }
            }
            recordStore.closeRecordStore();
            return retVal;
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    /**
     * Rewrites every record that holds the key; when none holds it, Add appends a new one. Returns
     * "" on success or the failure message.
     */
    public static String Set(String strName, String strValue) {
        String retVal = "";

        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String strKey = "#" + strName + "#";
                byte byt[] = recordStore.getRecord(i);
                String strRec = new String(byt);
                if (strRec.indexOf(strKey) >= 0) {
                    retVal = strKey + strValue;
                    recordStore.setRecord(i, retVal.getBytes(), 0, retVal.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            if (retVal == "") {
                Add(strName, strValue);
            }
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }

    /**
     * Appends without checking for an existing key; returns "" or the failure message.
     */
    public static String Add(String strName, String strValue) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            String strKV = "#" + strName + "#" + strValue;
            recordStore.addRecord(strKV.getBytes(), 0, strKV.getBytes().length);
            recordStore.closeRecordStore();
            return "";
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
    }
}
