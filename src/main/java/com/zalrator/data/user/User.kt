/*
 * Persists users through Oracle under two keys: one current user object and a list of users. Each
 * list change reads the stored list, edits it in memory and writes the whole list back. Read
 * failures give null or an empty list instead of throwing. Switching and adding users update both
 * the list and the current-user entry.
 */
package com.zalrator.data.user

import com.google.gson.reflect.TypeToken
import com.zalrator.app.Oracle
import com.zalrator.fascicolo.model.CfsItem
import com.zalrator.utils.enums.SERVICE_AUTH

class User (val cf: String,
                 var userItem: EcoattiviUser? = null,
                 var is_primary: Boolean = false,
                 var cfsItem : CfsItem? = CfsItem(),
                 var service_type: SERVICE_AUTH,
                 var token: String?,
                 var ecoattivi_enabled: Boolean = false,
                 var idAnagrafica: String?) {

    companion object {
        private const val USER_PREFERENCES = "user-object"
        const val USER_LIST_PREFERENCES = "user-list-object"

        /**
         * Returns null when nothing is stored or reading fails, because casting a null result to
         * User throws and the exception is caught.
         */
        fun loadFromSharedPreferences(): User? {

            return try {
                Oracle.getObject(USER_PREFERENCES, User::class.java) as User
            } catch (e: Exception) {
                null
            }
        }

        public fun saveToSharedPreferences(user: User): Boolean {
            return Oracle.putObject(USER_PREFERENCES, user)
        }

        fun removeUserPrimaryToSharedPreferences(): Boolean {
            return Oracle.removePreference(USER_PREFERENCES)
        }


        /**
         * Rebuilds the list from the stored ECOATTIVI entries plus one GENERAL entry per CfsItem,
         * copying its cf and isPrimary. Stored entries of other types are not kept.
         */
        fun saveConvertedUserListSpid(cfsList: List<CfsItem>) {
            val listUser: MutableList<User> =getEcoAttiviListUser().toMutableList()
            cfsList.forEach {
                listUser.add(User(it.cf, is_primary = it.isPrimary ,cfsItem = it,service_type = SERVICE_AUTH.GENERAL,token = null ,ecoattivi_enabled = false,idAnagrafica = ""))
            }
            Oracle.putObject(USER_LIST_PREFERENCES, listUser)

        }

        /**
         * Any read or cast failure gives an empty list.
         */
        fun getEcoAttiviListUser(): List<User> {
            return try {
                (Oracle.getObject(USER_LIST_PREFERENCES, object : TypeToken<List<User>>() {}.type) as MutableList<User>).filter { it.service_type == SERVICE_AUTH.ECOATTIVI }
            }catch (e: java.lang.Exception){ mutableListOf() }
        }

        fun getListUser(): MutableList<User> {
            return try {
                (Oracle.getObject(USER_LIST_PREFERENCES, object : TypeToken<List<User>>() {}.type) as MutableList<User>)
            }catch (e: java.lang.Exception){ mutableListOf() }
        }

        /**
         * Only the first entry with the same cf and service type is removed; the updated user is
         * appended at the end.
         */
        fun saveToSharedPreferencesEcoattivi(user: User): Boolean {
            val listUser: MutableList<User> =getListUser()
            val userPrevious = listUser.find { it.cf == user.cf && it.service_type == user.service_type }
            userPrevious?.let { listUser.remove(it) }

            listUser.add(user)

            return Oracle.putObject(USER_LIST_PREFERENCES, listUser)
        }


        public fun switchPrimaryAccount(oldPrimary: User, newPrimary: User) {

            // Every stored entry needs a cfsItem or the !! throws. Entries are matched by
            // cfsItem.cf, not by the User's own cf.
            getListUser().filter { it.cfsItem!!.cf == oldPrimary.cfsItem!!.cf }.forEach { it.is_primary = false }

            val newPrimaryUser: User? = getListUser().find { it.cfsItem!!.cf == newPrimary.cfsItem!!.cf }

            newPrimaryUser?.is_primary = true

            val listUser : MutableList<User> = mutableListOf()

            // Flags are set again on a fresh read so the written list carries them. If both users
            // share a cf, the old-primary branch is checked first, so that entry ends non-primary.
            getListUser().forEach {
                if(it.cfsItem!!.cf==oldPrimary.cfsItem!!.cf){
                    it.is_primary = false
                }else if(it.cfsItem!!.cf==newPrimary.cfsItem!!.cf){
                    it.is_primary = true
                }
                listUser.add(it)
            }

            Oracle.putObject(USER_LIST_PREFERENCES, listUser)

            // Throws if no stored entry matched the new primary's cfsItem.cf.
            saveToSharedPreferences(newPrimaryUser!!)
        }

        /**
         * Adds without a duplicate check and also makes the user current. Returns true whatever
         * the writes report.
         */
        public fun addToUserList(user: User): Boolean {
            val listUser: MutableList<User> =getListUser()
            listUser.add(user)

            Oracle.putObject(USER_LIST_PREFERENCES, listUser)
            saveToSharedPreferences(user)
            return true
        }

    }
}
