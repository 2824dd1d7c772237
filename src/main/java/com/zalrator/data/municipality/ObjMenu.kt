/*
 * Turns short menu keys from three groups (the Dms keys, civil defence and garbage) into ObjMenu
 * entries. Each entry pairs localized text from string resources with an illustration drawable.
 * All logic lives in companion functions that read the passed Context's resources on every call,
 * so nothing is cached or shared and the calls can come in any order. The Dms group also maps each
 * key to header text and maps a localized tab label back to its key. Unknown keys never throw;
 * each function has its own fallback.
 */
package com.zalrator.data.municipality

import android.content.Context
import com.zalrator.municipium.R

/**
 * A plain value holder. In every converter below, tag is the key that was passed in, never a
 * localized string, and image is a drawable resource id rather than a loaded drawable.
 */
class ObjMenu(val title: String, val subtitle: String, val tag: String, val image: Int) {

    companion object {

        /**
         * Keys are matched exactly and case-sensitively. "poi" and "service" produce the same
         * title, subtitle and image and differ only in tag, so callers that need to tell them
         * apart must read tag.
         */
        fun convertMenuToObjectDms(name: String, context: Context) : ObjMenu {
            when(name) {
                "eatery" -> {
                    val title = context.resources.getString(R.string.eatery)
                    val subtitle = context.resources.getString(R.string.sub_eatery)
                    return ObjMenu(title, subtitle, name, R.drawable.ic_illustration__onboarding__ristoranti)
                }
                "experience" -> {
                    val title = context.resources.getString(R.string.experience)
                    val subtitle = context.resources.getString(R.string.sub_experience)
                    return ObjMenu(title, subtitle, name, R.drawable.ic_illustration__onboarding__esperienze)
                }
                "poi" -> {
                    val title = context.resources.getString(R.string.service)
                    val subtitle = context.resources.getString(R.string.sub_service)
                    return ObjMenu(title, subtitle, name, R.drawable.ic_illustration__onboarding__tipicita_servizi)
                }
                "host" -> {
                    val title = context.resources.getString(R.string.host)
                    val subtitle = context.resources.getString(R.string.sub_host)
                    return ObjMenu(title, subtitle, name, R.drawable.ic_illustration___onboarding___alloggi)
                }
                "service" -> {
                    val title = context.resources.getString(R.string.service)
                    val subtitle = context.resources.getString(R.string.sub_service)
                    return ObjMenu(title, subtitle, name, R.drawable.ic_illustration__onboarding__tipicita_servizi)
                }
                else -> {
                    // Fallback: an unknown key such as "museum" becomes ObjMenu("museum",
                    // "museum", "museum", the shared default illustration), so the raw key is
                    // shown as both title and subtitle.
                    return ObjMenu(name, name, name, R.drawable.ic_illustration__onboarding__tipicita_servizi)
                }
            }
        }

        /**
         * Uses the same key set as convertMenuToObjectDms, but an unknown key falls back to the
         * R.string.pois text, not to the key itself. "poi" and "service" both give the
         * R.string.service text.
         */
        fun convertNameForHeaderDms(name: String, context: Context) : String {
            when(name) {
                "eatery" -> {
                    return context.resources.getString(R.string.eatery)
                }
                "experience" -> {
                    return context.resources.getString(R.string.experience)
                }
                "poi" -> {
                    return context.resources.getString(R.string.service)
                }
                "host" -> {
                    return context.resources.getString(R.string.host)
                }
                "service" -> {
                    return context.resources.getString(R.string.service)
                }
                else -> {
                    return context.resources.getString(R.string.pois)
                }
            }
        }

        /**
         * The reverse direction. A localized tab label is compared against the current locale's
         * tab_dms_* strings, which are separate resources from the eatery/host/service strings
         * used for headers. Checks run in order and the first match wins, which matters only if
         * two tab strings share the same text. A label that matches none, including one produced
         * under another locale, is returned unchanged and may then reach the key-based functions
         * as an unknown key.
         */
        fun convertNameForParameterDms(name: String, context: Context) : String {
            if(name == context.resources.getString(R.string.tab_dms_eatery)) {
                return "eatery"
            }
            if(name == context.resources.getString(R.string.tab_dms_host)) {
                return "host"
            }
            if(name == context.resources.getString(R.string.tab_dms_poi)) {
                return "poi"
            }
            if(name == context.resources.getString(R.string.tab_dms_experience)) {
                return "experience"
            }
            if(name == context.resources.getString(R.string.tab_dms_service)) {
                return "service"
            }
            return name
        }

        /**
         * For every key except "emergenza_sordi", title and subtitle come from the same resource.
         * "civil_defence_alerts" and "civil_defence_informations" share one drawable.
         * "civil_defence_alerts" uses the e015 alerts string, while "civil_defence_alerts_news"
         * uses the plain critical alerts string.
         */
        fun convertMenuToObjectCivilDefence(name: String, context: Context) : ObjMenu {
            when(name) {
                "civil_defence_are_you_ready" -> {
                    val title = context.resources.getString(R.string.tab_are_you_ready)
                    val subtitle = context.resources.getString(R.string.tab_are_you_ready)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_calamita)
                }
                "civil_defence_alerts" -> {
                    val title = context.resources.getString(R.string.tab_critical_alerts_e015)
                    val subtitle = context.resources.getString(R.string.tab_critical_alerts_e015)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_puntistrategici)
                }
                "civil_defence_levels" -> {
                    val title = context.resources.getString(R.string.tab_alert_level_e015)
                    val subtitle = context.resources.getString(R.string.tab_alert_level_e015)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_allerta)
                }
                "civil_defence_phone_numbers" -> {
                    val title = context.resources.getString(R.string.tab_emergency_numbers)
                    val subtitle = context.resources.getString(R.string.tab_emergency_numbers)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_numeriemergenza)
                }
                "civil_defence_alerts_news" -> {
                    val title = context.resources.getString(R.string.tab_critical_alerts)
                    val subtitle = context.resources.getString(R.string.tab_critical_alerts)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_criticita)
                }
                "civil_defence_informations" -> {
                    val title = context.resources.getString(R.string.tab_information)
                    val subtitle = context.resources.getString(R.string.tab_information)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_puntistrategici)
                }
                "emergenza_sordi" -> {
                    val title = context.resources.getString(R.string.tab_emergenza_sordi)
                    val subtitle = context.resources.getString(R.string.tab_emergenza_sordi_subtitle)
                    return ObjMenu(title, subtitle, name, R.drawable.illustration_protezionecivile_numeriemergenza)
                }
                else -> {
                    // Same fallback as the Dms menu: the key is used as title, subtitle and tag,
                    // with the shared default illustration.
                    return ObjMenu(name, name, name, R.drawable.ic_illustration__onboarding__tipicita_servizi)
                }
            }
        }

        /**
         * Title and subtitle are always the same resource here. "calendars" calls
         * context.getString directly, which resolves the same text as context.resources.getString,
         * so that branch behaves like the others.
         */
        fun convertMenuToObjectGarbage(name: String, context: Context) : ObjMenu {
            when(name) {
                "garbage_categories" -> {
                    val title = context.resources.getString(R.string.tab_garbage_categories)
                    val subtitle = context.resources.getString(R.string.tab_garbage_categories)
                    return ObjMenu(title, subtitle, name, R.drawable.glossario_municipium)
                }
                "calendars" -> {
                    val title = context.getString(R.string.tab_garbage_calendar)
                    val subtitle = context.getString(R.string.tab_garbage_calendar)
                    return ObjMenu(title, subtitle, name, R.drawable.ecocalendario_municipium)
                }
                "garbage_collections" -> {
                    val title = context.resources.getString(R.string.tab_garbage_collections)
                    val subtitle = context.resources.getString(R.string.tab_garbage_collections)
                    return ObjMenu(title, subtitle, name, R.drawable.ritiro_ingombranti_municipium)
                }
                "recycling_areas" -> {
                    val title = context.resources.getString(R.string.tab_garbage_recycling_areas)
                    val subtitle = context.resources.getString(R.string.tab_garbage_recycling_areas)
                    return ObjMenu(title, subtitle, name, R.drawable.punti_di_raccolta_municipium)
                }
                else -> {
                    // Unknown garbage keys fall back the same way as in the other two menu
                    // converters.
                    return ObjMenu(name, name, name, R.drawable.ic_illustration__onboarding__tipicita_servizi)
                }
            }
        }
    }

}
