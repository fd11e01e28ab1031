/*
 * Carries the List<AccountItem> type for Gson parsing in saveData.
 */
package com.sellemex.result

import com.google.gson.reflect.TypeToken
import com.solviren.wwhxyesks.appmodel.AccountItem

class SaveDataListType : TypeToken<List<AccountItem>>()
