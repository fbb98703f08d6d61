/*
 * Reads every phone row from the device contacts provider and turns each one into a SortModel, so
 * a contact with two numbers yields two entries. Only the name, number and photo URI columns are
 * queried; the sort letters and the selection flag are left for later steps to fill.
 */
package com.meldarex.meijia.invitation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录：每个电话号码一条（姓名、号码、头像地址），号码去掉空格和横线
 */
public class ContactReader {

	private static final String[] PHONE_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_URI };

	public static List<SortModel> readContacts(Context context) {
		List<SortModel> contacts = new ArrayList<SortModel>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONE_PROJECTION, null, null, null);
		// A null cursor yields an empty list instead of an error.
		if (cursor == null) {
			return contacts;
		}
		try {
			while (cursor.moveToNext()) {
				// The indexes 0, 1 and 2 follow the order of PHONE_PROJECTION, so reordering that
				// array means updating them too.
				String number = cursor.getString(1);
				if (number == null) {
					continue;
				}
				// Example: "12 34-56" becomes "123456".
				number = number.replace(" ", "").replace("-", "");
				String name = cursor.getString(0);
				SortModel model = new SortModel();
				// A missing or empty name falls back to the cleaned number, so every entry has
				// text to show and sort.
				model.setName(name == null || name.length() == 0 ? number : name);
				model.setNum(number);
				model.setPhotoUrl(cursor.getString(2));
				contacts.add(model);
			}
		} finally {
			// Closed in finally so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return contacts;
	}
}
