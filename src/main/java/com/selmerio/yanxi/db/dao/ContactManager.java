/*
 * Serializes each EaseUser with the shared GSON instance into a private preferences file named
 * chat_contacts, keyed by its user name. getContacts rebuilds a fresh map by parsing every stored
 * entry, while saves and deletes each touch one key through apply.
 */
package com.selmerio.yanxi.db.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.global.ConstantKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's chat contacts kept on the device, one JSON value an IM user name in a preferences file.
 */
public class ContactManager {
    private final SharedPreferences preferences;

    public ContactManager(Context context) {
        preferences = context.getSharedPreferences("chat_contacts", Context.MODE_PRIVATE);
    }

    public Map<String, EaseUser> getContacts() {
        Map<String, EaseUser> contacts = new HashMap<>();
        // Every read parses all entries; a stored value that is not a String fails the cast with
        // ClassCastException.
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            contacts.put(e.getKey(), ConstantKt.getGSON().fromJson((String) e.getValue(), EaseUser.class));
        }
        return contacts;
    }

    public void saveContact(EaseUser user) {
        // Saving a user whose name is already stored overwrites that entry; apply updates the
        // in-memory values at once and writes the file in the background.
        preferences.edit().putString(user.getUsername(), ConstantKt.getGSON().toJson(user)).apply();
    }

    public void saveContactList(List<EaseUser> users) {
        // Each user gets its own edit and apply; an empty list writes nothing.
        for (EaseUser user : users) saveContact(user);
    }

    public void deleteContact(String username) {
        // Removing a name that is not stored leaves the file unchanged.
        preferences.edit().remove(username).apply();
    }
}
