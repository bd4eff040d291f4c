/*
 * Adds one contact to the device address book, holding the app name and a work phone number taken
 * from string resources. A private preference flag records success, so the insert happens at most
 * once per install. The call also does nothing while the app lacks WRITE_CONTACTS. The three
 * inserts go to the contacts provider in a single batch, and the flag is set only after that batch
 * returns.
 */
package com.taobao.alijk.utils;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.util.Log;

import com.taobao.alijk.portal.R;

import java.util.ArrayList;

/**
 * Puts the app's service number into the address book (once, when the app may write contacts).
 */
public class ContactUtils {

    private static final String TAG = "ContactUtils";
    private static final String PREF_NAME = "contact_utils";
    private static final String KEY_ADDED = "selvodor_contact_added";

    public static void addContactSelvodor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Checking the flag first skips the permission lookup on every call after a success.
        if (sp.getBoolean(KEY_ADDED, false)
                || context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The raw contact gets no account type or name, so it is not tied to any synced account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // Back-reference 0 fills RAW_CONTACT_ID with the id produced by the first operation, so
        // the name row and the phone row attach to that new contact; the raw-contact insert must
        // stay first in the list.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, context.getString(R.string.app_name))
                .build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, context.getString(R.string.profile_server_phone))
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            // A failed batch skips this line and leaves the flag false, so the next call tries
            // again.
            sp.edit().putBoolean(KEY_ADDED, true).apply();
        } catch (Exception e) {
            Log.w(TAG, "contact not added", e);
        }
    }
}
