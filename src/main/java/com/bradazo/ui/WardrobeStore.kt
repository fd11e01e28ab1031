/*
 * Stores the wardrobe list as one JSON string under the "wardrobe" key in SpUtils. Every change
 * reads the whole list, edits it in memory and writes it back.
 */
package com.bradazo.ui

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toolkit.utils.SpUtils
import kotlin.jvm.JvmStatic

object WardrobeStore {

    /**
     * Removes any entry with the same parentId and id, then appends, so an updated entry moves to
     * the end. Example: with (parentId 1, id 5) and (parentId 2, id 5) stored, inserting (1, 5)
     * removes only the first one and leaves (2, 5) ahead of the new entry.
     */
    fun insertWardrobe(item: Wardrobe) {
        val list = getWardrobeList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val dress = iterator.next()
            if (dress.parentId == item.parentId ) {
                if (dress.id == item.id) {
                    iterator.remove()
                }
            }

        }
        list.add(item)
        setWardrobeList(list)
    }

    @JvmStatic
    fun getWardrobeList(): java.util.ArrayList<Wardrobe> {
        val wardrobeStr = SpUtils.getString("wardrobe")
        val wardrobeList: java.util.ArrayList<Wardrobe>
        if (TextUtils.isEmpty(wardrobeStr)) {
            wardrobeList = java.util.ArrayList()
        } else {
            val type = object : TypeToken<List<Wardrobe>>() {
            }.type
            wardrobeList = Gson().fromJson(wardrobeStr, type)
        }


        return wardrobeList
    }

    /**
     * Matches on id alone, so every entry with that id is removed, whatever its parentId.
     */
    fun deleteWardrobe(item: Wardrobe) {

        val list = getWardrobeList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {

            val wardrobe = iterator.next()
            if (item.id == wardrobe.id) {
                iterator.remove()
            }


        }
        setWardrobeList(list)
    }

    private fun setWardrobeList(list: List<Wardrobe>) {

        // An empty list is stored as an empty string, and getWardrobeList reads that back as an
        // empty list.
        if (list.isEmpty()) {
            SpUtils.set("wardrobe", "")
            return
        }

        SpUtils.set("wardrobe", Gson().toJson(list))
    }


    /**
     * Returns the first match, so in the insert example this finds (2, 5) before the new (1, 5).
     */
    fun getWardrobeWithId(id: Int): Wardrobe? {
        val wardrobeList = getWardrobeList()
        for (item in wardrobeList) {

            if (item.id == id) {
                return item
            }
        }
        return null
    }

    fun clearWardrobe() {
        val wardrobes = getWardrobeList()
        val iterator = wardrobes.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }

        setWardrobeList(wardrobes)
    }
}
